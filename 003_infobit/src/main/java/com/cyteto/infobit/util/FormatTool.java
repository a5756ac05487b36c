/*
 * Template helpers that format dates, percentages and strings. Dates arrive as epoch milliseconds,
 * numeric strings or Date objects; the long and string overloads convert and delegate to the Date
 * forms, and string overloads return null when parsing fails. Shared static formatters are locked
 * while formatting, while per-call formatters need no lock.
 */
package com.cyteto.infobit.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FormatTool
{
	/**
	 * DateFormat and NumberFormat are not thread-safe, so each use of these shared instances runs
	 * inside a synchronized block on the instance.
	 */
	static DateFormat _medium = DateFormat.getDateInstance( DateFormat.MEDIUM, Locale.GERMANY );
	static NumberFormat _percent = NumberFormat.getPercentInstance();
	static DateFormat _long = DateFormat.getDateInstance( DateFormat.LONG, Locale.GERMANY );

	
	public String getAsUtf8( String encode )
	{
		try
		{
			// Encodes for URL query use, with spaces turning into plus signs: "a b&c" becomes
			// "a+b%26c".
			return URLEncoder.encode( encode, "UTF-8" );
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public String getAsString(Object o)
	{
		return String.valueOf(o);
	}
	
    public int getDurationInWeeks (long duration)
    {
        // a week has 7 * 24 * 60 * 60 * 1000 ms
        return (int) (duration / (604800000L)); 
    }
    
    public int getDay (long time)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal.get(Calendar.DATE);
    }

    
    public int getMonth (long time)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Calendar.MONTH counts from 0, so adding one makes January 1.
        return cal.get(Calendar.MONTH) + 1;
    }
	
	
	public int getYear (long time)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal.get(Calendar.YEAR);
    }
	
	
	public String removeHtml(String input)
    {
		if( input == null )
			return input;
    	
    	// Removes everything from a less-than sign to the next greater-than sign, so "<b>hi</b>"
    	// becomes "hi"; a lone "<" with no closing ">" is kept.
    	return input.replaceAll("<[^>]*>","");
    }
		
    /**
     * Method mediumDate.
     * @return String
     */
    public String mediumDate( long date )
    {
        return mediumDate( new Date( date ) );
    }
	
    /**
     * Method longDate.
     * @return String
     */
    public String longDate( long date )
    {
        // The quoted comma is a literal; the other letters are day, month, four-digit year and
        // 24-hour time fields.
        String pat = "dd.MM.yyyy  ',' HH:mm:ss";
        return formatDate( date, pat, Locale.GERMANY );
    }

	
	public String mediumDateUS( long date )
    {
		return formatDate( new Date( date ), DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH) );
    }
	
    /**
     * Method mediumDate.
     * @return String
     */
    public String mediumDate( long date, Locale locale )
    {
        return formatDate( new Date( date ), DateFormat.getDateInstance(DateFormat.MEDIUM, locale) );
    }
    
    
    public String mediumDate( String date, Locale locale )
    {
        try
        {
            // A non-numeric or null string makes parseLong throw, which becomes a null result.
            return mediumDate( Long.parseLong( date ), locale );
        }
        catch( Exception ex )
        {
            return null;
        }
    }
    
    public String mediumDate( Date date )
    {
        synchronized( _medium ) { return _medium.format( date ); }
    }

    
    public String mediumDate( Date date, Locale locale )
    {
        return formatDate( date, DateFormat.getDateInstance(DateFormat.MEDIUM, locale) );
    }

    
    /**
     * Method mediumDate.
     * @param date milliseconds as string
     * @return String
     */
    public String mediumDate( String date )
    {
        try
        {
            return mediumDate( Long.parseLong( date ) );
        }
        catch( Exception ex )
        {
            return null;
        }
    }
	
    /**
     * Method percent.
     * @param f
     * @return String
     */
    public String percent( float f )
    {
        synchronized( _percent ) { return _percent.format( f ); }
    }

    /**
     * Method percent.
     * @param f
     * @return String
     */
    public String percent( double f )
    {
        synchronized( _percent ) { return _percent.format( f ); }
    }
	
	
    public String formatDate( long date, String dFormat )
    {
    	// A new formatter per call uses the default locale; a malformed pattern makes applyPattern
    	// throw, which the string overload below turns into null.
    	SimpleDateFormat fmt = new SimpleDateFormat();
    	fmt.applyPattern( dFormat );
    	return fmt.format( new Date(date) );
    }
    
    
    
    public String formatDate( long date, String dFormat, Locale locale )
    {
    	SimpleDateFormat fmt = new SimpleDateFormat( dFormat, locale );
    	return fmt.format( new Date(date) );
    }    
	
	
	public String formatDate( String date, String dFormat )
	{
		try
		{
			return formatDate( Long.parseLong(date), dFormat );
		}
		catch( Exception ex )
		{
			return null;
		}
	}

	
    /**
     * Method makeLongDate.
     * note: month starts with 1 in this scope
     * @param day
     * @param month
     * @param year
     * @return long
     */
    public long makeLongDate( int day, int month, int year )
    {
        Calendar cal = Calendar.getInstance();
        // Clearing resets every field, so the result is midnight local time of that day instead of
        // carrying the current time of day.
        cal.clear();
        // The month is shifted to the 0-based Calendar value, so month 1 means January; the
        // lenient default calendar rolls out-of-range days into the next month.
        cal.set( year, month - 1, day );
        return cal.getTimeInMillis();
    }
	
    private String formatDate( Date date, DateFormat dFormat )
    {
        return dFormat.format(date);
    }
    
    
}
