/*
 * Logs a user in against a remote service and keeps the result in a session map that the caller
 * supplies. loginFromOM fetches a JSON envelope over HTTP and passes it to parseJson. parseJson
 * stores a UserPermission under Constants.SESSION_USER only when the remote call succeeds and the
 * user's kind is "1". getUserPermission and getSessionUser read that same session entry back, so
 * login must run first for them to find a user.
 */
package com.dratatra.framework.common.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratatra.framework.common.constant.Constants;
import com.dratatra.framework.common.httpconnect.ConnectInfo;
import com.dratatra.framework.common.httpconnect.HttpTools;
import com.dratatra.framework.common.util.ReturnInfoUtil;
import com.dratatra.framework.view.bean.Permission;
import com.dratatra.framework.view.bean.UserPermission;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoginUtil {
	
	/**
	 * Builds a connection to url and sends a GET to the srvLet path with paras. Any HTTP failure
	 * propagates as an exception; otherwise the body goes straight to parseJson.
	 */
	public static String loginFromOM(String url,String srvLet,Map<?,?> paras,Map<?,?> session)throws Exception{
		ConnectInfo con = new ConnectInfo(url);
		String json = HttpTools.doGet(con, srvLet, paras);
		return LoginUtil.parseJson(json,session);
	}
	
	public static String parseJson(String json,Map session){
		Map<?,?> resultMap = JSON.parseObject(json,Map.class);
		String returnFlag = (String)resultMap.get(Constants.RETURN_FLAG);
		if(Constants.RETURN_FLAG_SUCCESS.equals(returnFlag)){
			String data = null;
			// The remote data field may arrive as a nested JSON object or as a JSON-encoded
			// string, so both forms are turned into a string before mapping to UserPermission.
			if(resultMap.get(Constants.RETURN_DATA) instanceof JSONObject){
				JSONObject o = (JSONObject)resultMap.get(Constants.RETURN_DATA);
				data = o.toString();
			}else{
				data = (String)resultMap.get(Constants.RETURN_DATA);
			}
			UserPermission userPerInfo = JSON.parseObject(data,UserPermission.class);
			// Only kind "1" may log in. Any other kind gets a failure envelope, and nothing is
			// written to the session.
			if("1".equals(userPerInfo.getKind())){
				session.put(Constants.SESSION_USER, userPerInfo);
				return ReturnInfoUtil.getSuccessReturnData("登录成功!");
			}else{
				return ReturnInfoUtil.getFailReturnData("您没有权限登录,请联系管理员!");
			}
		}else{
			// A non-success remote reply is passed back verbatim, keeping its original flag and
			// message.
			return json;
		}
	}
	
	public static String getUserPermission(Map session){
		UserPermission userPerInfo = (UserPermission)session.get(Constants.SESSION_USER);
		if(userPerInfo!=null){
			return ReturnInfoUtil.getSuccessReturnData(userPerInfo);
		}else{
			// With no stored user the flag is still success, so callers must check the data field,
			// not the flag, to tell whether anyone is logged in.
			return ReturnInfoUtil.getSuccessReturnData("");
		}
	}
	
	public static UserPermission getSessionUser(Map session){
		return (UserPermission) session.get(Constants.SESSION_USER);
	}
	
	public static Boolean checkResourcePermissionView(UserPermission up,String resource){
		List<Permission> perList = up.getPermission();
		Boolean hasPriv = false;
		if(perList!=null){
			Iterator<Permission> iterator = perList.iterator();
			while(iterator.hasNext()){   
				Permission per = iterator.next();
				// A permission matches if either its name or its number equals resource. up and
				// resource must be non-null, and a null permission list means no access.
				if(resource.equals(per.getName())||resource.equals(per.getNo())){
					hasPriv = true;
					break;
				}
			}
		}
		return hasPriv;
	}
}
