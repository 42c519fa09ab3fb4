/*
 * Renders a FreeMarker template against a context map and merges the text into an existing file
 * instead of overwriting it. The constructor only stores its arguments and sets UTF-8 encodings;
 * append does the work. For names ending in js the text is inserted once; for .properties files
 * the first and last rendered lines bound a block that is replaced or appended. Other files are
 * read but not written.
 */
package com.valrenor.codegen.fileoperation;

import com.valrenor.codegen.util.FileUtils;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FileAppender {

	private final Configuration config = new Configuration();

	private String templateName;
	private String templateDirectory;
	private String fileName;

	private Map context;

	public FileAppender(String fileName, String templateDirectory,
			String templateName, Map context) {
		this.fileName = fileName;
		this.templateDirectory = templateDirectory;
		this.templateName = templateName;
		this.context = context;

		config.setObjectWrapper(new DefaultObjectWrapper());
		config.setDefaultEncoding("UTF-8");
		config.setTemplateExceptionHandler(TemplateExceptionHandler.DEBUG_HANDLER);
		config.setOutputEncoding("UTF-8");
	}

	public void append() {
		String content = null;
		try {
			// The directory is set here rather than in the constructor, so a missing directory
			// surfaces at append time as an IOException wrapped in a RuntimeException.
			config.setDirectoryForTemplateLoading(new File(templateDirectory));
			System.out.println(templateDirectory);
			Template template = config.getTemplate(templateName);
			StringWriter writer = new StringWriter();
			template.process(context, writer);
			content = writer.toString();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (TemplateException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		List<String> lines = FileUtils.readLinesToList(new File(fileName), "utf-8");

		if (fileName.endsWith("js")) {
			// The whole rendered text is compared with single lines and later added as one list
			// element, so a rerun producing the same text leaves the file unchanged.
			if (lines.contains(content)) {
				return;
			}
			int index = -1;
			// Insertion before the end marker needs both markers present; otherwise the text goes
			// at the end.
			if (lines.containsAll(Arrays.asList("//###start_namespace####//",
					"//###end_namespace####//"))) {
				index = lines.indexOf("//###end_namespace####//");
			}
			if (index == -1) {
				lines.add(content);
			} else {
				lines.add(index, content);
			}
			FileUtils.writeLinesToFile(new File(fileName), "utf-8", lines);
		} else if (fileName.endsWith(".properties")) {
			String[] contentLines = content.split(FileUtils.LINE_SEPARATOR);
			String startTag = contentLines[0];
			String endTag = contentLines[contentLines.length - 1];

			String[] oldContentLines = new String[lines.size()];
			oldContentLines = lines.toArray(oldContentLines);

			int startIndex = -1;
			int endIndex = -1;
			// Each tag keeps the index of its last match in the file.
			for (int i = 0, length = oldContentLines.length; i < length; i++) {
				if (startTag.equals(oldContentLines[i])) {
					startIndex = i;
				}

				if (endTag.equals(oldContentLines[i])) {
					endIndex = i;
				}
			}

			if (endIndex == -1 || startIndex == -1 || startIndex == endIndex) {
				lines.addAll(FileUtils.toUnicode(Arrays.asList(contentLines)));
			} else {
				if (startIndex != -1 && endIndex > startIndex) {
					// Only the old block's range is removed, not equal lines elsewhere in the file.
					lines.subList(startIndex, endIndex + 1).clear();
					lines.addAll(startIndex,
							FileUtils.toUnicode(Arrays.asList(contentLines)));
				}
			}
			FileUtils
					.writeLinesToFile(new File(fileName), "ISO-8859-1", lines);
		}
	}
}
