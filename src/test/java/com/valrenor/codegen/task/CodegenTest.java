/*
 * Runs the Ant task against a temp project and checks its two required inputs. The config's paths
 * name project.dir, so the test sets that Ant property to the temp folder before execute.
 */
package com.valrenor.codegen.task;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valrenor.codegen.TestProject;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CodegenTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void runsWithXmlPathAndProjectDir() throws Exception {
		File dir = TestProject.create(tmp.getRoot());
		TestProject.resetDatabase();
		Codegen task = new Codegen();
		// The task reads properties from its Project, so one must be set before execute.
		task.setProject(new Project());
		task.getProject().setProperty("project.dir", dir.getPath());
		task.setXmlPath(new File(dir, "config/config.xml").getPath());
		task.execute();
		assertTrue(new File(dir, "generated/src/com/demo/order/Order.java").exists());
	}

	@Test
	public void needsXmlPathAndProjectDir() {
		Codegen task = new Codegen();
		task.setProject(new Project());
		// xmlPath is checked first; only once it is set does the missing project.dir property
		// fail.
		assertBuildFails(task, "xmlPath");
		task.setXmlPath("config/config.xml");
		assertBuildFails(task, "project.dir");
	}

	private void assertBuildFails(Codegen task, String error) {
		try {
			task.execute();
			fail();
		} catch (BuildException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(error));
		}
	}
}
