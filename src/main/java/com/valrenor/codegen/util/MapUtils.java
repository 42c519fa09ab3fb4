package com.valrenor.codegen.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MapUtils {
	
	/**
	 * 检查Map是否有空值
	 * @param map the map to check, must not be null
	 * @param valueEmptyTrue the result when the map has no values
	 */
	public static boolean emptyValueExist(Map<?, ?> map, boolean valueEmptyTrue) {
		if(map == null)
			throw new NullPointerException();
		Collection<?> values = map.values();
		if(values.isEmpty())
			return valueEmptyTrue;
		for(Iterator<?> itr = values.iterator();itr.hasNext();) {
			Object value = itr.next();
			// Only null and "" count as empty. A string of spaces does not.
			if(value == null || "".equals(value))
				return true;
		}
		return false;
	}
}
