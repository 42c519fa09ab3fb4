/*
 * Reads a UTF-8 file into lines, inserts one line after the first "begin" line, or at the end if
 * none exists, then rewrites the file.
 */
package com.valrenor.test;

import com.valrenor.codegen.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class FileTest {

	public static void main(String[] args) throws IOException {
		List<String> lines = new LinkedList<String>();
		lines = FileUtils.readLinesToList
			(new File("D:\\namespace.js"), "utf-8");
		int index = -1;
		for(String s:lines) {
			if(s.equals("begin")) {
				// indexOf always returns the first match, so several "begin" lines still give the
				// first index.
				index = lines.indexOf(s);
			}
		}
		if(index == -1) {
			lines.add("你好");
		} else{
			lines.add(index+1, "你好");
		}
		FileUtils.writeLinesToFile(new File("D:\\namespace.js"), "utf-8", lines);
	}
}
