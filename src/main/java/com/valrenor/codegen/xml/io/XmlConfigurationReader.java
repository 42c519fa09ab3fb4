/*
 * Turns one code-generator XML configuration file into an XmlConfiguration object. build first
 * validates the file against a codegen.xsd schema in the same directory, then parses it with dom4j
 * and keeps the resulting Document. read then pulls each section out of that shared Document with
 * fixed XPath paths under /config: datasource, table with its subtables, global variables,
 * templates and files. It finishes with a content check. Missing nodes or bad attribute values end
 * the read with an exception, never a null result.
 */
package com.valrenor.codegen.xml.io;

import com.valrenor.codegen.exception.Throws;
import com.valrenor.codegen.exception.XmlNotStandardException;
import com.valrenor.codegen.util.MapUtils;
import com.valrenor.codegen.util.StringUtils;
import com.valrenor.codegen.xml.model.IXmlTable;
import com.valrenor.codegen.xml.model.XmlConfiguration;
import com.valrenor.codegen.xml.model.XmlFile;
import com.valrenor.codegen.xml.model.XmlSubTable;
import com.valrenor.codegen.xml.model.XmlTable;
import com.valrenor.codegen.xml.model.XmlTemplate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 该类作用：读取XML配置文件 需要注意的是，这里读取配置文件只是啊，不对配置文件的完教进行配置转换；
 * 所谓的最终配置只是指的是本java类所对应的xml文档所呈现的状态。
 * 
 * 在读取配置文档过程中，如果配置文档中有错误，则直接抛出相关异常，而不是返回null什么的
 *
 */
public class XmlConfigurationReader {
	
	// TODO:这里由于是按照顺序读取xml数据，如果xml文档层次有所改变，则需要修改这里的读取方法
	/*
	 * 关于xml的路径
	 */
	private static final String ROOT_PATH = "/config";
	/**
	 * Each path is absolute from the root, so a node outside its expected place under /config is
	 * never found.
	 */
	private static final String TABLE_PATH = ROOT_PATH + "/table";
	private static final String TEMPLATES_PATH = ROOT_PATH + "/templates";
	private static final String FILES_PATH = ROOT_PATH + "/files";
	private static final String VARIABLES_PATH = ROOT_PATH + "/variables";
	private static final String DATASOURCE_PATH = ROOT_PATH + "/datasource";

	/*
	 * 关于xml中元素、属性名称
	 */
	private static final String SUBTABLES_TAG_NAME = "subtables";
	/**
	 * Both tag names are resolved as child steps relative to a table node, not as absolute paths.
	 */
	private static final String SUBTABLE_TAG_NAME = "subtable";

	/**
	 * 包含数据表级联字符串的表 值包括:all,main,1:1,1:n等字符串
	 */
	private static final List<String> TABLE_STRATEGY = new ArrayList<String>();
	static {
		// The only tokens a file's table attribute may contain, once it is split on commas.
		TABLE_STRATEGY.add("all");
		TABLE_STRATEGY.add("main");
		TABLE_STRATEGY.add("1:1");
		TABLE_STRATEGY.add("1:n");
	}

	/**
	 * Set only by build, and every read method queries it, so read must not run before build
	 * returns.
	 */
	private Document document = null;

	/**
	 * Private, so the only way to get a reader is build, which guarantees a schema-checked
	 * document.
	 */
	private XmlConfigurationReader() {
	}

	public static XmlConfigurationReader build(String xmlfile) {

		// Schema validation runs before parsing, so a structurally invalid file never reaches the
		// dom4j reader.
		validate(xmlfile);

		XmlConfigurationReader reader = new XmlConfigurationReader();

		SAXReader saxReader = new SAXReader();

		// Turning off external general and parameter entities keeps the SAX parser from loading
		// outside content named in the XML.
		try {
			// 禁止解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			reader.document = saxReader.read(new File(xmlfile));

		} catch (DocumentException e) {
			// Parse and feature errors are wrapped unchecked, so build declares no checked
			// exception.
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		}

		return reader;
	}

	/**
	 * 这里使用XMLschema验证xml格式是否标准，主要是验证xml结构的正确性。
	 * 它是在读取配置文件之前做的第一件事，从源头堵住那些错误格式的xml文档。
	 * 
	 * @param xmlfile
	 */
	private static void validate(String xmlfile) {
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		
		// 这里假设xsd文件的位置:当前xmlfile所在路径同层有codegen.xsd文件，这是事实，如果不是，则使用异常
		File xmlFile = new File(xmlfile);
		String xmlFileName = xmlFile.getName();
		// The schema path is built by replacing the file's name in the given path string, e.g.
		// conf/gen.xml becomes conf/codegen.xsd.
		Source source = new StreamSource(new File(xmlfile.replace(xmlFileName, "codegen.xsd")));
		Schema schema = null;
		try {
			schema = factory.newSchema(source);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		}
		
		Validator validator = schema.newValidator();

		try {
			// 校验时不加载外部DTD
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			validator.validate(new StreamSource(new File(xmlfile)));
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 读取配置文档， 需要注意的是，这里读取配置文件只是啊，不对配置文件的进行配置转换；
	 * 所谓的最终配置只是指的是本java类所对应的xml文档所呈现的状态。
	 * 
	 * 在读取配置文档过程中，如果配置文档中有错误，则直接抛出相关异常，而不是返回null什么的
	 * 
	 * @return
	 */
	public XmlConfiguration read() throws XmlNotStandardException {
		XmlConfiguration config = new XmlConfiguration();
		
		// Each section reader throws XmlNotStandardException when its node is missing, so read
		// stops at the first absent section.
		config.setDatasource(readDataSource());
		config.setTable(readTable());
		config.setVariables(readVariables());

		config.setTemplates(readTemplates());
		config.setTemplateBasePath(readTemplateBasePath());

		config.setFiles(readFiles());
		config.setFileBasePath(readFileBasePath());
		
		// Section readers only collect values, and emptiness of those values is judged here after
		// the whole object is filled.
		validateConfiguration(config);
		
		return config;
	}

	/**
	 * 对配置信息进行必要的的校验，主要是验证那些对当前有有用的配置信息是否存在
	 * 这里假设配置信息的格式是正确的。它是与readxxx对应的第二道校验，从内容的完备性上进行校验。
	 * 如果配置信息有误，则抛出异常
	 * 
	 * @param config
	 */
	private void validateConfiguration(XmlConfiguration config) {
		
		// 1.1校验数据源
		String dataSource = config.getDatasource();
		// The datasource path comes from the path attribute, which comes back as an empty string
		// when that attribute is absent, so both cases are rejected here.
		if (dataSource == null || dataSource.length() == 0) {
			throw new RuntimeException("数据源配置信息有误，请检查");
		}
		
		// 1.2校验表
		validateTable(config.getTable());

		// 1.3 校验变量
		if (MapUtils.emptyValueExist(config.getVariables(), true)) {
			// The true flag is passed on to MapUtils.emptyValueExist along with the global
			// variable map.
			Throws.unchecked("[配置文件错误]请确保全局变量中没有空值");
		}
		
		// 1.4校验template
		if (StringUtils.isEmpty(config.getTemplateBasePath())) {
			Throws.unchecked("[配置文件错误]templage节点basePath节点的值不能为空");
		}
		
		Map<String , XmlTemplate> tmpmap = config.getTemplates();
		if (tmpmap == null) Throws.unchecked("[配置文件错误]请确保配置文件中有对模板文件的声明");
		
		// Each template needs both an id and a path; sub1 and subm are not checked because
		// readTemplates already falls back to path for them.
		Iterator<Map.Entry<String, XmlTemplate>> itr = tmpmap.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, XmlTemplate> entry = itr.next();
			XmlTemplate tmlt = entry.getValue();
			if (tmlt == null) Throws.unchecked("[配置文件错误]请检查对template的配置");
			if (StringUtils.isAnyEmpty(tmlt.getId(), tmlt.getPath())) 
				Throws.unchecked("[配置文件错误]请检查对template的配置");
		}
		
		// 1.5 校验file
		// 为了异常的机制的完整，这里可以细化
		if (StringUtils.isEmpty(config.getFileBasePath())) Throws.unchecked("[配置文件错误]files节点basePath属性值为空");
		List<XmlFile> files = config.getFiles();
		// Every file entry must carry dir, fileName, refTemplate and a table strategy.
		for (XmlFile f : files) {
			if (f == null) Throws.unchecked("[配置文件错误]获取到的File列表存在Null值");
			if (StringUtils.isAnyEmpty(f.getDir(), f.getFileName(), f.getRefTemplate(), f.getTableStrategy()))
				Throws.unchecked("[配置文件错误]请检查File的配置，确保refTemplate、fileName、dir属性不为空");
		}
	}

	/**
	 * 校验读取到的XmlTable对象正确与否
	 * 
	 * @param table
	 */
	private void validateTable(IXmlTable table) {
		
		// Called for the main table and again, recursively, for each of its subtables.
		if (table == null) Throws.unchecked("[配置文件错误]校验表时发生空指针异常，请检查表的配置");

		// 情况1：key为字符串，value为某个字面值的 
		Map<String, String> variables = table.getVariables();
		String tableName = table.getTableName();
		
		String className = variables.get("class");
		String page = variables.get("page");
		String pkg = variables.get("package");
	
		if (StringUtils.isAnyEmpty(className, page, pkg)) 
			Throws.unchecked("[配置文件错误]表" + table.getTableName() + "三个参数:page,class,package都不能为空");
		if (StringUtils.isEmpty(tableName)) Throws.unchecked("[配置文件错误]表名tableName不能为空");
		// 情况2：针对子表
		if (table instanceof XmlSubTable) {
			String relation = table.getRelation();
			String foreignKey = table.getForeignKey();
			if (StringUtils.isAnyEmpty(relation, foreignKey)) 
				Throws.unchecked("[配置文件错误]子表" + table.getTableName() + "relation与foreignKey属性不能为空");
		}
		// 情况3：该表有子表的情况
		if (table instanceof XmlTable) {
			List<XmlSubTable> subtables = table.getSubtables();
			if (subtables != null && !subtables.isEmpty()) {
				for (XmlSubTable subtbl : subtables) {
					validateTable(subtbl);
				}
			}
		}
	}

	// TODO: 使用dom4j读取xml文档的节点以及属性
	/**
	 * 读取表
	 * 
	 * @return
	 */
	private XmlTable readTable() {
		Node tableNode = document.selectSingleNode(TABLE_PATH);
		if (tableNode == null) {
			throw new XmlNotStandardException("xml文件中缺少数据表配置项：<table>节点不存在");
		}
		XmlTable table = new XmlTable();
		table.setTableName(tableNode.valueOf("@tableName"));
		// getUniquePath gives /config/table, so only variable elements that are direct children of
		// table are read.
		table.setVariables(readVariables(tableNode.getUniquePath()));
		table.setSubtables(readSubTable(tableNode));
		
		return table;
	}

	/**
	 * 读取子表
	 * 
	 * @param mainTableNode
	 * @return 如果没有子表信息，则返回一个长度为0的不可修改的List
	 */
	@SuppressWarnings("unchecked")
	private List<XmlSubTable> readSubTable(Node mainTableNode) {
		Node subtablesNode = mainTableNode.selectSingleNode(SUBTABLES_TAG_NAME);
		// A table without a subtables element is allowed and gets an immutable empty list.
		if (subtablesNode == null) return Collections.emptyList();
		
		List<Node> subTableNodeList = subtablesNode.selectNodes(SUBTABLE_TAG_NAME);
		
		// 如果连subtables的子节点都没有，那么，则抛出异常，缺少必要配置项
		if (subTableNodeList == null 
				|| subTableNodeList.isEmpty()) {
			throw new XmlNotStandardException("xml配置文件中缺少配置项：<subtables>节点内部不能没有<subtable>节点");
		}
		// 主表变量中的className
		Map<String , String> pvariables = readVariables(mainTableNode.getUniquePath());
		String mainClassName = pvariables.get("class");
		
		if (mainClassName == null || mainClassName.length() == 0) 
			throw new XmlNotStandardException("xml配置文件中缺少配置项:<table>节点内部缺少变量class");
		
		// 对字符进行处理，首字母变大写
		mainClassName = mainClassName.substring(0, 1).toUpperCase(Locale.ENGLISH) 
					+ mainClassName.substring(1);
		
		List<XmlSubTable> subTableList = new ArrayList<XmlSubTable>(subTableNodeList.size());
		
		// 构造subTable对象
		for (Node node : subTableNodeList) {
			XmlSubTable subTable = new XmlSubTable();
			subTable.setMainClassName(mainClassName);
			subTable.setForeignKey(node.valueOf("@foreignKey"));
			subTable.setRelation(node.valueOf("@relation"));
			subTable.setTableName(node.valueOf("@tableName"));
			subTable.setVariables(readVariables(node.getUniquePath()));
			
			subTableList.add(subTable);
		}
		
		return subTableList;
	}

	/**
	 * 读取变量
	 * 
	 * @param parentpath
	 *            <tables><variables>
	 * @return
	 */
	@SuppressWarnings({ "unchecked" })
	private Map<String, String> readVariables(String parentpath) {
		// Only direct variable children of the given path are taken.
		List<Node> nodes = document.selectNodes(parentpath + "/variable");
		
		if (nodes != null && !nodes.isEmpty()) {
			Map<String, String> variables = new HashMap<String, String>(nodes.size());
			for (Node node : nodes) {
				String name = node.valueOf("@name");
				String value = node.valueOf("@value");
				// A repeated name keeps the value of the last matching variable element, since put
				// overwrites it.
				variables.put(name, value);
			}
			return variables;
		}
		
		else return new HashMap<String , String>(0);
	}

	/**
	 * 读取文件
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List<XmlFile> readFiles() {
		// 1校验files节点存在否
		Node filesNode = document.selectSingleNode(FILES_PATH);
		if (filesNode == null) {
			throw new XmlNotStandardException("xml配置文件中缺少必要节点：<files>");
		}
		// 1）先校验refTemplate属性值，是否包含有对应的template对象（xml配置文档的逻辑一致性校验）
		// 2）然后校验其子节点的属性值是否符合要求（xml文档的格式一致性校验）
		List<Node> nodes = filesNode.selectNodes("file");
		List<XmlFile> list = new ArrayList<XmlFile>(nodes.size());

		for (Node node : nodes) {
			String refTemplate = node.valueOf("@refTemplate");
			// 此时必须保证引用的template的id是有效的，否则抛出异常
			if (!validateReference(refTemplate)) {
				throw new XmlNotStandardException("xml配置文件格式错误：节点" + node.asXML() + "中引用的Template对象:" + refTemplate + "不存在");
			}
			String fileName = node.valueOf("@fileName");
			String dir = node.valueOf("@dir");
			String append = node.valueOf("@append");
			String tableStrategy = node.valueOf("@table");

			// 若tableStrategy为空值时，则不做校验;若tableStrategy不为空且不符合要求，则抛出异常
			if (!validateTableStrategy(tableStrategy))
				throw new XmlNotStandardException("xml配置文件格式错误：节点" + node.asXML() + "的属性table值不符合要求");

			XmlFile file = new XmlFile();
			file.setFileName(fileName);
			file.setRefTemplate(refTemplate);
			file.setDir(dir);
			// Boolean.valueOf yields true only for "true" in any case; a missing or other value
			// gives false.
			file.setAppend(Boolean.valueOf(append));
			// An empty or blank table attribute passes validation but is not stored on the
			// XmlFile.
			if (!(StringUtils.isEmpty(tableStrategy) || StringUtils.isBlank(tableStrategy)))
				file.setTableStrategy(tableStrategy);

			list.add(file);
		}
		return list;
	}

	/**
	 * 校验file的tableStrategy属性值
	 * 
	 * @param tableStrategy
	 * @return
	 */
	private boolean validateTableStrategy(String tableStrategy) {
		// Splits on commas with no trimming, so "main,1:n" passes while "main, 1:n" fails because
		// " 1:n" is not in the list.
		return StringUtils.isEmpty(tableStrategy) || StringUtils.isBlank(tableStrategy)
				|| TABLE_STRATEGY.containsAll(Arrays.asList(tableStrategy.split(",")));
	}

	/**
	 * 校验:引用的模板是否存在
	 * 
	 * @param referencedId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private boolean validateReference(String referencedId) {

		// 逐个比较id，不把属性值拼接进XPath表达式
		List<Node> nodes = document.selectNodes("/config/templates/template[@id]");
		for (Node node : nodes) {
			if (node.valueOf("@id").equals(referencedId)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 获取template模板文件的根目录
	 * 
	 * @return
	 */
	private String readTemplateBasePath() {

		Node node = document.selectSingleNode(TEMPLATES_PATH);
		if (node == null) {
			throw new XmlNotStandardException("xml配置文件缺少必要节点：<templates>");
		}

		// Returns an empty string when basePath is absent; validateConfiguration rejects that
		// later.
		return node.valueOf("@basePath");
	}

	/**
	 * 读取files节点的basePath属性，如果files节点不存在，则抛出异常
	 * 
	 * @return
	 */
	private String readFileBasePath() {
		Node node = document.selectSingleNode(FILES_PATH);
		if (node == null) {
			throw new XmlNotStandardException("xml配置文件缺少必要节点：<files>");
		}

		// Same as for templates: an absent basePath yields an empty string that
		// validateConfiguration rejects.
		return node.valueOf("@basePath");
	}

	/**
	 * 读取配置文档模板配置。
	 * 该方法只完成简单的数据获取，而更多的配置校验的工作交给程序对读取结果进一步处理
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map<String, XmlTemplate> readTemplates() {

		Node templatesNode = document.selectSingleNode(TEMPLATES_PATH);
		if (templatesNode == null) {
			throw new XmlNotStandardException("xml配置文件缺少必要节点：<templates>");
		}

		List<Node> nodes = templatesNode.selectNodes("template");
		// Keyed by id, so two templates with the same id leave only the later one in the map.
		Map<String, XmlTemplate> map = new HashMap<String, XmlTemplate>(nodes.size());
		for (Node node : nodes) {
			String id = node.valueOf("@id");
			String path = node.valueOf("@path");
			String sub1 = node.valueOf("@sub1");
			// An empty or blank sub1 or subm falls back to the template's own path, so all three
			// fields are filled whenever path is.
			if (StringUtils.isEmpty(sub1) || StringUtils.isBlank(sub1)) {
				sub1 = path;
			}
			String subm = node.valueOf("@subm");
			if (StringUtils.isEmpty(subm) || StringUtils.isBlank(subm)) {
				subm = path;
			}
			map.put(id, new XmlTemplate(id, path, sub1, subm));
		}
		return map;
	}

	/**
	 * 读取全局变量节点,它位于根节点config的孩子节点上，不存在则抛出异常
	 * 
	 * @return
	 */
	private Map<String, String> readVariables() {

		// Unlike table-level variables, a missing global variables node is an error, though an
		// empty one yields an empty map.
		Node variablesNode = document.selectSingleNode(VARIABLES_PATH);

		if (variablesNode == null) {
			throw new XmlNotStandardException("xml文件缺少必要的配置项：<variables>节点不存在");
		}

		return readVariables(variablesNode.getUniquePath());
	}

	/**
	 * 读取datasource配置
	 * 
	 * @return
	 */
	private String readDataSource() {
		Node node = document.selectSingleNode(DATASOURCE_PATH);

		if (node == null) {
			throw new XmlNotStandardException("xml文件中缺少datasource配置项");
		}

		// The datasource value is the path attribute of the datasource node, or an empty string
		// when it is absent.
		return node.valueOf("@path");
	}

}
