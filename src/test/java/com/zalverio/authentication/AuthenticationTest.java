/*
 * Exercises sign-in and the session filter against an in-memory LDAP server loaded once for the
 * whole class. The signIn helper posts alice's credentials to the Authentication servlet. The
 * tests check the forward target, the new session and the stored user name, then pass that session
 * through the Authorization filter.
 */
package com.zalverio.authentication;

import static org.junit.Assert.*;

import com.unboundid.ldap.listener.InMemoryDirectoryServerTool;
import com.zalverio.authorization.Authorization;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.*;

public class AuthenticationTest {

	@BeforeClass
	public static void startDirectory() {
		// Serves dc=zalverio,dc=com on port 10389 with the entries in stubs/users.ldif, so the
		// users the tests sign in with must exist in that file.
		InMemoryDirectoryServerTool.main("--baseDN", "dc=zalverio,dc=com", "--port", "10389", "--ldifFile", "stubs/users.ldif");
	}

	/**
	 * Sends a POST with user name alice and the given password through a fresh servlet instance,
	 * then returns the response for its forward or redirect.
	 */
	private static MockHttpServletResponse signIn(MockHttpServletRequest request, String passWord) throws Exception {
		request.setMethod("POST");
		request.addParameter("username", "alice");
		request.addParameter("password", passWord);
		MockHttpServletResponse response = new MockHttpServletResponse();
		new Authentication().service(request, response);
		return response;
	}

	@Test
	public void rightPasswordSignsInAndPassesTheFilter() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		String before = request.getSession().getId();
		assertEquals("/secure/home.jsp", signIn(request, "alice-secret").getForwardedUrl());
		// A changed session id shows that sign-in replaces the session instead of reusing the one
		// created before it.
		assertNotEquals(before, request.getSession().getId());
		// The signed-in user name is stored under an attribute named by the new session id.
		assertEquals("alice", request.getSession().getAttribute(request.getSession().getId()));
		MockHttpServletRequest page = new MockHttpServletRequest();
		page.setSession(request.getSession());
		MockFilterChain chain = new MockFilterChain();
		new Authorization().doFilter(page, new MockHttpServletResponse(), chain);
		assertSame(page, chain.getRequest());
	}

	@Test
	public void wrongOrEmptyPasswordFails() throws Exception {
		// Both a wrong password and an empty password must be refused with the same error text.
		for (String passWord : new String[] { "bob-secret", "" }) {
			MockHttpServletRequest request = new MockHttpServletRequest();
			assertEquals("/login.jsp", signIn(request, passWord).getForwardedUrl());
			assertEquals("Unknown login, try again", request.getAttribute("error"));
		}
	}

	@Test
	public void filterRedirectsUnsignedSessions() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		new Authorization().doFilter(new MockHttpServletRequest(), response, chain);
		assertEquals("/login.jsp", response.getRedirectedUrl());
		// A null chain request means the filter stopped the request instead of passing it on.
		assertNull(chain.getRequest());
	}
}
