/*
 * Each dialect mapper converts database type names regardless of case to simple Java type names.
 */
package com.valrenor.codegen.jdbc.mapper;

import static org.junit.Assert.assertEquals;

import com.valrenor.codegen.jdbc.mapper.impl.MySQLTypeMapper;
import com.valrenor.codegen.jdbc.mapper.impl.OracleTypeMapper;
import com.valrenor.codegen.jdbc.mapper.impl.SimpleTypeMapper;

import org.junit.Test;

public class TypeMapperTest {

	@Test
	public void convertsAnyCase() {
		assertEquals("String", new SimpleTypeMapper().convert("VARCHAR"));
		assertEquals("Date", new MySQLTypeMapper().convert("datetime"));
		assertEquals("Double", new OracleTypeMapper().convert("Float"));
	}

	/**
	 * An unmapped type throws. FileFactoryTest relies on its message containing the type name.
	 */
	@Test(expected = RuntimeException.class)
	public void unknownTypeThrows() {
		new SimpleTypeMapper().convert("blob");
	}
}
