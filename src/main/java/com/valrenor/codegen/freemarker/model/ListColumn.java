/*
 * Carries one Column plus the settings attached to it: a query flag, an int list order, an in-list
 * flag, an advanced-query flag and an int input type. It is filled either through the six-argument
 * constructor or through the empty constructor and setters, with no checks, so an empty-built
 * instance has a null column, false flags and zero ints.
 */
package com.valrenor.codegen.freemarker.model;

public class ListColumn {
	private Column column;
	
	private boolean query;
	
	private int listOrder;
	
	private boolean inList;
	
	private boolean advanceQuery;
	
	private int inputType;

	public ListColumn(Column column, boolean query, int listOrder,
			boolean inList, boolean advanceQuery, int inputType) {
		this.column = column;
		this.query = query;
		this.listOrder = listOrder;
		this.inList = inList;
		this.advanceQuery = advanceQuery;
		this.inputType = inputType;
	}

	public ListColumn() {
	}

	public Column getColumn() {
		return column;
	}

	public void setColumn(Column column) {
		this.column = column;
	}

	public boolean isQuery() {
		return query;
	}

	public void setQuery(boolean query) {
		this.query = query;
	}

	public int getListOrder() {
		return listOrder;
	}

	public void setListOrder(int listOrder) {
		this.listOrder = listOrder;
	}

	public boolean isInList() {
		return inList;
	}

	public void setInList(boolean inList) {
		this.inList = inList;
	}

	public boolean isAdvanceQuery() {
		return advanceQuery;
	}

	public void setAdvanceQuery(boolean advanceQuery) {
		this.advanceQuery = advanceQuery;
	}

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}
}
