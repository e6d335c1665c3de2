/*
 * Replacement for the outside library com.schema (not the original): only the members that
 * this project calls.
 */
package com.schema.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class FileSettings
{
	/**
	 * @param fileName archivo XML, buscado como en FileUtils.getGlobalFile.
	 * @param xpath expresion XPath.
	 * @return String el texto en esa ruta, o null si el archivo no se puede leer.
	 */
	public static String getValue(String fileName, String xpath)
	{
		try
		{
			File file = FileUtils.getGlobalFile(fileName);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			return XPathFactory.newInstance().newXPath().evaluate(xpath, doc);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
