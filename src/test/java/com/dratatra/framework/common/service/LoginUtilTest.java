/*
 * Runs LoginUtil against a StubHttpServer standing for the login server. login sets the server's
 * reply, calls loginFromOM with fixed parameters and a map used as the session, and checks the
 * request path and query. The tests cover a permitted user being stored, a refused kind and a
 * server failure. They also cover reading the stored user's permissions and checking a resource by
 * permission name or number.
 */
package com.dratatra.framework.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratatra.framework.common.httpconnect.StubHttpServer;
import com.dratatra.framework.common.util.ReturnInfoUtil;
import com.dratatra.framework.view.bean.Permission;
import com.dratatra.framework.view.bean.UserPermission;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LoginUtilTest {
	/**
	 * A user of kind "1" with one permission whose name, number and role are set.
	 */
	private static final String USER = "{\"kind\":\"1\",\"permission\":[{\"name\":\"查看\",\"no\":\"101\",\"role\":12}]}";

	private StubHttpServer server;
	private Map<String, Object> session = new HashMap<String, Object>();

	@Before
	public void start() throws Exception {
		server = new StubHttpServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	private String login(String reply) throws Exception {
		server.reply = reply;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("user", "u1");
		params.put("pwd", "p");
		String result = LoginUtil.loginFromOM(server.url() + "/om", "login", params, session);
		assertEquals("/om/login", server.path);
		// The parameters arrive in insertion order, as the LinkedHashMap gives them.
		assertEquals("user=u1&pwd=p", server.query);
		return result;
	}

	@Test
	public void loginOfKindOnePutsTheUserInTheSession() throws Exception {
		// A reply with returnFlag "0" and a user of kind "1" gives the success message and stores
		// the parsed user in the session.
		assertEquals(ReturnInfoUtil.getSuccessReturnData("登录成功!"), login("{\"returnFlag\":\"0\",\"data\":" + USER + "}"));
		UserPermission user = LoginUtil.getSessionUser(session);
		assertEquals("1", user.getKind());
		assertEquals("101", user.getPermission().get(0).getNo());

		session.clear();
		// Here data is the user JSON encoded again as a JSON string, and loginFromOM must still
		// parse it into a user.
		login("{\"returnFlag\":\"0\",\"data\":" + JSON.toJSONString(USER) + "}");
		assertEquals("查看", LoginUtil.getSessionUser(session).getPermission().get(0).getName());
	}

	@Test
	public void loginOfAnotherKindFailsAndServerFailureComesBackUnchanged() throws Exception {
		// A user of another kind gets the fail reply, and nothing is stored in the session.
		assertEquals(ReturnInfoUtil.getFailReturnData("您没有权限登录,请联系管理员!"),
				login("{\"returnFlag\":\"0\",\"data\":{\"kind\":\"0\"}}"));
		assertNull(session.get("sessionUser"));

		String refused = "{\"returnFlag\":\"-1\",\"data\":\"密码错误\"}";
		// A reply whose returnFlag is not "0" comes back unchanged, and the session is left
		// untouched.
		assertEquals(refused, login(refused));
		assertNull(session.get("sessionUser"));
	}

	@Test
	public void permissionsOfTheSessionUser() {
		// With no user in the session, the reply carries an empty string as data.
		assertEquals("{\"returnFlag\":\"0\",\"data\":\"\"}", LoginUtil.getUserPermission(session));

		UserPermission user = JSON.parseObject(USER, UserPermission.class);
		session.put("sessionUser", user);
		JSONObject data = JSON.parseObject(LoginUtil.getUserPermission(session)).getJSONObject("data");
		assertEquals("1", data.getString("kind"));
		assertEquals("查看", data.getJSONArray("permission").getJSONObject(0).getString("name"));

		// A resource matches on either the permission's name or its number.
		assertTrue(LoginUtil.checkResourcePermissionView(user, "查看"));
		assertTrue(LoginUtil.checkResourcePermissionView(user, "101"));
		assertFalse(LoginUtil.checkResourcePermissionView(user, "102"));

		Permission p = new Permission();
		p.setRole(12);
		// Role 12 yields the list [0, 0, 1, 2].
		assertEquals(Arrays.asList(0, 0, 1, 2), p.getSepRole());
	}
}
