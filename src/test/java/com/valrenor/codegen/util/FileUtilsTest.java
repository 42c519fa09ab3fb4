/*
 * é, inside Latin-1, stays as is, while the Chinese characters become backslash-u escapes.
 */
package com.valrenor.codegen.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileUtilsTest {

	@Test
	public void escapesOnlyBeyondLatin1() {
		assertEquals("caf\u00e9.name=\\u8ba2\\u5355", FileUtils.toUnicode("caf\u00e9.name=订单"));
	}
}
