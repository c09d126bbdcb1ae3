/*
 * Checks that FileLoadUtil.uploadFile copies a file to a destination path byte for byte and
 * returns true. It also checks that when the destination's parent folders do not exist, the method
 * returns false and creates nothing. The TemporaryFolder rule gives each run a fresh directory.
 */
package com.dratatra.framework.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileLoadUtilTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void uploadCopiesTheBytesAndReportsAMissingFolder() throws Exception {
		File src = dir.newFile("src.bin");
		// (byte) 0xff is -1 as a Java byte, so including it checks that a byte with the high bit
		// set survives the copy unchanged.
		byte[] bytes = { 1, 2, 3, (byte) 0xff };
		FileUtils.writeByteArrayToFile(src, bytes);
		File dest = new File(dir.getRoot(), "dest.bin");
		assertTrue(FileLoadUtil.uploadFile(src, dest.getPath()));
		assertArrayEquals(bytes, FileUtils.readFileToByteArray(dest));

		// Neither "no" nor "no/such" exists under the root, so the copy has no parent folder to
		// write into.
		File missing = new File(dir.getRoot(), "no/such/dest.bin");
		assertFalse(FileLoadUtil.uploadFile(src, missing.getPath()));
		assertFalse(missing.exists());
	}
}
