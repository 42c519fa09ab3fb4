/*
 * A bean for one file entry of the configuration. It holds the template key, the output name and
 * directory, the append flag and which tables the file is rendered for.
 */
package com.valrenor.codegen.xml.model;

/**
 * One file to generate: its template, name and directory, whether it is merged into an existing
 * file, and the tables it is rendered for.
 */
public class XmlFile implements Cloneable {

	private String fileName;
	private String dir;
	/**
	 * Template key such as list or entity; XmlConfigurationReaderTest shows an unknown key makes
	 * the reader refuse the configuration.
	 */
	private String refTemplate;
	/**
	 * False unless set. The sample's third file sets it.
	 */
	private boolean append;
	
	/**
	 * all,main,1:1,1:n，逗号分隔；没有配置时为all
	 */
	private String tableStrategy = "all";

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getRefTemplate() {
		return refTemplate;
	}

	public void setRefTemplate(String refTemplate) {
		this.refTemplate = refTemplate;
	}

	public boolean isAppend() {
		return append;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	public String getTableStrategy() {
		return tableStrategy;
	}

	public void setTableStrategy(String tableStrategy) {
		this.tableStrategy = tableStrategy;
	}

	/**
	 * A field-by-field copy. Since every field is a String or boolean, the copy shares no state
	 * that can change.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
