/*
 * Fills a FreeMarker template with a map of values and writes the result as UTF-8 text to one
 * path. The constructor only stores its arguments and sets up a Configuration of its own. Template
 * loading and file output all happen in write(), so it can be called again to render afresh.
 * Template and I/O errors are printed, then rethrown unchecked.
 */
package com.valrenor.codegen.fileoperation;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Renders one FreeMarker template into a new file, replacing what was there.
 */
public class FileCreator {

	private final Configuration config = new Configuration();

	private Map context;
	private String templateDirectory;
	private String templateName;
	private String fileName;

	public FileCreator(Map context, String templateDirectory,
			String templateName, String fileName) {
		this.context = context;
		this.templateDirectory = templateDirectory;
		this.templateName = templateName;
		this.fileName = fileName;

		config.setObjectWrapper(new DefaultObjectWrapper());
		config.setDefaultEncoding("UTF-8");
		// With DEBUG_HANDLER, FreeMarker writes a failing expression's stack trace into the output
		// before rethrowing, so a broken template leaves that text in the target file.
		config.setTemplateExceptionHandler(TemplateExceptionHandler.DEBUG_HANDLER);
		config.setOutputEncoding("UTF-8");
	}

	public void write() {
		Writer writer = null;
		try {
			config.setDirectoryForTemplateLoading(new File(templateDirectory));
			Template template = config.getTemplate(templateName);
			// The stream is opened before processing, so the old content is already gone if
			// rendering fails.
			writer = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
			template.process(context, writer);
			writer.flush();
			System.out.println("[文件]" + fileName + "生成成功");
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (TemplateException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (writer != null)
				try {
					writer.close();
				} catch (IOException e) {
				}
		}
	}
}
