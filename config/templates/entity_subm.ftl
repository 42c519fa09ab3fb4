package ${mainTable.variables.package};

/**
 * ${mainTable.chName}，多条对应一个${mainTable.parentClassName}
 */
public class ${mainTable.variables.class} {
	private ${mainTable.parentClassName} ${mainTable.parentClassName?uncap_first};
<#list mainTable.columns as c>
	private ${c.type} ${c.colName}; //${c.chName}
</#list>
}
