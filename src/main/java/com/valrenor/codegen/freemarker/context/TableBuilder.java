/*
 * Builds one Table model for code templates from the metadata tables sys_tables, sys_columns and
 * sys_columnconfig, using a dbutils QueryRunner. Every build method writes into the same Table the
 * builder holds and returns it, so each builder collects one table and later calls overwrite
 * earlier fields. Each column row becomes a Column whose field name comes from NameFilter and
 * whose Java type comes from SimpleTypeMapper. When the input is an XmlSubTable, its foreign-key
 * column is left out of every column list. SQL failures are printed and then rethrown as
 * RuntimeException.
 */
package com.valrenor.codegen.freemarker.context;

import com.valrenor.codegen.filter.AbstractNameFilter;
import com.valrenor.codegen.filter.NameFilter;
import com.valrenor.codegen.freemarker.model.Column;
import com.valrenor.codegen.freemarker.model.FormColumn;
import com.valrenor.codegen.freemarker.model.ListColumn;
import com.valrenor.codegen.freemarker.model.Table;
import com.valrenor.codegen.jdbc.mapper.AbstractTypeMapper;
import com.valrenor.codegen.jdbc.mapper.impl.SimpleTypeMapper;
import com.valrenor.codegen.xml.model.IXmlTable;
import com.valrenor.codegen.xml.model.XmlSubTable;
import com.valrenor.codegen.xml.model.XmlTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

public class TableBuilder implements ITableBuilder {

	/**
	 * The shared result: the constructor creates it, and each build method fills part of it and
	 * returns this same instance.
	 */
	private Table table = null;

	private QueryRunner qr = null;
	
	//类型映射器，将数据库字段类型映射成Java类型
	private AbstractTypeMapper typeMapper;
	
	//字段名中下划线后面的字符转换为大写
	private AbstractNameFilter nameFilter;

	/**
	 * Each builder starts with an empty Table, so use a new builder for each table you compose.
	 */
	public TableBuilder( QueryRunner qr) {
		this.qr = qr;
		table = new Table();
		typeMapper = new SimpleTypeMapper();
		nameFilter = new NameFilter();
	}

	/**
	 * Loads the default column list for the table's name from sys_columns in database order. It
	 * replaces any list set before. Rows whose name starts with "comm_" are skipped, and so is the
	 * foreign key of a sub table.
	 */
	public Table buildColumns(final IXmlTable xtable) {
		String columnSql = "SELECT tbl_columnName AS cname," +
							"tbl_columnZhName AS czhname," +
							"tbl_columnEnName as cenname," +
							"tbl_dataType AS ctype," +
							"tbl_defaultValue AS cdefault," +
							"tbl_length AS clength " +
							"FROM sys_columns WHERE tbl_belongTable = ?";

		List<Column> columns = null;
		try {
			// dbutils passes the open result set to handle and binds xtable.getTableName() to the
			// single ? in the SQL.
			columns = qr.query(columnSql, new ResultSetHandler<List<Column>>() {
				@Override
				public List<Column> handle(ResultSet rs) throws SQLException {
					List<Column> list = new ArrayList<Column>();
					while (rs.next()) {
						String cname = rs.getString("cname");
						if (xtable instanceof XmlSubTable) {
							//从表中不用生成已经设为外键的字段
							if (rs.getString("cname").equals(xtable.getForeignKey())) continue;
						}
						if(cname.startsWith("comm_")) continue;//不用生成以"comm_"开头的字段
						Column c = new Column();
						c.setName(cname);
						c.setEnName(rs.getString("cenname"));
						// For example, "tbl_user_name" becomes "userName".
						c.setColName(nameFilter.filter(cname));
						c.setChName(rs.getString("czhname"));
						c.setDefaultValue(rs.getString("cdefault"));
						// JDBC getInt returns 0 when the stored length is SQL NULL.
						c.setLength(rs.getInt("clength"));
						c.setType(typeMapper.convert(rs.getString("ctype")));
						list.add(c);
					}
					return list;
				}
			}, xtable.getTableName());
		}catch (SQLException e) {
			e.printStackTrace();
			// The exception is wrapped so callers such as composeTable need no throws clause.
			throw new RuntimeException(e);
		}
		//设置字段列表
		table.setColumns(columns);
		return table;
	}

	/**
	 * Reads the form configuration from sys_columnconfig, joined to sys_columns by id and sorted
	 * by formorder ascending. Unlike buildColumns, it does not skip "comm_" columns. Only the sub
	 * table's foreign key is left out.
	 */
	public Table buildFormColumns(final IXmlTable xtable) {
		String formSql = "SELECT col.tbl_columnName AS cname," +
							"col.tbl_columnZhName AS czhname," +
							"tbl_columnEnName as cenname," +
							"col.tbl_dataType AS ctype," +
							"col.tbl_defaultValue AS cdefault," +
							"col.tbl_length AS clength," +
							"config.tbl_isview AS isview," +
							"config.tbl_isedit AS isedit," +
							"config.tbl_formorder AS formorder," +
							"config.tbl_inputtype AS inputtype," +
							"config.tbl_notnull AS notnull " +
							"FROM sys_columnconfig config " +
							"LEFT JOIN sys_columns col ON config.id = col.id " +
							"WHERE config.tbl_belongtable = ? " +
							"ORDER BY config.tbl_formorder ASC";
		List<FormColumn> formcolumns = null;
		try {
			formcolumns = qr.query(formSql, new ResultSetHandler<List<FormColumn>>() {
				@Override
				public List<FormColumn> handle(ResultSet rs) throws SQLException {
					List<FormColumn> list = new ArrayList<FormColumn>();
					while (rs.next()) {
						String cname = rs.getString("cname");
						if (xtable instanceof XmlSubTable) {
							//从表中不用生成已经设为外键的字段
							if(cname.equals(xtable.getForeignKey())) continue;
						}
						FormColumn fc = new FormColumn();
						Column c = new Column();
						c.setName(cname);
						c.setEnName(rs.getString("cenname"));
						c.setColName(nameFilter.filter(cname));
						c.setChName(rs.getString("czhname"));
						c.setDefaultValue(rs.getString("cdefault"));
						c.setLength(rs.getInt("clength"));
						c.setType(typeMapper.convert(rs.getString("ctype")));
						fc.setColumn(c);
						// A flag is true only when its value is exactly 1. Zero, SQL NULL (read as
						// 0) and any other number all give false.
						fc.setEdit(rs.getInt("isedit") == 1);
						fc.setInputType(rs.getInt("inputtype"));
						fc.setNotNull(rs.getInt("notnull") == 1);
						fc.setOrder(rs.getInt("formorder"));
						fc.setView(rs.getInt("isview") == 1);
						list.add(fc);
						
					}
					return list;
				}
			}, xtable.getTableName());
		}catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		// No form columns is not an error here. The notice is printed, and the empty list is still
		// stored, so templates get no form fields.
		if(formcolumns == null || formcolumns.isEmpty()) {
			System.out.println("数据表:" + xtable.getTableName() + "没有设置表单字段，请先在数据表>>字段配置中进行配置");
		}
		table.setFormColumns(formcolumns);
		return table;
	}

	/**
	 * Uses the same join as buildFormColumns, but reads the list and query flags and sorts by
	 * listorder ascending. "comm_" columns are kept here as well.
	 */
	public Table buildListColumns(final IXmlTable xtable) {
		String listSql = "SELECT col.tbl_columnName AS cname," +
				"col.tbl_columnZhName AS czhname," +
				"tbl_columnEnName as cenname," +
				"col.tbl_dataType AS ctype," +
				"col.tbl_defaultValue AS cdefault," +
				"col.tbl_length AS clength," +
				"config.tbl_listorder AS listorder," +
				"config.tbl_inputtype AS inputtype," +
				"config.tbl_isquery AS isquery," +
				"config.tbl_isinlist AS isinlist " +
				"FROM sys_columnconfig config " +
				"LEFT JOIN sys_columns col ON config.id = col.id " +
				"WHERE config.tbl_belongtable = ? " +
				"ORDER BY config.tbl_listorder ASC";
		List<ListColumn> listcolumns = null;
		try {
			listcolumns = qr.query(listSql, new ResultSetHandler<List<ListColumn>>() {
				@Override
				public List<ListColumn> handle(ResultSet rs) throws SQLException {
					List<ListColumn> list = new ArrayList<ListColumn>();
					while (rs.next()) {
						String cname = rs.getString("cname");
						if (xtable instanceof XmlSubTable) {
							//从表中不用生成已经设为外键的字段
							if (cname.equals(xtable.getForeignKey())) continue;
						}
						ListColumn listcolumn = new ListColumn();
						Column c = new Column();
						c.setName(cname);
						c.setEnName(rs.getString("cenname"));
						c.setColName(nameFilter.filter(cname));
						c.setChName(rs.getString("czhname"));
						c.setDefaultValue(rs.getString("cdefault"));
						c.setLength(rs.getInt("clength"));
						c.setType(typeMapper.convert(rs.getString("ctype")));
						listcolumn.setColumn(c);
						// As with the form flags, isinlist and isquery are true only when the
						// stored value is 1.
						listcolumn.setInList(rs.getInt("isinlist") == 1);
						listcolumn.setInputType(rs.getInt("inputtype"));
						listcolumn.setListOrder(rs.getInt("listorder"));
						listcolumn.setQuery(rs.getInt("isquery") == 1);
						list.add(listcolumn);
					}
					return list;
				}
			}, xtable.getTableName());
		}catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		if(listcolumns == null || listcolumns.isEmpty()) {
			System.out.println("数据表:" + xtable.getTableName() + "没有设置列表字段，请先在数据表>>字段配置中进行配置");
		}
		table.setListColumns(listcolumns);
		return table;
	}

	/**
	 * For a main XmlTable, makes one sub Table for each configured XmlSubTable. Each holds the
	 * relation, foreign key, variables, Chinese name and parent class name, but no column lists.
	 * For an XmlSubTable input, the table comes back unchanged.
	 */
	public Table buildSubTables(IXmlTable xtable) {
		if (table == null) table = new Table();
		if (xtable instanceof XmlTable) {
			List<XmlSubTable> subTables = xtable.getSubtables();
			List<Table> subTableList = new ArrayList<Table>(subTables.size());
			for (XmlSubTable subTable : subTables) {
				Table sub = new Table();
				sub.setSub(true);

				sub.setRelation(subTable.getRelation());
				sub.setForeignKey(subTable.getForeignKey());

				sub.setVariables(subTable.getVariables());

				// Runs one extra query against sys_tables for each sub table.
				sub.setChName(this.queryTableName(subTable.getTableName()));
				sub.setTableName(subTable.getTableName());
				sub.setParentClassName(subTable.getMainClassName());
				subTableList.add(sub);
			}
			table.setSubTables(subTableList);
		}
		return table;
	}
	
	/**
	 * Copies the table's name and variables and derives the namespace from the "page" variable,
	 * which must be present. For example, "/WEB-INF/views/user" gives "views/user", and
	 * "/admin/user" gives "admin/user".
	 */
	public Table buildBasic(IXmlTable xtable) {
		table.setChName(this.queryTableName(xtable.getTableName()));
		table.setTableName(xtable.getTableName());
		table.setVariables(xtable.getVariables());
		String page = xtable.getVariables().get("page");
		if(page.contains("WEB-INF/")){
			// 8 is the length of "WEB-INF/", so only the text after its first occurrence is kept.
			page = page.substring(page.indexOf("WEB-INF/")+8);
		}
		if(page.startsWith("/")){
			page = page.substring(1);
		}
		table.setNamespace(page);
		// A sub table being composed on its own is marked as a sub table and takes its link data
		// to the main table.
		if (xtable instanceof XmlSubTable) {
			//设置外键
			table.setForeignKey(xtable.getForeignKey());
			//设置主表类名
			table.setParentClassName(xtable.getMainClassName());
			//设置表关系
			table.setRelation(xtable.getRelation());
			//设置该表为从表标志
			table.setSub(true);
		}
		return table;
	}

	/**
	 * DB中获取tablename的中文名称
	 * 
	 * @param tableName
	 * @return 表的中文名称
	 */
	private String queryTableName(String tableName) {
		// dbutils ScalarHandler returns the named column from the first row, or null when no table
		// matches.
		String tNameSql = "select tbl_tableZhName from sys_tables where tbl_tableName =  ?";

		try {
			return (String)qr.query(tNameSql, new ScalarHandler("tbl_tableZhName"), tableName);
		}catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Prints the finished model and returns the same shared instance.
	 */
	public Table getTable() {
		System.out.println("finally Table :" + table);
		return table;
	}

	/**
	 * Needs exactly one sys_tables row for the name. Zero rows and duplicate rows both throw the
	 * same "does not exist" message. It recurses into a main table's sub tables, so a single bad
	 * sub table fails the whole check.
	 */
	public void check(IXmlTable xtable){
		String tableName = xtable.getTableName();
		String sql = "select count(1) from sys_tables where tbl_tableName =  ? ";

		long count = 0;
		try {
			// The cast requires the driver to return count(1) as a Long. Unlike the other queries,
			// a failure here is rethrown without printing.
			count = (Long) qr.query(sql, new ScalarHandler(), new Object[]{tableName});
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		if (count == 0 || count > 1) {
			throw new RuntimeException("您在config.xml中配置的数据表:" + tableName + "不存在");
		}
		if (xtable instanceof XmlTable) {
			List<XmlSubTable> subTables = xtable.getSubtables();
			if (subTables != null && subTables.size() > 0) {
				for (XmlSubTable sub : subTables) {
					check(sub);
				}
			}				
		}
		
	}
}
