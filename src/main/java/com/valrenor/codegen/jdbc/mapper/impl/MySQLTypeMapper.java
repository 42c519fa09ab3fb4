/*
 * Puts MySQL type names with their Java type names into the shared map; convert calls it before
 * every lookup, so putting the same pairs again each time only overwrites them.
 */
package com.valrenor.codegen.jdbc.mapper.impl;

import com.valrenor.codegen.jdbc.mapper.AbstractTypeMapper;

/**
 * MYSQL 数据类型和JAVA类型对应表
 *
 */
public class MySQLTypeMapper extends AbstractTypeMapper {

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
	}
}
