package ${mainTable.variables.package};

/**
 * ${mainTable.chName}，与${mainTable.parentClassName}一对一
 */
public class ${mainTable.variables.class} {
	private ${mainTable.parentClassName} ${mainTable.parentClassName?uncap_first};
<#list mainTable.columns as c>
	private ${c.type} ${c.colName}; //${c.chName}
</#list>
}
