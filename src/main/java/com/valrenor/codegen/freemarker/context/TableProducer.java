/*
 * Runs an ITableBuilder in a fixed order. It calls check first, so an unknown table fails before
 * any data is collected. It then adds basic data, default, form and list columns and sub tables,
 * and returns the finished table.
 */
package com.valrenor.codegen.freemarker.context;

import com.valrenor.codegen.freemarker.model.Table;
import com.valrenor.codegen.xml.model.IXmlTable;

public class TableProducer {

	private ITableBuilder tableBuilder;

	public TableProducer(ITableBuilder tableBuilder) {
		this.tableBuilder = tableBuilder;
	}

	public Table composeTable(IXmlTable xtable) {
		if (xtable == null) throw new NullPointerException();
		tableBuilder.check(xtable);
		tableBuilder.buildBasic(xtable);
		tableBuilder.buildColumns(xtable);
		tableBuilder.buildFormColumns(xtable);
		tableBuilder.buildListColumns(xtable);
		tableBuilder.buildSubTables(xtable);
		return tableBuilder.getTable();
	}
	
}
