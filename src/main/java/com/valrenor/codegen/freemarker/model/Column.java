/*
 * A bean holding one table column for the templates; every field starts null, or 0 for length,
 * until its setter is called.
 */
package com.valrenor.codegen.freemarker.model;

/**
 * One database column: its name, camel-case property name, Chinese and English names, default
 * value, length and Java type.
 */
public class Column {
	/**
	 * Raw column name as stored in the database, e.g. tbl_product_name for a sub table in
	 * FileFactoryTest.
	 */
	private String name;
	
	private String enName;
	
	/**
	 * Converted property name, e.g. orderNo, which the generated code uses.
	 */
	private String colName;
	
	private String chName;
	
	private String defaultValue;
	
	private int length;
	
	/**
	 * Simple Java type name such as Long, String, Double or Date.
	 */
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public String getChName() {
		return chName;
	}

	public void setChName(String chName) {
		this.chName = chName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
