package com.valrenor.codegen.freemarker.context;

import com.valrenor.codegen.freemarker.model.Table;
import com.valrenor.codegen.xml.model.IXmlTable;

/**
 * TableProducer calls check first, then the build methods, then getTable. Each step fills in the
 * same Table, which getTable returns once all steps have run.
 */
public interface ITableBuilder {

	/**
	 * 
	 * 检查参数xTable是否有效，这依赖于配置的xml文件和数据库中的表
	 * 
	 * 只要有一个table或者subtable有错误，则认为检查错误，抛出异常
	 * 
	 * @param xTable
	 */
	public void check(IXmlTable xTable);

	/**
	 * 
	 * 根据参数xTable中的信息，查询数据库，获取默认字段列表
	 * 
	 * @param xTable
	 */
	public Table buildColumns(IXmlTable xTable);

	/**
	 * 
	 * 根据参数xTable中的信息，查询数据库，获取form表单字段列表
	 * 
	 * @param xTable
	 */
	public Table buildFormColumns(IXmlTable xTable);

	/**
	 * 
	 * 根据参数xTable中的信息，查询数据库，获取list显示字段列表
	 * 
	 * @param xTable
	 */
	public Table buildListColumns(IXmlTable xTable);

	/**
	 * 
	 * 构建从表数据
	 * 
	 * @param xTable
	 */
	public Table buildSubTables(IXmlTable xTable);
	
	/**
	 * 从参数xTable中构建基本数据
	 * 
	 * @param xTable
	 */
	public Table buildBasic(IXmlTable xTable);

	/**
	 * 构造完成， 返回构造好的Table对象
	 * 
	 * @return Table
	 */
	public Table getTable();

}
