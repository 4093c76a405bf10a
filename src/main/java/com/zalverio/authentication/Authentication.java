/*
 * Handles login form posts. It reads the success and failure targets and the two request parameter
 * names from the US-locale "Authentication" bundle, checks the submitted credentials with
 * LdapAuthentication, and forwards to one target or the other. On success it renews the session id
 * before it records the user in the session.
 */
package com.zalverio.authentication;

import com.app.customer.util.LdapAuthentication;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class for Servlet: Authentication
 * 
 */
@WebServlet("/Authentication")
public class Authentication extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private String businessDelegateURL = null;
	private String referer= null;
	
	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		ResourceBundle bundle = ResourceBundle.getBundle("Authentication",
				Locale.US);

		String success = bundle
				.getString("LOGIN_PAGE_SUCCESS_REDIRECT");
		String failure = bundle
				.getString("LOGIN_PAGE_FAILURE_REDIRECT");
		String username = bundle
				.getString("LOGIN_PAGE_USERNAME_ATTRIBUTE_NAME");
		String password = bundle
				.getString("LOGIN_PAGE_PASSWORD_ATTRIBUTE_NAME");
		try {
				LdapAuthentication auth = new LdapAuthentication();
				String userName= request.getParameter(username);
				String passWord=request.getParameter(password);
				// A null or empty username or password is rejected before checkAuthentication
				// runs, so no LDAP call is made for blank input.
				if(userName != null && !"".equalsIgnoreCase(userName) && passWord != null && !"".equalsIgnoreCase(passWord) && auth.checkAuthentication(userName, passWord)) {
					System.out.println("Authentication success for user");
					// getSession() creates a session if none exists, because changeSessionId
					// throws IllegalStateException without one. Changing the id after login stops
					// a session id issued before login from staying valid.
					request.getSession();
					request.changeSessionId();
					// The logged-in user is stored under the session id; the Authorization filter checks for it
					request.getSession().setAttribute(request.getSession().getId(), userName);
					request.getRequestDispatcher(success).forward(
							request, response);
				} else {
					System.out.println("Authentication failed for user object");
					request.setAttribute("error", "Unknown login, try again");
					request.getRequestDispatcher(failure).forward(
							request, response);
					
				}
			
			
		} catch (Exception e) {
			// LDAP or forwarding exceptions raised inside the try end on the same failure view
			// with the same message as a wrong password.
			e.printStackTrace();
			request.setAttribute("error", "Unknown login, try again");
			request.getRequestDispatcher(failure).forward(
					request, response);
		}
		
	}

	
	
	
}
