/*
 * Builds the JSON reply envelopes used by the framework. Each method fills a net.sf.json object
 * with a Constants.RETURN_FLAG status and a Constants.RETURN_DATA payload and returns it as a
 * string. LoginUtil reads these same two keys back.
 */
package com.dratatra.framework.common.util;

import com.dratatra.framework.common.constant.Constants;

import net.sf.json.JSONObject;

public class ReturnInfoUtil {
	
	/**
	 * data may be any object the JSON library can serialise, for example the UserPermission bean
	 * that LoginUtil passes.
	 */
	public static String getSuccessReturnData(Object data){
		JSONObject json = new JSONObject();
    	json.put(Constants.RETURN_FLAG, Constants.RETURN_FLAG_SUCCESS);
    	json.put(Constants.RETURN_DATA, data);
		return json.toString();
	}
	
	public static String getFailReturnData(String errorMsg){
		JSONObject json = new JSONObject();
    	json.put(Constants.RETURN_FLAG, Constants.RETURN_FLAG_FAIL);
    	json.put(Constants.RETURN_DATA, errorMsg);
		return json.toString();
	}
	
	public static String getUserNoLoginedReturnData(){
		JSONObject json = new JSONObject();
    	// The no-login and other-login replies carry fixed messages from Constants instead of
    	// caller data.
    	json.put(Constants.RETURN_FLAG, Constants.RETURN_FLAG_NO_LOGINED);
    	json.put(Constants.RETURN_DATA, Constants.USER_NOT_LOGINED);
		return json.toString();
	}
	
	public static String getUserOtherLoginedReturnData(){
		JSONObject json = new JSONObject();
    	json.put(Constants.RETURN_FLAG, Constants.RETRUN_FLAG_OTHER_LOGINED);
    	json.put(Constants.RETURN_DATA, Constants.USER_OTHER_LOGINED);
		return json.toString();
	}
	
	public static String getOperateExpireReturnData(Object data){
		JSONObject json = new JSONObject();
    	json.put(Constants.RETURN_FLAG, Constants.RETRUN_FLAG_OPERATE_EXPIRE);
    	json.put(Constants.RETURN_DATA, data);
		return json.toString();
	}

}
