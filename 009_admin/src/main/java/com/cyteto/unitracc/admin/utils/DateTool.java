/*
 * Lenient number helpers: the parsers return 0 on any failure, such as null, "abc" or an
 * overflowing value. greater is a strict comparison.
 */
package com.cyteto.unitracc.admin.utils;

public class DateTool
{
	public int parseInt(String number)
	{
		int result = 0;
		try	{ result = Integer.parseInt(number); }
		catch(Exception ex) { result = 0; }

		return result;
	}

	public long parseLong(String number)
	{
		long result = 0l;
		try	{ result = Long.parseLong(number); }
		catch(Exception ex) { result = 0l; }

		return result;
	}

	public boolean greater(long l1, long l2)
	{
		if(l1 > l2)
			return true;

		return false;
	}
}
