/*
 * Plain holder for one generator configuration: a data source, base directories for output files
 * and templates, shared variables, templates in a string-keyed map, the list of files to produce
 * and a single main table. Each getter returns exactly the reference its setter stored, and every
 * field stays null until its setter is called.
 */
package com.valrenor.codegen.xml.model;

import java.util.List;
import java.util.Map;

public class XmlConfiguration {

	private String datasource; //数据源

	private String fileBasePath; //文件基本目录
	
	private String templateBasePath; //模板基本目录
	
	private Map<String, String> variables; //公用变量

	/**
	 * The keys are whatever strings the caller supplies; nothing in this class checks them against
	 * XmlTemplate ids.
	 */
	private Map<String, XmlTemplate> templates; //模板
	
	private List<XmlFile> files; //生成文件列表

	/**
	 * Only one main table is held.
	 */
	private XmlTable table; //主表

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public List<XmlFile> getFiles() {
		return files;
	}

	public void setFiles(List<XmlFile> files) {
		this.files = files;
	}

	public XmlTable getTable() {
		return table;
	}

	public void setTable(XmlTable table) {
		this.table = table;
	}

	public String getFileBasePath() {
		return fileBasePath;
	}

	public void setFileBasePath(String fileBasePath) {
		this.fileBasePath = fileBasePath;
	}

	public String getTemplateBasePath() {
		return templateBasePath;
	}

	public void setTemplateBasePath(String templateBasePath) {
		this.templateBasePath = templateBasePath;
	}

	public Map<String, String> getVariables() {
		return variables;
	}

	public void setVariables(Map<String, String> variables) {
		this.variables = variables;
	}

	public Map<String, XmlTemplate> getTemplates() {
		return templates;
	}

	public void setTemplates(Map<String, XmlTemplate> templates) {
		this.templates = templates;
	}

}
