/*
 * Holds a template id with three paths: a default path plus separate paths for the one-to-one and
 * one-to-many cases. The constructor sets all four together, and setters can change each one
 * later.
 */
package com.valrenor.codegen.xml.model;

public class XmlTemplate {

	private String id;
	private String path;
	private String onetoOnePath;
	private String onetoManyPath;
	
	/**
	 * No argument is checked, so any of the four values may be null.
	 */
	public XmlTemplate(String id, String path, String onetoOnePath, String onetoManyPath) {
		super();
		this.id = id;
		this.path = path;
		this.onetoOnePath = onetoOnePath;
		this.onetoManyPath = onetoManyPath;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getOnetoOnePath() {
		return onetoOnePath;
	}

	public void setOnetoOnePath(String onetoOnePath) {
		this.onetoOnePath = onetoOnePath;
	}

	public String getOnetoManyPath() {
		return onetoManyPath;
	}

	public void setOnetoManyPath(String onetoManyPath) {
		this.onetoManyPath = onetoManyPath;
	}
	
	
}
