package com.valrenor.codegen.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 文件工具 
 */
public class FileUtils {
	
	/**
     * The system line separator string.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    
    
    /**
     * Returns one entry per line without terminators. A missing, directory or unreadable file, or
     * a read error, is printed and yields the lines read so far, which is an empty list when a
     * check fails.
     */
    public static List<String> readLinesToList(File file, String encoding) {
        BufferedReader bufferedReader = null;
        List<String> lines = new ArrayList<String>();
        try {
	        if (!file.exists()) {
	            throw new FileNotFoundException("File '" + file + "' does not exist");
	        }
	        if (file.isDirectory()) {
	            throw new IOException("File '" + file + "' exists but is a directory");
	        }
	        if (file.canRead() == false) {
	            throw new IOException("File '" + file + "' cannot be read");
	        }
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), toCharset(encoding)));
            String line = null; 
            while((line = bufferedReader.readLine()) != null) {
            	lines.add(line);
            }
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
		} catch (IOException e) {
        	e.printStackTrace();
		}
		finally {
			// The reader is still null when a check threw before opening; close errors are
			// ignored.
			if (bufferedReader != null)
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
		}
        return lines;
	}
    
    /**
     * 将多行字符串数据写入文件
     *
     * @param file 目标文件
     * @param charsetName the name of a supported charset, <code>null</code> for the default charset
     * @param lines  the lines to write, <code>null</code> entries produce blank lines
     */
    public static void writeLinesToFile(File file, String charsetName, Collection<String> lines) {
        // A null collection returns at once, so the file is neither created nor truncated.
        if (lines == null) {
            return;
        }
        // An unknown charset throws before the file is opened.
        Charset cs = toCharset(charsetName);
        BufferedOutputStream output = null;
        try {
        	// Opening creates the file or truncates an existing one; a missing parent directory
        	// fails here as a RuntimeException.
        	output = new BufferedOutputStream(new FileOutputStream(file));
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        	throw new RuntimeException(e);
		}
        try{
	        for (String line : lines) {
	            if (line != null) {
	            	output.write(line.getBytes(cs));
	            }
	            // The separator follows every entry, the last included, and a null entry writes
	            // only it: ["a", null] on a \n system gives "a\n\n".
	            output.write(LINE_SEPARATOR.getBytes(cs));
	        }
	        output.flush();
        }catch(IOException e) {
        	e.printStackTrace();
        	throw new RuntimeException(e);
		}
        finally {
        	if (output != null)
				try {
					output.close();
				} catch (IOException e) {
				}
        }
    }
    
    public static Charset toCharset(String charset) {
        return charset == null ? Charset.defaultCharset() : Charset.forName(charset);
    }
    
    public static String toUnicode(String str) {
    	char[] arChar = str.toCharArray();
		int iValue = 0;
		String uStr = "";
		for (int i = 0; i < arChar.length; i++) {
			iValue = str.charAt(i);
			if (iValue <= 256) {
				uStr += str.charAt(i);
			} else {
				uStr += "\\u" + String.format("%04x", iValue);
			}
		}
		return uStr;
    } 
    
    public static List<String> toUnicode(Collection<String> strs) {
    	// Null gives an immutable empty list; otherwise each escaped string is also printed to
    	// standard output.
    	if(strs == null)
    		return Collections.emptyList();
    	List<String> result = new ArrayList<String>(strs.size());
    	for(String s : strs) {
    		System.out.println(toUnicode(s));
    		result.add(toUnicode(s));
    	}
    	return result;
    }
    
    public static void main(String[] args) throws UnsupportedEncodingException {
    	System.out.println(toUnicode("你好￥{}"));
	}
}
