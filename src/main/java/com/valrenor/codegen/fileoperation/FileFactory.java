/*
 * Generates source files for the table described by an XML configuration and optionally registers
 * a navigation entry in the database. The constructor reads the configuration, replaces
 * ${project.dir} in the file, template and datasource paths, and opens a QueryRunner that both
 * context building and the navigation insert share. produce renders every configured file for the
 * main table, then for each subtable, choosing FileCreator or FileAppender per file. It then
 * inserts a sys_catalog row when the global variable moduleNav is true.
 */
package com.valrenor.codegen.fileoperation;

import com.valrenor.codegen.freemarker.context.TableBuilder;
import com.valrenor.codegen.freemarker.context.TableProducer;
import com.valrenor.codegen.freemarker.model.Table;
import com.valrenor.codegen.jdbc.DataSourceFactory;
import com.valrenor.codegen.util.PinyinUtils;
import com.valrenor.codegen.xml.io.XmlConfigurationReader;
import com.valrenor.codegen.xml.model.IXmlTable;
import com.valrenor.codegen.xml.model.XmlConfiguration;
import com.valrenor.codegen.xml.model.XmlFile;
import com.valrenor.codegen.xml.model.XmlSubTable;
import com.valrenor.codegen.xml.model.XmlTable;
import com.valrenor.codegen.xml.model.XmlTemplate;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;

public class FileFactory {

	private String xmlPath;

	private String projectDir;

	/**
	 * Shared file descriptions; convertXmlFile clones each one, so these stay unresolved across
	 * tables.
	 */
	private List<XmlFile> fileList;

	/**
	 * Keyed by the files' refTemplate values.
	 */
	private Map<String, XmlTemplate> templateMap;

	private String fileBasePath;

	private String templateBasePath;

	private XmlConfiguration configuration;

	private QueryRunner queryRunner ;

	/**
	 * Reading the XML and creating the data source happen here, so configuration errors surface at
	 * construction.
	 */
	public FileFactory(String xmlPath, String projectDir) {
		this.xmlPath = xmlPath;
		this.projectDir = projectDir;
		init();
	}

	private void init() {
		// 读取xml中的配置
		configuration = XmlConfigurationReader.build(xmlPath).read();

		fileList = configuration.getFiles();

		fileBasePath = configuration.getFileBasePath();
		// String.replace swaps every occurrence of the placeholder as plain text.
		fileBasePath = fileBasePath.replace("${project.dir}",
				this.projectDir);

		templateBasePath = configuration.getTemplateBasePath();
		templateBasePath = templateBasePath.replace(
				"${project.dir}", this.projectDir);

		String ds = configuration.getDatasource();
		ds = ds.replace("${project.dir}", this.projectDir);

		templateMap = configuration.getTemplates();
		
		System.out.println("init dataOper...");
		queryRunner =  new QueryRunner(DataSourceFactory.createDataSource(ds));
		System.out.println("QueryRunner initialized....");
	}
	
	public void produce(){
		System.out.println("producing...Table...");
		// 生成代码
		XmlTable mainTable = configuration.getTable();
		createTableFiles(mainTable);
	}

	/**
	 * Conversion and directory creation run for every file first, including files later skipped by
	 * strategy; rendering follows with one shared context.
	 */
	private void createTableFiles(XmlTable mainTable) {
		List<XmlFile> filelist = new ArrayList<XmlFile>(fileList.size());
		File file;
		for (XmlFile f : fileList) {
			XmlFile _file = convertXmlFile(f, mainTable.getVariables());
			filelist.add(_file);
			file = new File(_file.getDir());
			if (!file.exists()) {
				file.mkdirs();
				System.out.println("[文件目录]" + file.getAbsolutePath() + "创建成功");
			}
		}
		Map context = produceContext(mainTable);
		for (XmlFile f : filelist) {
			String strategy = f.getTableStrategy();
			// Accepts "all" in any case or any strategy containing "main", e.g. "main,1:n".
			if (!(strategy.equalsIgnoreCase("all") || strategy.indexOf("main") >= 0)) {
				continue;
			}
			String templatePath = templateMap.get(f.getRefTemplate())
					.getPath();
			// A missing main-table path throws, whereas a missing subtable path is only printed.
			if (templatePath != null && templatePath.length() != 0) {
				if (!f.isAppend()) {
					new FileCreator(context, templateBasePath, templatePath, f
							.getFileName()).write();
				} else {
					new FileAppender(f.getFileName(), templateBasePath,
							templatePath, context).append();
				}
			}else {
				throw new RuntimeException("模板文件：" + f.getRefTemplate() + "的path路径不存在");
			}
		}

		// 处理子表
		createSubTableFiles(mainTable.getSubtables());

		Table mainTableContext = (Table) context.get("mainTable");
		
		// Boolean.valueOf gives true only for "true" in any case; an absent key yields null and so
		// false.
		boolean moduleNav = Boolean.valueOf(configuration.getVariables().get("moduleNav"));
		if(moduleNav){
			insertNav(mainTableContext);
		}
		
	}

	/**
	 * Derives a module name, URL and flag from the main table and inserts a sys_catalog row unless
	 * one with the same name and path exists.
	 */
	private void insertNav(Table mainTableContext) {
		String moduleChName = mainTableContext.getChName();
		// Drops a trailing 表 character from the module name.
		if(moduleChName.endsWith("表")){
			moduleChName = moduleChName.substring(0, moduleChName.length()-1);
		}
		System.out.println("[moduleChName]"+moduleChName);
		String moduleUrl = mainTableContext.getNamespace() + "/list.action";
		System.out.println("[moduleUrl]"+moduleUrl);
		String moduleFlag = PinyinUtils.getPinyin(moduleChName).get(0);
		System.out.println("[moduleFlag]"+moduleFlag);
		
		Connection con = null;
		try {
			con = queryRunner.getDataSource().getConnection();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("更新主表导航时发生错误：获取Connection失败");
		}

		// The id is the maximum id plus one over the whole table, and the order number is the
		// maximum among rows under parent 290 plus one. The NOT EXISTS check makes reruns insert
		// nothing; the parameters are name, flag, path, then name and path again for that check.
		String sql = new StringBuilder()
		.append("insert into sys_catalog(id,tbl_name,tbl_alias,tbl_bianma,tbl_path,tbl_parentId,tbl_orderNum,comm_status,tbl_systemteam) select * from (")
		.append("select max(c1.id)+1,?,?,null,?")
		.append(",290,max(c2.tbl_orderNum)+1,0,'bus' from sys_catalog c1,sys_catalog c2 where c2.tbl_parentId=290 ")
		.append(") c ")
		// 检查是否存在的语句
		.append("where not EXISTS (select 1 from sys_catalog where tbl_name= ? and tbl_path = ? )").toString();

		if (con != null) {
			try {
				// Autocommit is off so the catch can roll back; the commit happens in finally.
				con.setAutoCommit(false);
				queryRunner.update(con, sql, new Object[] { moduleChName, moduleFlag, moduleUrl, moduleChName, moduleUrl });
			} catch (Exception e) {
				e.printStackTrace();
				if (con != null) {
					try {
						con.rollback();
						con.close();
						// Nulling the connection keeps finally from committing or closing it
						// again.
						con = null;
					} catch (SQLException e1) {
						e1.printStackTrace();
					}
				}
				throw new RuntimeException("更新主表导航时发生错误", e);
			} finally {
				System.out.println("[sql] "+sql);
				if (con != null) {
					try {
						con.commit();
						con.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}
		System.out.println("模块更新成功：模块名" + moduleChName + ",模块路径:" + moduleUrl);
	}

	/**
	 * Each subtable repeats the main-table steps with its own variables. Its relation string
	 * filters files by strategy and picks the template: "1:1" uses onetoOnePath and "1:n" uses
	 * onetoManyPath. Any other relation leaves the path null, so the file is only reported.
	 */
	private void createSubTableFiles(List<XmlSubTable> tableList) {
		for (XmlSubTable stable : tableList) {
			List<XmlFile> filelist = new ArrayList<XmlFile>(fileList.size());
			File file;
			for (XmlFile f : fileList) {
				XmlFile _file = convertXmlFile(f, stable.getVariables());
				filelist.add(_file);
				file = new File(_file.getDir());
				if (!file.exists()) {
					file.mkdirs();
					System.out.println("[文件目录]" + file.getAbsolutePath()
							+ "创建成功");
				}
			}

			String relation = stable.getRelation();
			Map context = produceContext(stable);
			for (XmlFile f : filelist) {
				String strategy = f.getTableStrategy();
				if (!(strategy.equalsIgnoreCase("all") || strategy.indexOf(relation) >= 0)) {
					continue;
				}
				String templatePath = null;
				if (relation.equals("1:1")) {
					templatePath = templateMap
							.get(f.getRefTemplate()).getOnetoOnePath();
				} else if (relation.equals("1:n")) {
					templatePath = templateMap
							.get(f.getRefTemplate()).getOnetoManyPath();
				}
				if (templatePath == null ||templatePath.trim().length() == 0) {
					System.out.println(f.getRefTemplate() + relation
							+ "模板文件:" + templatePath + "没有找到");
				} else {
					if (!f.isAppend()) {
						new FileCreator(context, templateBasePath, templatePath,
								f.getFileName()).write();
					} else {
						new FileAppender(f.getFileName(), templateBasePath,
								templatePath, context).append();
					}
				}
			}
		}
	}

	/**
	 * Resolves a cloned file description against table variables. Example: package "com.a.b", dir
	 * "src/{package}", class "UserInfo" and name "{class}Action.java" give
	 * base/src/com/a/b/UserInfoAction.java, while "{class}List.jsp" gives userInfoList.jsp. The
	 * class, page and package variables must be present, since replacing with null throws
	 * NullPointerException.
	 */
	private XmlFile convertXmlFile(XmlFile xmlFile,
			Map<String, String> variables) {
		XmlFile _file = (XmlFile) xmlFile.clone();
		String className = variables.get("class");
		String page = variables.get("page");
		String pkg = variables.get("package");

		String dir = _file.getDir();
		dir = this.fileBasePath
				+ File.separator
				+ dir.replace("{package}", pkg.replace(".", File.separator));
		dir = dir.replace("{page}", page);

		_file.setDir(dir);

		String fileName = _file.getFileName();
		if (fileName.endsWith(".jsp")) {
			_file.setFileName(dir
					+ File.separator
					+ fileName.replace("{class}",
							className.substring(0, 1).toLowerCase()
									+ className.substring(1)));
		} else {
			_file.setFileName(dir + File.separator
					+ fileName.replace("{class}", className));
		}
		return _file;
	}

	/**
	 * Builds the FreeMarker model with two keys. For a subtable, "mainTable" holds the subtable's
	 * composed Table, so templates read it under the same name.
	 */
	public Map produceContext(IXmlTable xtable) {
		Map context = new HashMap(2);
		context.put("globalVariables", configuration.getVariables());
		TableProducer producer = new TableProducer(new TableBuilder(queryRunner));
		context.put("mainTable", producer.composeTable(xtable));
		return context;
	}
}
