/*
 * Exercises FileFactory against the sample project and a freshly reset database. It covers the
 * table model it builds, its failures on an unknown table or column type, and what a full run
 * generates. The full run covers files written from templates, marker blocks merged into existing
 * files, and catalog rows registered in sys_catalog. Each test gets a new temp project and a reset
 * schema, so one test's database edits never reach another.
 */
package com.valrenor.codegen.fileoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valrenor.codegen.TestProject;
import com.valrenor.codegen.freemarker.model.Column;
import com.valrenor.codegen.freemarker.model.FormColumn;
import com.valrenor.codegen.freemarker.model.ListColumn;
import com.valrenor.codegen.freemarker.model.Table;
import com.valrenor.codegen.xml.io.XmlConfigurationReader;
import com.valrenor.codegen.xml.model.XmlTable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileFactoryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File dir;

	@Before
	public void setUp() throws Exception {
		dir = TestProject.create(tmp.getRoot());
		TestProject.resetDatabase();
	}

	/**
	 * Reads the configuration and asks produceContext for the main table or the first sub table.
	 * The model sits under mainTable in both cases; for a sub table it is that sub table's model.
	 */
	private Table context(String xml, boolean sub) {
		XmlTable x = XmlConfigurationReader.build(xml).read().getTable();
		FileFactory factory = new FileFactory(xml, dir.getPath());
		return (Table) factory.produceContext(sub ? x.getSubtables().get(0) : x).get("mainTable");
	}

	@Test
	public void buildsTableModel() throws Exception {
		String xml = TestProject.config(dir, "", "");
		Table t = context(xml, false);
		assertEquals("订单表", t.getChName());
		assertEquals("views/order", t.getNamespace());
		List<String> names = new ArrayList<String>();
		for (Column c : t.getColumns())
			names.add(c.getColName() + ":" + c.getType());
		// Each entry is the converted name and the mapped Java type, in database order.
		assertEquals(Arrays.asList("id:Long", "orderNo:String", "amount:Double", "createTime:Date"), names);
		names.clear();
		for (FormColumn f : t.getFormColumns())
			names.add(f.getColumn().getColName());
		assertEquals(Arrays.asList("orderNo", "createTime", "amount"), names);
		names.clear();
		for (ListColumn l : t.getListColumns())
			names.add(l.getColumn().getColName());
		assertEquals(Arrays.asList("amount", "orderNo", "createTime"), names);
		Table item = t.getSubTables().get(0);
		assertEquals("1:n", item.getRelation());
		assertEquals("tbl_order_id", item.getForeignKey());
		assertEquals("订单明细表", item.getChName());
		assertEquals("1:1", t.getSubTables().get(1).getRelation());

		Table sub = context(xml, true);
		assertTrue(sub.isSub());
		assertEquals("Order", sub.getParentClassName());
		names.clear();
		for (Column c : sub.getColumns())
			names.add(c.getName());
		// getName gives raw column names, e.g. tbl_product_name, not the converted ones.
		assertEquals(Arrays.asList("id", "tbl_product_name", "tbl_quantity"), names);
		assertEquals(2, sub.getFormColumns().size());
	}

	@Test
	public void stopsOnUnknownTableOrType() throws Exception {
		// Renaming the table to one that does not exist must fail with an error naming it.
		assertFails(TestProject.config(dir, "tableName=\"t_order\"", "tableName=\"t_missing\""), "t_missing");
		// Column 4 gets a type no mapper knows, and the error must name blob.
		TestProject.db().update("UPDATE sys_columns SET tbl_dataType = 'blob' WHERE id = 4");
		assertFails(TestProject.config(dir, "", ""), "blob");
	}

	/**
	 * fail() throws an AssertionError, which this catch does not take, so success of context still
	 * fails the test.
	 */
	private void assertFails(String xml, String error) {
		try {
			context(xml, false);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(error));
		}
	}

	@Test
	public void generatesMergesAndRegisters() throws Exception {
		String xml = TestProject.config(dir, "", "");
		Path gen = dir.toPath().resolve("generated");
		// The existing file holds empty start and end markers around which generated lines belong.
		Path js = write(gen.resolve("web/js/namespace.js"), "var app = {};\n//###start_namespace####//\n//###end_namespace####//\napp.init();\n");
		// A stale Order block followed by an unrelated line that must survive the merge.
		Path props = write(gen.resolve("src/messages.properties"), "#start Order\norder.title=old\n\n#end Order\n\napp.name=demo\n");
		// Running twice checks that merges and registration replace their earlier output rather
		// than add to it.
		new FileFactory(xml, dir.getPath()).produce();
		new FileFactory(xml, dir.getPath()).produce();

		String order = read(gen.resolve("src/com/demo/order/Order.java"));
		assertTrue(order.contains("private String orderNo; //订单号"));
		// The 1:n and 1:1 sub entities come from different templates, which is seen in the
		// relation wording.
		assertTrue(read(gen.resolve("src/com/demo/order/item/OrderItem.java")).contains("多条对应一个Order"));
		assertTrue(read(gen.resolve("src/com/demo/order/invoice/OrderInvoice.java")).contains("与Order一对一"));
		assertTrue(read(gen.resolve("web/WEB-INF/views/order/orderList.jsp")).contains("<th>金额</th>"));
		assertTrue(Files.exists(gen.resolve("web/WEB-INF/views/orderitem/orderItemList.jsp")));
		// Only the 1:n sub table gets a list page, as a table strategy naming main and 1:n
		// selects.
		assertFalse(Files.exists(gen.resolve("web/WEB-INF/views/orderinvoice/orderInvoiceList.jsp")));

		// Exactly one ns line after two runs, with slashes of the namespace turned into dots.
		assertEquals(Arrays.asList("var app = {};", "//###start_namespace####//", "ns(\"views.order\");",
				"//###end_namespace####//", "app.init();"), Files.readAllLines(js));
		// The block is rebuilt with the title, then the properties in form-column order, with
		// non-Latin-1 text escaped. The blank line that was inside it is gone, and everything
		// after the end marker is kept.
		assertEquals(Arrays.asList("#start Order", "order.title=\\u8ba2\\u5355\\u8868", "order.orderNo=\\u8ba2\\u5355\\u53f7",
				"order.createTime=\\u4e0b\\u5355\\u65f6\\u95f4", "order.amount=\\u91d1\\u989d", "#end Order", "", "app.name=demo"),
				Files.readAllLines(props));

		List<Map<String, Object>> rows = TestProject.db().query(
				"SELECT id, tbl_name, tbl_alias, tbl_path, tbl_orderNum FROM sys_catalog WHERE tbl_parentId = 290 ORDER BY id",
				new MapListHandler());
		// Still two rows under parent 290 after two runs, so registration does not duplicate.
		assertEquals(2, rows.size());
		assertEquals("{id=292, tbl_name=订单, tbl_alias=dingdan, tbl_path=views/order/list.action, tbl_orderNum=2}",
				rows.get(1).toString());
	}

	@Test
	public void registersNoNavWithoutModuleNav() throws Exception {
		// Removing the moduleNav variable leaves sys_catalog at the row count it had after the
		// reset.
		String xml = TestProject.config(dir, "<variable name=\"moduleNav\" value=\"true\"/>", "");
		new FileFactory(xml, dir.getPath()).produce();
		assertEquals(2L, TestProject.db().query("SELECT count(*) FROM sys_catalog", new ScalarHandler<Long>()).longValue());
	}

	/**
	 * Creates missing parent directories so the marker files can sit under generated.
	 */
	private static Path write(Path p, String text) throws Exception {
		Files.createDirectories(p.getParent());
		return Files.write(p, text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(Path p) throws Exception {
		return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
	}
}
