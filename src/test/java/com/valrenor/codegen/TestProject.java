/*
 * Prepares a throwaway project for tests. It copies the XSD and templates from the working
 * directory's config folder, writes jdbc.properties and config.xml, and resets the MySQL test
 * database from schema.sql. Tests call create first, then config to write variants, then
 * resetDatabase, and read rows back through db.
 */
package com.valrenor.codegen;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbcp2.BasicDataSource;

/**
 * A project folder for tests: config/ with the schema, the templates, the sample config.xml (or a
 * changed copy) and a jdbc.properties for the database codegen_test, which is filled from
 * config/schema.sql.
 */
public class TestProject {

	public static final String URL = "jdbc:mysql://localhost:3306/codegen_test";

	public static File create(File dir) throws IOException {
		Path config = dir.toPath().resolve("config");
		Files.createDirectories(config.resolve("templates"));
		Files.copy(Paths.get("config/codegen.xsd"), config.resolve("codegen.xsd"));
		// Relative paths resolve against the working directory, so tests must run from the project
		// root.
		for (File t : new File("config/templates").listFiles()) {
			Files.copy(t.toPath(), config.resolve("templates").resolve(t.getName()));
		}
		// Root user with an empty password on a local server.
		write(dir, "jdbc.properties", "driverClassName=com.mysql.cj.jdbc.Driver\nurl=" + URL
				+ "\nusername=root\npassword=\n");
		// An empty from writes the sample config.xml unchanged.
		config(dir, "", "");
		return dir;
	}

	/** Writes config/config.xml with from replaced by to; returns its path. */
	public static String config(File dir, String from, String to) throws IOException {
		String xml = new String(Files.readAllBytes(Paths.get("config/config.xml")), StandardCharsets.UTF_8);
		// The guard is needed: String.replace with an empty target would insert to between every
		// character.
		return write(dir, "config.xml", from.isEmpty() ? xml : xml.replace(from, to));
	}

	private static String write(File dir, String name, String text) throws IOException {
		Path p = dir.toPath().resolve("config").resolve(name);
		Files.write(p, text.getBytes(StandardCharsets.UTF_8));
		return p.toString();
	}

	public static void resetDatabase() throws IOException, SQLException {
		String sql = new String(Files.readAllBytes(Paths.get("config/schema.sql")), StandardCharsets.UTF_8);
		// Connects without a database, and allowMultiQueries lets the whole schema.sql run in one
		// execute.
		try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/?allowMultiQueries=true", "root", "");
				Statement st = con.createStatement()) {
			st.execute("CREATE DATABASE IF NOT EXISTS codegen_test");
			st.execute("USE codegen_test");
			st.execute(sql);
		}
	}

	/**
	 * A new pool on each call, with no password set, matching jdbc.properties.
	 */
	public static QueryRunner db() {
		BasicDataSource ds = new BasicDataSource();
		ds.setUrl(URL);
		ds.setUsername("root");
		return new QueryRunner(ds);
	}
}
