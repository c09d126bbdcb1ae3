/*
 * Tests PortalBaseAction through an anonymous subclass whose doExecute either writes fixed JSON or
 * throws. Before each test, mocks give it a request and a response, and the response's writer
 * feeds a StringWriter so the output can be checked. A plain map stands in as the session, which
 * lets the session-user helpers be checked by putting and removing the "sessionUser" key.
 */
package com.dratatra.framework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dratatra.framework.common.util.ReturnInfoUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Before;
import org.junit.Test;

public class PortalBaseActionTest {
	private final StringWriter out = new StringWriter();
	private final Map<String, Object> session = new HashMap<String, Object>();
	/**
	 * When set, doExecute throws instead of writing. JUnit builds a new test instance per method,
	 * so every test starts with false and an empty writer.
	 */
	private boolean fail;

	private final PortalBaseAction action = new PortalBaseAction() {
		@Override
		public String doExecute() throws Exception {
			if (fail) {
				throw new IllegalStateException("boom");
			}
			writeJson("{\"a\":1}");
			return "success";
		}
	};

	@Before
	public void wire() throws Exception {
		HttpServletRequest request = mock(HttpServletRequest.class);
		HttpServletResponse response = mock(HttpServletResponse.class);
		// The PrintWriter has no auto-flush, so the next assertion holds only if writeJson flushes
		// or closes the writer.
		when(response.getWriter()).thenReturn(new PrintWriter(out));
		action.setServletRequest(request);
		action.setServletResponse(response);
		action.setSession(session);
	}

	@Test
	public void executeRunsDoExecuteAndTurnsAnExceptionIntoError() throws Exception {
		assertEquals("success", action.execute());
		assertEquals("{\"a\":1}", out.toString());
		fail = true;
		// execute catches the exception from doExecute and returns "error" instead of passing it
		// on.
		assertEquals("error", action.execute());
	}

	@Test
	public void sessionUserAndFailReply() throws Exception {
		assertFalse(action.validateSession());
		// validateSession is true only while the session holds the key "sessionUser".
		session.put("sessionUser", "u");
		assertTrue(action.validateSession());
		assertEquals("u", action.getSessionUser());
		action.clearSessionUser();
		assertFalse(action.validateSession());
		// getReturnFalse must give exactly the same text as ReturnInfoUtil.getFailReturnData for
		// the same message.
		assertEquals(ReturnInfoUtil.getFailReturnData("x"), action.getReturnFalse("x"));
	}
}
