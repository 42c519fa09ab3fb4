/*
 * Null-tolerant emptiness checks on strings.
 */
package com.valrenor.codegen.util;

public class StringUtils {

	/**
	 * null或者""返回true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null或者只含空白字符返回true
	 */
	public static boolean isBlank(String str) {
		// trim drops only characters up to U+0020, so other Unicode spaces count as content.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 任一字符串为空时返回true
	 */
	public static boolean isAnyEmpty(String... strs) {
		// With no arguments the loop never runs and the result is false.
		for (String s : strs) {
			if (isEmpty(s))
				return true;
		}
		return false;
	}
}
