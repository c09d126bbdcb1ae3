/*
 * Shared string constants for return codes, session map keys, request parameter names and
 * user-facing messages, used across the framework's actions and utilities.
 */
package com.dratatra.framework.common.constant;

import java.io.File;

/**
 * 系统公共常量
 **/

public class Constants {
    /**
     * 文件分隔符
     */
    public static final String SEPARTOR = File.separator;

    /**
     * 操作成功状态码
     */
    public static final String RETURN_FLAG_SUCCESS = "0";
    /**
     * 操作失败状态码
     */
    public static final String RETURN_FLAG_FAIL = "-1";
    /**
     * 用户没有登录
     */
    public static final String RETURN_FLAG_NO_LOGINED = "-2";
    /**
     * 用户其他地方登录
     */
    public static final String RETRUN_FLAG_OTHER_LOGINED = "-3";
    /**
     * 操作过期
     */
    public static final String RETRUN_FLAG_OPERATE_EXPIRE = "-4";
    
    /**
     * 用户状态或信息
     */
    public static final String CLIENTSESSION = "clientsession";
    /**
     * The return codes above are strings, so compare them with equals and not as numbers.
     */
    public static final String RETURN_FLAG = "returnFlag";
    public static final String RETURN_DATA = "data";
    /**
     * The base actions read and remove the logged-in user under this session map key;
     * CLIENTSESSION serves both as a session key and as a request parameter name.
     */
    public static final String SESSION_USER = "sessionUser";
    /**
     * GENERAL_USER has the same text as RETURN_FLAG_SUCCESS, so a bare "0" cannot show which of
     * the two is meant.
     */
    public static final String GENERAL_USER = "0";
    public static final String ADMIN_USER = "1";

    public static final String SYSTEM_NAME = "systemName";
    public static final String RIGHT_NAME = "rightName";
    public static final String TECHNIQUE_NAME = "techniqueName";

    /**
     * 配置文件中的属性
     */
    public static final String DS_DRIVE_ORACLE = "oracle.jdbc.driver.OracleDriver";

    
    /**
	* session过久提醒
	*/
	public static final String SESSION_OUT_MESG = "您未登录或离开系统过久,请重新登录!";
	/**
	* 用户未登录
	*/
	public static final String USER_NOT_LOGINED = "无用户登录信息!";
	/**
	* 用户被其他客户端登录
	*/
	public static final String USER_OTHER_LOGINED = "用户在其他客户端登录!";
   	
	/**
	 * license Server 的 serverName
	 */
	public static final String LICENCE_KEY = "dratatra";
}
