/*
 * A bean joining one Column to the per-form settings that templates read when they lay out inputs;
 * all flags default to false and the ints to 0.
 */
package com.valrenor.codegen.freemarker.model;

/**
 * Pairs a Column with its form settings: edit, view and not-null flags, input type and order.
 */
public class FormColumn {
	/**
	 * The getter returns this Column object itself, so templates reach the name and type through
	 * it.
	 */
	private Column column;
	
	private boolean edit;
	
	private boolean view;
	
	private boolean notNull;
	
	/**
	 * A bare int code whose meaning lies with the templates that read it.
	 */
	private int inputType;
	
	private int order;

	public Column getColumn() {
		return column;
	}

	public void setColumn(Column column) {
		this.column = column;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	public boolean isView() {
		return view;
	}

	public void setView(boolean view) {
		this.view = view;
	}

	public boolean isNotNull() {
		return notNull;
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
