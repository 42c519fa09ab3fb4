/*
 * Loads a properties file from the given path and builds a DBCP2 connection pool from it. Any
 * failure, including a missing file or a bad key, is rethrown with the path in the message.
 */
package com.valrenor.codegen.jdbc;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSourceFactory;

/**
 * 根据数据源配置文件(driverClassName,url,username,password)创建DataSource
 */
public class DataSourceFactory {

	public static DataSource createDataSource(String path) {
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			props.load(in);
			return BasicDataSourceFactory.createDataSource(props);
		} catch (Exception e) {
			throw new RuntimeException("数据源配置文件:" + path + "读取失败", e);
		} finally {
			// in is still null when FileInputStream itself failed.
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}
}
