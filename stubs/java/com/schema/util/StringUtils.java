/*
 * Replacement for the outside library com.schema (not the original): only the members that
 * this project calls.
 */
package com.schema.util;

public class StringUtils
{
	/**
	 * @return String text con cada aparicion literal de search cambiada por replacement.
	 */
	public static String replaceAll(String text, String search, String replacement)
	{
		return text.replace(search, replacement);
	}
}
