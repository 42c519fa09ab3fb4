/*
 * Read-only view of a table definition: names, relation, foreign key, variable map and sub-tables;
 * XmlSubTable implements it but rejects getSubtables.
 */
package com.valrenor.codegen.xml.model;

import java.util.List;
import java.util.Map;

public interface IXmlTable {

	/**
	 * 返回表名
	 */
	public String getTableName();
	
	/**
	 * 返回表中文名
	 */
	public String getChName();
	
	/**
	 * 返回主实体类的类名
	 */
	public String getMainClassName();
	
	/**
	 * 返回关系
	 */
	public String getRelation();
	
	/**
	 * 返回外键字段名
	 */
	public String getForeignKey();
	
	/**
	 * 返回变量映射
	 */
	public Map<String, String> getVariables();
	
	/**
	 * 返回对应的从表
	 */
	public List<XmlSubTable> getSubtables();
	
}
