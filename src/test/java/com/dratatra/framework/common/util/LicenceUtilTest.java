/*
 * Exercises LicenceUtil's chain of createLicence, readLicence and compareLicence. A licence text
 * made with one key decodes with that same key back into its start date, end date and MAC list,
 * and fails to decode with any other key. The comparison is expected to pass when today lies
 * within the dates and the MAC list is null or holds this machine's MAC.
 */
package com.dratatra.framework.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dratatra.framework.view.bean.CdsLicence;

import org.junit.Test;

public class LicenceUtilTest {
	/**
	 * The same key is used both to create and to read, so each round trip decodes with the key it
	 * was made with.
	 */
	private static final String KEY = "testkey8";

	/**
	 * Runs the whole chain: encode a licence with KEY, decode it with KEY, then check the decoded
	 * licence against the current date and this machine's MAC.
	 */
	private static boolean compare(String start, String end, String... macs) throws Exception {
		return LicenceUtil.compareLicence(LicenceUtil.readLicence(LicenceUtil.createLicence(KEY, start, end, macs), KEY));
	}

	@Test
	public void createdLicenceReadsBackOnlyWithItsKey() throws Exception {
		String text = LicenceUtil.createLicence(KEY, "20200101", "20301231", new String[] { "AA-BB" });
		CdsLicence licence = LicenceUtil.readLicence(text, KEY);
		assertEquals("20200101", licence.getStartTime());
		assertEquals("20301231", licence.getEndTime());
		assertArrayEquals(new String[] { "AA-BB" }, licence.getMacs());
		// readLicence must throw for a wrong key; reaching fail() means the text decoded anyway.
		try {
			LicenceUtil.readLicence(text, "otherkey");
			fail();
		} catch (Exception e) {
			// another key cannot read it
		}
	}

	@Test
	public void compareChecksDatesAndThisMachinesMac() throws Exception {
		String mac = GetMacAddressUtil.getCurrentUseMac();
		// The MAC must be upper-case hex pairs joined by hyphens, for example 00-11-22-33-44-55,
		// the same form the licence's MAC list is written in below.
		assertTrue(mac, mac.matches("([0-9A-F]{2}-)+[0-9A-F]{2}"));
		// With a null MAC list the check passes on any machine, provided today falls between
		// 2000-01-01 and 2999-12-31.
		assertTrue(compare("20000101", "29991231", (String[]) null));
		assertTrue(compare("20000101", "29991231", "00-11-22-33-44-55", mac));
		// Both a range that ended in 2000 and a range that starts in 2999 must fail, so both ends
		// of the range are checked.
		assertFalse(compare("20000101", "20000102", (String[]) null));
		assertFalse(compare("29990101", "29991231", (String[]) null));
		// A list that lacks this machine's MAC fails even when the dates are valid.
		assertFalse(compare("20000101", "29991231", "00-11-22-33-44-55"));
	}
}
