/*
 * Builds lowercase, toneless pinyin spellings of a string and returns every combination of
 * readings. It grows a list of prefixes one character at a time and appends each distinct reading
 * of the current character to each prefix.
 */
package com.valrenor.codegen.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

	/**
	 * 返回汉字的全拼（小写，无声调）；多音字的每种读音组合各占一项，第一种读音在前。非汉字原样保留
	 */
	public static List<String> getPinyin(String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

		List<String> result = new ArrayList<String>();
		// One empty prefix seeds the product; an empty text returns a list holding only the empty
		// string.
		result.add("");
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				throw new RuntimeException(e);
			}
			// 去掉只差声调的重复读音
			Set<String> set = new LinkedHashSet<String>();
			// pinyin4j gives no readings for characters it cannot spell, so the character itself
			// is kept.
			if (readings == null || readings.length == 0) {
				set.add(String.valueOf(c));
			} else {
				for (String r : readings)
					set.add(r);
			}
			// The result size is the product of the reading counts. A character with readings x
			// and y followed by one with z gives xz and yz, in that order.
			List<String> next = new ArrayList<String>(result.size() * set.size());
			for (String prefix : result) {
				for (String r : set)
					next.add(prefix + r);
			}
			result = next;
		}
		return result;
	}
}
