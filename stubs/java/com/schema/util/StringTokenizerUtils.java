/*
 * Replacement for the outside library com.schema (not the original): only the members that
 * this project calls.
 */
package com.schema.util;

import java.util.ArrayList;

/**
 * Separa un texto por un delimitador que es un texto entero, no un conjunto de caracteres.
 * Un token vacio entre dos delimitadores conserva su lugar.
 */
public class StringTokenizerUtils
{
	private String[] tokens;

	public StringTokenizerUtils(String text, String delimiter)
	{
		ArrayList lista = new ArrayList();
		int desde = 0;
		int pos;
		while ((pos = text.indexOf(delimiter, desde)) != -1)
		{
			lista.add(text.substring(desde, pos));
			desde = pos + delimiter.length();
		}
		lista.add(text.substring(desde));
		tokens = (String[]) lista.toArray(new String[lista.size()]);
	}

	public int getTokensCount()
	{
		return tokens.length;
	}

	public String[] getTokens()
	{
		return tokens;
	}

	public String getFirstToken()
	{
		return tokens[0];
	}

	public String getLastToken()
	{
		return tokens[tokens.length - 1];
	}
}
