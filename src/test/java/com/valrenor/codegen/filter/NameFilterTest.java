/*
 * NameFilter turns tbl_user_name into userName and leaves id as it is.
 */
package com.valrenor.codegen.filter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NameFilterTest {

	@Test
	public void dropsTblAndCamelCases() {
		NameFilter filter = new NameFilter();
		assertEquals("userName", filter.filter("tbl_user_name"));
		assertEquals("id", filter.filter("id"));
	}
}
