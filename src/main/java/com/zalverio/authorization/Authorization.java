/*
 * Guards every request under /secure/ by looking in the session for an attribute keyed by that
 * session's own id, which login stores. Requests that carry it continue down the filter chain, and
 * all others are redirected to the authorization-failure target from the "Authentication" bundle.
 */
package com.zalverio.authorization;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet Filter implementation class Authorization
 */
@WebFilter("/secure/*")
public class Authorization implements Filter {

	/**
	 * @see Filter#destroy()
	 */
	public void destroy() {
	}

	/**
	 * @see Filter#doFilter(ServletRequest, ServletResponse, FilterChain)
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		ResourceBundle bundle = ResourceBundle.getBundle("Authentication", Locale.US);

		String failure = bundle.getString("LOGIN_PAGE_FAILURE_AUTHORIZATION_REDIRECT");

		// getSession() creates a session when none exists, and its fresh id has no attribute, so a
		// visitor without a login session is redirected rather than passed on.
		if (
				((HttpServletRequest) request).getSession().getAttribute(((HttpServletRequest) request).getSession().getId()) != null) {
				chain.doFilter(request, response);
		} else {
				
			((HttpServletResponse) response).sendRedirect(failure);
		}

	}

	/**
	 * @see Filter#init(FilterConfig)
	 */
	public void init(FilterConfig fConfig) throws ServletException {
	}

}
