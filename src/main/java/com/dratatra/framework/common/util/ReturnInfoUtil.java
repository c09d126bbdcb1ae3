package com.dratatra.framework.common.util;

import net.sf.json.JSONObject;

public class ReturnInfoUtil {
	
	public static String getSuccessReturnData(Object data){
		JSONObject json = new JSONObject();
    	json.put("returnFlag", "0");
    	json.put("data", data);
		return json.toString();
	}
	
	public static String getFailReturnData(String errorMsg){
		JSONObject json = new JSONObject();
    	json.put("returnFlag", "-1");
    	json.put("data", errorMsg);
		return json.toString();
	}
	
	public static String getUserNoLoginedReturnData(){
		JSONObject json = new JSONObject();
    	json.put("returnFlag", "-2");
    	json.put("data", "无用户登录信息!");
		return json.toString();
	}
	
	public static String getUserOtherLoginedReturnData(){
		JSONObject json = new JSONObject();
    	json.put("returnFlag", "-3");
    	json.put("data", "用户在其他客户端登录!");
		return json.toString();
	}
	
	public static String getOperateExpireReturnData(Object data){
		JSONObject json = new JSONObject();
    	json.put("returnFlag", "-4");
    	json.put("data", data);
		return json.toString();
	}

}
