/*
 * Manual entry point that builds a FileFactory from a fixed configuration XML path and project
 * directory, then calls produce.
 */
package com.valrenor.test;

import com.valrenor.codegen.fileoperation.FileFactory;

public class AntTest {

	public static void main(String[] args) {
		String xmlPath = "D:\\MyEclipseWorkspace2\\codegen\\config\\config.xml";
		String projectDir = "D:/MyEclipseWorkspace2/kingplatform";
		
		FileFactory factory = new FileFactory(xmlPath, projectDir);
		factory.produce();
	}
}
