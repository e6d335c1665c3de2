/*
 * Replacement for the outside library com.schema (not the original): only the members that
 * this project calls.
 */
package com.schema.util;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class ObjectUtils
{
	/**
	 * @param bean objeto a describir.
	 * @return String el nombre de la clase con cada propiedad y su valor.
	 */
	public static String getBeanInfo(Object bean)
	{
		StringBuffer info = new StringBuffer(bean.getClass().getName());
		try
		{
			PropertyDescriptor[] props = Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors();
			for (int i = 0; i < props.length; i++)
			{
				if (props[i].getReadMethod() != null)
					info.append(" ").append(props[i].getName()).append("=").append(props[i].getReadMethod().invoke(bean, new Object[0]));
			}
		}
		catch (Exception e)
		{
			info.append(" ").append(e);
		}
		return info.toString();
	}
}
