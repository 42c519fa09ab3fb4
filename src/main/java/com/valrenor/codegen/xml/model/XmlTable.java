/*
 * The main table read from the configuration, exposing its name, variables and sub tables through
 * IXmlTable. The parent-related getters have nothing to report here and always return null.
 */
package com.valrenor.codegen.xml.model;

import java.util.List;
import java.util.Map;

/**
 * The main table. It has no parent, so chName, mainClassName, relation and foreignKey are null.
 */
public class XmlTable implements IXmlTable {

	private String tableName;
	
	/**
	 * Variables from the table entry, e.g. page, returned as stored.
	 */
	private Map<String, String> variables;
	
	/**
	 * Sub table entries in configuration order; the sample has the 1:n one first.
	 */
	private List<XmlSubTable> subtables;

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setVariables(Map<String, String> variables) {
		this.variables = variables;
	}

	public void setSubtables(List<XmlSubTable> subtables) {
		this.subtables = subtables;
	}

	@Override
	public String getTableName() {
		return tableName;
	}

	@Override
	public String getChName() {
		// All four parent-related getters always return null.
		return null;
	}

	@Override
	public String getMainClassName() {
		return null;
	}

	@Override
	public String getRelation() {
		return null;
	}

	@Override
	public String getForeignKey() {
		return null;
	}

	@Override
	public Map<String, String> getVariables() {
		return variables;
	}

	@Override
	public List<XmlSubTable> getSubtables() {
		return subtables;
	}

}
