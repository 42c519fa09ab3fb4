/*
 * The bean a template receives as one table. It holds the names, the configured variables, the
 * namespace path and three column lists. The columns list follows the database column order, while
 * formColumns and listColumns each keep an order of their own, as FileFactoryTest expects. A main
 * table carries its sub tables as further Table objects whose sub flag is true.
 */
package com.valrenor.codegen.freemarker.model;

import java.util.List;
import java.util.Map;

/**
 * The template model of one table: its names, variables and namespace, its columns for form and
 * list, and for a main table its sub tables.
 */
public class Table {
	private String chName;
	
	private String tableName;
	
	/**
	 * Variables from the table's configuration entry, e.g. a page value, passed to the templates
	 * as they stand.
	 */
	private Map<String, String> variables;
	
	/**
	 * Path-like module name such as views/order; it is also written to namespace.js as
	 * ns("views.order").
	 */
	private String namespace;
	
	//从表的外键
	private String foreignKey;
	
	//从表对应的主表类名
	private String parentClassName;
	
	//1:1或者1:n
	private String relation;
	
	//是否从表
	private boolean sub;
	
	/**
	 * Every column, in database order, with converted names and Java types.
	 */
	private List<Column> columns;
	
	/**
	 * Ordered separately from columns: the sample gives orderNo, createTime, amount.
	 */
	private List<FormColumn> formColumns;
	
	/**
	 * Again an order of its own: the sample gives amount, orderNo, createTime.
	 */
	private List<ListColumn> listColumns;
	
	/**
	 * Each entry carries relation 1:1 or 1:n, a foreign key and the parent class name.
	 */
	private List<Table> subTables;

	public String getChName() {
		return chName;
	}

	public void setChName(String chName) {
		this.chName = chName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public Map<String, String> getVariables() {
		return variables;
	}

	public void setVariables(Map<String, String> variables) {
		this.variables = variables;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getForeignKey() {
		return foreignKey;
	}

	public void setForeignKey(String foreignKey) {
		this.foreignKey = foreignKey;
	}

	public String getParentClassName() {
		return parentClassName;
	}

	public void setParentClassName(String parentClassName) {
		this.parentClassName = parentClassName;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public boolean isSub() {
		return sub;
	}

	public void setSub(boolean sub) {
		this.sub = sub;
	}

	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}

	public List<FormColumn> getFormColumns() {
		return formColumns;
	}

	public void setFormColumns(List<FormColumn> formColumns) {
		this.formColumns = formColumns;
	}

	public List<ListColumn> getListColumns() {
		return listColumns;
	}

	public void setListColumns(List<ListColumn> listColumns) {
		this.listColumns = listColumns;
	}

	public List<Table> getSubTables() {
		return subTables;
	}

	public void setSubTables(List<Table> subTables) {
		this.subTables = subTables;
	}

	@Override
	public String toString() {
		// Prints only the table name, the Chinese name and the namespace, not the column lists.
		return "Table [tableName=" + tableName + ", chName=" + chName
				+ ", namespace=" + namespace + "]";
	}
}
