/*
 * filter always hands the name to the subclass's convert unchanged.
 */
package com.valrenor.codegen.filter;

/**
 * 名称过滤器，具体转换交给子类
 */
public abstract class AbstractNameFilter {

	public String filter(String name) {
		return convert(name);
	}

	protected abstract String convert(String name);
}
