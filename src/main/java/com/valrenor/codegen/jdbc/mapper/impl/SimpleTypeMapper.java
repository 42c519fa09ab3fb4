/*
 * Puts the union of the MySQL and Oracle names into the shared map, so one mapper serves either
 * database; number gives Integer, float gives Double, and date, datetime and timestamp all give
 * Date.
 */
package com.valrenor.codegen.jdbc.mapper.impl;

import com.valrenor.codegen.jdbc.mapper.AbstractTypeMapper;

/**
 * 通用数据类型和JAVA类型对应表
 *
 */
public class SimpleTypeMapper extends AbstractTypeMapper {

	public void wrapMapper(){
		mapper.put("varchar", "String");
        mapper.put("bigint", "Long");
        mapper.put("longtext", "String");
        mapper.put("timestamp", "Date");
        mapper.put("datetime", "Date");
        mapper.put("date", "Date");
        mapper.put("text", "String");
        mapper.put("double", "Double");
        mapper.put("int", "Integer");
        mapper.put("number", "Integer");
        mapper.put("float", "Double");
        mapper.put("varchar2", "String");
        mapper.put("char", "String");
        mapper.put("nchar", "String");
	}
}
