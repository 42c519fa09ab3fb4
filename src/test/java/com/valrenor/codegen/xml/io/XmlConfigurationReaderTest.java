/*
 * Reads the sample config.xml and checks what the reader extracts: paths, variables, tables,
 * templates and files. It also checks that the reader capitalises the main class name. Copies with
 * one substring replaced test that the XSD and the reader's own checks refuse bad input.
 */
package com.valrenor.codegen.xml.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valrenor.codegen.TestProject;
import com.valrenor.codegen.exception.XmlNotStandardException;
import com.valrenor.codegen.xml.model.XmlConfiguration;
import com.valrenor.codegen.xml.model.XmlFile;
import com.valrenor.codegen.xml.model.XmlSubTable;
import com.valrenor.codegen.xml.model.XmlTemplate;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlConfigurationReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsSampleConfiguration() {
		// The reader keeps project.dir placeholders as written; it does not expand them.
		XmlConfiguration c = XmlConfigurationReader.build("config/config.xml").read();
		assertEquals("${project.dir}/config/jdbc.properties", c.getDatasource());
		assertEquals("${project.dir}/config/templates", c.getTemplateBasePath());
		assertEquals("${project.dir}/generated", c.getFileBasePath());
		assertEquals("true", c.getVariables().get("moduleNav"));

		assertEquals("t_order", c.getTable().getTableName());
		assertEquals("/WEB-INF/views/order", c.getTable().getVariables().get("page"));
		List<XmlSubTable> subs = c.getTable().getSubtables();
		assertEquals(2, subs.size());
		assertEquals("1:n", subs.get(0).getRelation());
		assertEquals("tbl_order_id", subs.get(0).getForeignKey());
		assertEquals("OrderInvoice", subs.get(1).getVariables().get("class"));

		// entity names separate templates for 1:1 and 1:n sub tables, while list uses one template
		// for both.
		XmlTemplate entity = c.getTemplates().get("entity");
		assertEquals("entity_sub1.ftl", entity.getOnetoOnePath());
		assertEquals("entity_subm.ftl", entity.getOnetoManyPath());
		XmlTemplate list = c.getTemplates().get("list");
		assertEquals("list.jsp.ftl", list.getOnetoOnePath());
		assertEquals("list.jsp.ftl", list.getOnetoManyPath());

		List<XmlFile> files = c.getFiles();
		// The first file has no strategy set and gets the default all; append defaults to false.
		assertEquals(4, files.size());
		assertEquals("all", files.get(0).getTableStrategy());
		assertFalse(files.get(0).isAppend());
		assertEquals("main,1:n", files.get(1).getTableStrategy());
		assertTrue(files.get(2).isAppend());
	}

	@Test
	public void mainClassNameIsCapitalised() throws Exception {
		File dir = TestProject.create(tmp.getRoot());
		// Lowercasing the configured class value still yields Order, since the reader capitalises
		// it.
		String xml = TestProject.config(dir, "value=\"Order\"", "value=\"order\"");
		XmlConfiguration c = XmlConfigurationReader.build(xml).read();
		assertEquals("Order", c.getTable().getSubtables().get(0).getMainClassName());
	}

	@Test
	public void refusesBadConfigurations() throws Exception {
		File dir = TestProject.create(tmp.getRoot());
		// codegen.xsd: a file without dir
		assertRefused(TestProject.config(dir, " dir=\"web/js\"", ""), "cvc-complex-type");
		// An unknown template key passes the XSD but is refused by the reader.
		assertRefused(TestProject.config(dir, "refTemplate=\"list\"", "refTemplate=\"none\""),
				XmlNotStandardException.class.getName() + ": xml配置文件格式错误");
		// A space after the comma makes the strategy list invalid.
		assertRefused(TestProject.config(dir, "table=\"main,1:n\"", "table=\"main, 1:n\""), "属性table值不符合要求");
		// A global variable with an empty value is refused.
		assertRefused(TestProject.config(dir, "value=\"valrenor\"", "value=\"\""), "全局变量中没有空值");
	}

	private void assertRefused(String xml, String error) {
		try {
			XmlConfigurationReader.build(xml).read();
			fail("accepted " + xml);
		} catch (RuntimeException e) {
			// toString holds both the exception class and the message, so either can be matched.
			assertTrue(e.toString(), e.toString().contains(error));
		}
	}
}
