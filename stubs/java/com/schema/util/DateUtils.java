/*
 * Replacement for the outside library com.schema (not the original): only the members that
 * this project calls.
 */
package com.schema.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils
{
	/**
	 * @param month de 1 a 12.
	 * @return Date ese dia a las 00:00.
	 */
	public static Date getDate(int day, int month, int year)
	{
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, day);
		return cal.getTime();
	}

	/**
	 * @return int los dias enteros de from a to (un cambio de horario no cuenta).
	 */
	public static int getDaysBetween(Date from, Date to)
	{
		return (int) Math.round((to.getTime() - from.getTime()) / 86400000.0);
	}
}
