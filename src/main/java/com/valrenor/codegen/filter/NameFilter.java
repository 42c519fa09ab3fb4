/*
 * Turns a raw column name into a camel-case field name. It removes every "tbl_", splits on
 * underscores and upper-cases the first letter of each later part, so "tbl_user_name" becomes
 * "userName".
 */
package com.valrenor.codegen.filter;

import java.util.Locale;

/**
 * 去掉字段名中的"tbl_"，并将下划线后面的字符转换为大写（转驼峰命名）
 */

public class NameFilter extends AbstractNameFilter{

	@Override
	protected String convert(String name) {
		name = name.replace("tbl_", "");
		String[] namesplits = name.split("_");
		if(namesplits.length > 1){
			StringBuilder builder = new StringBuilder(namesplits[0]);
			for (int i = 1, len = namesplits.length; i < len; i++) {
				String split = namesplits[i];
				String s = split.substring(0, 1);
				builder.append(s.toUpperCase(Locale.ENGLISH));
				builder.append(split.substring(1));
			}
			name = builder.toString();
		}
		return name;
	}

}
