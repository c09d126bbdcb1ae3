/*
 * Pins the exact JSON text that each ReturnInfoUtil builder produces: an object with returnFlag
 * first and data second. The flag comes from Constants, and in the not-logged-in and
 * other-logged-in cases the data is also a fixed message from Constants.
 */
package com.dratatra.framework.common.util;

import static org.junit.Assert.assertEquals;

import com.dratatra.framework.common.constant.Constants;

import org.junit.Test;

public class ReturnInfoUtilTest {

	@Test
	public void buildersGiveTheFlagsOfConstants() {
		// The expected text has no spaces, writes an int array as a JSON array and a string as a
		// quoted string. Any change in field order or formatting breaks these equalities.
		assertEquals("{\"returnFlag\":\"" + Constants.RETURN_FLAG_SUCCESS + "\",\"data\":[1,2]}",
				ReturnInfoUtil.getSuccessReturnData(new int[] { 1, 2 }));
		assertEquals("{\"returnFlag\":\"" + Constants.RETURN_FLAG_FAIL + "\",\"data\":\"x\"}",
				ReturnInfoUtil.getFailReturnData("x"));
		assertEquals("{\"returnFlag\":\"" + Constants.RETURN_FLAG_NO_LOGINED + "\",\"data\":\""
				+ Constants.USER_NOT_LOGINED + "\"}", ReturnInfoUtil.getUserNoLoginedReturnData());
		// This builder takes no argument and its data is the USER_OTHER_LOGINED constant, whereas
		// getOperateExpireReturnData passes its argument through as the data.
		assertEquals("{\"returnFlag\":\"" + Constants.RETRUN_FLAG_OTHER_LOGINED + "\",\"data\":\""
				+ Constants.USER_OTHER_LOGINED + "\"}", ReturnInfoUtil.getUserOtherLoginedReturnData());
		assertEquals("{\"returnFlag\":\"" + Constants.RETRUN_FLAG_OPERATE_EXPIRE + "\",\"data\":\"y\"}",
				ReturnInfoUtil.getOperateExpireReturnData("y"));
	}
}
