<%@ page contentType="text/html; charset=UTF-8"%>
<h1>${mainTable.chName}</h1>
<form action="${mainTable.namespace}/list.action">
<#list mainTable.listColumns as l>
<#if l.query>	${l.column.chName}: <input name="${l.column.colName}"/>
</#if>
</#list>
</form>
<table>
	<tr><#list mainTable.listColumns as l><#if l.inList><th>${l.column.chName}</th></#if></#list></tr>
</table>
