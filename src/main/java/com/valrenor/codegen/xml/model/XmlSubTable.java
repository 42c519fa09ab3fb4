/*
 * Mutable IXmlTable for a sub-table: fields are filled through setters and read back through the
 * interface getters. Sub-tables cannot nest here, so getSubtables throws
 * UnsupportedOperationException instead of returning a list.
 */
package com.valrenor.codegen.xml.model;

import java.util.List;
import java.util.Map;

public class XmlSubTable implements IXmlTable {

	private String tableName;
	private String chName;
	
	private String relation;
	private String foreignKey;
	private String mainClassName;
	
	/**
	 * Stays null until setVariables is called, so callers of getVariables must cope with null.
	 */
	private Map<String, String> variables = null;

	public void setMainClassName(String mainClassName) {
		this.mainClassName = mainClassName;
	}
	
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setForeignKey(String foreignKey) {
		this.foreignKey = foreignKey;
	}

	public void setVariables(Map<String, String> variables) {
		this.variables = variables;
	}

	@Override
	public String getTableName() {
		return tableName;
	}

	@Override
	public String getChName() {
		return chName;
	}

	@Override
	public String getMainClassName() {
		return mainClassName;
	}
	
	@Override
	public String getRelation() {
		return relation;
	}

	@Override
	public String getForeignKey() {
		return foreignKey;
	}

	@Override
	public Map<String, String> getVariables() {
		return variables;
	}

	@Override
	public List<XmlSubTable> getSubtables() {
		// getSimpleName uses the runtime class, so a subclass reports its own name in the message.
		throw new UnsupportedOperationException("method:getSubtables is not supported in "
			+ getClass().getSimpleName());
	}

	public void setChName(String chName) {
		this.chName = chName;
	}

}
