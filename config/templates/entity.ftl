package ${mainTable.variables.package};

/**
 * ${mainTable.chName}
 * @author ${globalVariables.author}
 */
public class ${mainTable.variables.class} {
<#list mainTable.columns as c>
	private ${c.type} ${c.colName}; //${c.chName}
</#list>
<#list mainTable.subTables as s>
	private Object ${s.variables.class?uncap_first}; //${s.chName} ${s.relation}
</#list>
}
