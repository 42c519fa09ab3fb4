#start ${mainTable.variables.class}
${mainTable.variables.class?uncap_first}.title=${mainTable.chName}
<#list mainTable.formColumns as f>
${mainTable.variables.class?uncap_first}.${f.column.colName}=${f.column.chName}
</#list>
#end ${mainTable.variables.class}
