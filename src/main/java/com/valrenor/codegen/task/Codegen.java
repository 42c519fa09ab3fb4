/*
 * Ant task that generates code from an XML description: Ant sets xmlPath from the task attribute,
 * then execute checks it and the project.dir property and hands both to FileFactory before calling
 * produce.
 */
package com.valrenor.codegen.task;

import com.valrenor.codegen.fileoperation.FileFactory;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class Codegen extends Task {
	private String xmlPath = null;
	
	public void setXmlPath(String xmlPath) {
		this.xmlPath = xmlPath;
	}

	public void execute() throws BuildException {
		System.out.println("execute...");
		if (xmlPath == null)
			throw new BuildException("the param xmlPath can not be null");

		// Read from the Ant project properties; a null or empty value stops the task before
		// anything is generated.
		String projectDir = getProject().getProperty("project.dir");
		if (projectDir == null || projectDir.length() == 0)
			throw new BuildException("请设置project.dir变量的值");

		// Exceptions from generation are printed and fail the build.
		try {
			FileFactory factory = new FileFactory(xmlPath, projectDir);
			factory.produce();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BuildException(e);
		}
	}
}
