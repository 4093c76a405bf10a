/*
 * Decides whether a user name and password are valid by attempting a simple bind to the LDAP
 * directory with them. The directory URL and the DN pattern come from the Authentication resource
 * bundle, and the user name is substituted into that pattern to form the bind principal.
 */
package com.app.customer.util;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

/**
 * Checks a user name and password by a simple bind to the LDAP directory
 */
public class LdapAuthentication {

	/**
	 * Returns true when the bind succeeds and false when the directory rejects the credentials;
	 * other naming failures, such as an unreachable server, propagate to the caller.
	 */
	public boolean checkAuthentication(String userName, String passWord) throws NamingException {
		// Locale.US pins the bundle lookup, so the server's default locale cannot select a
		// different properties file.
		ResourceBundle bundle = ResourceBundle.getBundle("Authentication", Locale.US);
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, bundle.getString("LDAP_URL"));
		// MessageFormat fills the {0} placeholder of the configured DN pattern with the user name.
		env.put(Context.SECURITY_PRINCIPAL, MessageFormat.format(bundle.getString("LDAP_USER_DN"), userName));
		env.put(Context.SECURITY_CREDENTIALS, passWord);
		try {
			// The context is opened only to prove the bind works, then closed at once.
			new InitialDirContext(env).close();
			return true;
		} catch (AuthenticationException e) {
			return false;
		}
	}
}
