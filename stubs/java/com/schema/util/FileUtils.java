/*
 * Replacement for the outside library com.schema (not the original): only the members that
 * this project calls.
 */
package com.schema.util;

import java.io.File;
import java.net.URL;

public class FileUtils
{
	/**
	 * @param fileName nombre del archivo.
	 * @return File el archivo de ese nombre en el classpath, si no en esa ruta, si no null.
	 */
	public static File getGlobalFile(String fileName)
	{
		URL url = Thread.currentThread().getContextClassLoader().getResource(fileName);
		if (url != null && "file".equals(url.getProtocol()))
		{
			try
			{
				return new File(url.toURI());
			}
			catch (Exception e)
			{
			}
		}
		File file = new File(fileName);
		return file.exists() ? file : null;
	}
}
