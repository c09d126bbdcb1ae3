/*
 * Copies a stream into a file. Try-with-resources closes both the given stream and the file even
 * when the copy throws, so the caller must not reuse the stream afterwards.
 */
package com.dratatra.framework.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class FileUtil {

	/**
	 * 将输入流全部写入文件（新建或覆盖），完成后关闭输入流和文件；目录不存在时抛出IOException
	 */
	public static void copy(InputStream in, File dest) throws IOException {
		try (InputStream input = in; OutputStream out = new FileOutputStream(dest)) {
			IOUtils.copy(input, out);
		}
	}
}
