/*
 * Replacement for the outside library com.schema (not the original): only the members that
 * this project calls.
 */
package com.schema.patterns;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ResourceLocator
{
	/**
	 * @param name nombre JNDI.
	 * @return Object el objeto ligado a ese nombre.
	 */
	public static Object getResource(String name) throws NamingException
	{
		return new InitialContext().lookup(name);
	}
}
