/*
 * Reads and writes the line-based SIS container file and offers helpers for postings. doRead turns
 * each line into a JPPosting by wrapping it with separator "_" and collects the postings in a
 * JPPContainer. doSave writes a container back in the same encoding. The other methods format
 * chiffres and dates, test a date against a window of weeks, and sort lists.
 */
package com.cyteto.unitracc.jobmarket.arbeitsagentur;

import com.cyteto.unitracc.jobmarket.arbeitsagentur.beans.JPPContainer;
import com.cyteto.unitracc.jobmarket.arbeitsagentur.beans.JPPosting;
import com.cyteto.unitracc.jobmarket.arbeitsagentur.beans.SISLineWrapper;
import com.thoughtworks.xstream.XStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SISDataManager
{
	private static XStream xstream;
	/**
	 * Path used by doRead() and doSave; only the second constructor sets it.
	 */
	private String jPPContainerFile;

	public SISDataManager()
	{
	}

	public SISDataManager(String jPPContainerFile)
	{
		this.jPPContainerFile = jPPContainerFile;
	}

	/**
	 * Each token becomes one posting parameter, in token order; a null or empty token array gives
	 * a posting with no parameters.
	 */
	public static JPPosting buildJppFromSISLine(SISLineWrapper line)
	{
		JPPosting jpp = new JPPosting();
		if ((line.getTokens() != null) && (line.getTokens().length > 0))
		{
			int length = line.getTokens().length;
			for (int i = 0; i < length; i++)
			{
				jpp.addParameter(line.getTokens()[i]);
			}
		}
		return jpp;
	}

	/**
	 * True only when date is strictly after now minus periode weeks: with periode 2 the limit is
	 * fourteen days back, and a date exactly on it returns false.
	 */
	public boolean isInRange(Calendar now, Calendar date, int periode)
	{
		boolean retVal = false;
		// The limit is a copy of now, moved back across year boundaries as needed.
		Calendar limit = (Calendar) now.clone();
		limit.add(Calendar.WEEK_OF_YEAR, -periode);
		if (date.after(limit))
		{
			retVal = true;
		}
		return retVal;
	}

	/**
	 * periode must be a decimal integer, otherwise NumberFormatException propagates; the check
	 * uses the current time.
	 */
	public boolean isInRange(Calendar date, String periode)
	{
		Integer i = new Integer(periode);
		return isInRange(Calendar.getInstance(), date, i.intValue());
	}

	/**
	 * A blank chiffre gives an empty string. If the first five characters are one of the listed
	 * values, getRefNummerVerbis is returned instead. Otherwise a chiffre of at least 13
	 * characters is split 5 + 8 + rest and the eight characters are reordered from yyyyMMdd:
	 * ABCDE12345678Z becomes "ABCDE 78.56.1234 Z". A shorter chiffre gives an empty string.
	 */
	public String getChiffre(JPPosting posting)
	{
		String chiffre = posting.getChiffre();
		if ((chiffre == null) || (chiffre.trim().length() == 0))
		{
			return "";
		}

		if (chiffre.trim().length() >= 5)
		{
			String dstNr = chiffre.substring(0, 5);
			ArrayList ficNrs = new ArrayList();
			ficNrs.add("10000");
			ficNrs.add("10001");
			ficNrs.add("10002");
			ficNrs.add("10003");
			ficNrs.add("10004");
			ficNrs.add("10005");
			ficNrs.add("10006");
			ficNrs.add("10007");
			ficNrs.add("10008");
			ficNrs.add("10009");
			if (ficNrs.contains(dstNr))
			{
				return posting.getRefNummerVerbis();
			}

		}

		String retVal = "";
		String formatDate = "";
		if (chiffre.trim().length() >= 13)
		{
			String pre = chiffre.substring(0, 5);
			String datum = chiffre.substring(5, 13);
			String post = chiffre.substring(13, chiffre.trim().length());
			if (datum.trim().length() == 8)
			{
				String yyyy = datum.substring(0, 4);
				String mm = datum.substring(4, 6);
				String dd = datum.substring(6, 8);
				formatDate = new StringBuffer().append(dd).append(".").append(mm).append(".").append(yyyy).toString();
			}
			retVal = new StringBuffer().append(pre).append(" ").append(formatDate).append(" ").append(post)
					.toString();
		}

		return retVal;
	}

	public JPPContainer doRead() throws IOException
	{
		return doRead(new File(this.jPPContainerFile));
	}

	public JPPContainer doRead(String file) throws IOException
	{
		return doRead(new File(file));
	}

	public JPPContainer doRead(File file) throws IOException
	{
		JPPContainer jPPContainer = new JPPContainer();
		FileInputStream fis = null;
		try
		{
			if (!file.canRead())
			{
				throw new IOException("Keine Leseberechtigung");
			}
			fis = new FileInputStream(file);

			InputStreamReader isr = new InputStreamReader(fis, "ISO-8859-1");

			BufferedReader buf_reader = new BufferedReader(isr);
			int i = 0;
			while (true)
			{
				i++;
				String line = buf_reader.readLine();
				// Reading stops at end of file or at the first blank line, so lines after a blank
				// line are never imported.
				if ((line == null) || (line.trim().length() == 0))
				{
					break;
				}
				try
				{
					SISLineWrapper importedLine = new SISLineWrapper();
					importedLine.wrap(line, "_");
					JPPosting jPPosting = buildJppFromSISLine(importedLine);

					jPPContainer.addJPPosting(jPPosting);
				}
				catch (NumberFormatException ex)
				{
					// A number error in any line aborts the whole read as an IOException, and the
					// postings gathered so far are discarded.
					throw new IOException(ex.getMessage());
				}
			}
			buf_reader.close();
			return jPPContainer;
		}
		catch (IOException ex)
		{
			throw new IOException(ex.getMessage());
		}
		finally
		{
			try
			{
				if (fis != null)
				{
					fis.close();
				}
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Writes one posting per line using its toString, in ISO-8859-1 as doRead reads it; a missing
	 * file is created first.
	 */
	public void doSave(JPPContainer jppContainer) throws IOException
	{
		System.out.println("++++ Saving imported SIS Data ++++");
		System.out.println(new StringBuffer().append("    location: ").append(this.jPPContainerFile).toString());

		Writer fw = null;
		StringBuffer exportString = new StringBuffer();
		try
		{
			Iterator ita = jppContainer.getJobs().iterator();
			while (ita.hasNext())
			{
				exportString.append((JPPosting) ita.next()).append("\n");
			}
			File f = new File(this.jPPContainerFile);
			f.createNewFile();
			if (!f.canWrite())
			{
				throw new IOException("Keine Schreibberechtigung");
			}
			// FileOutputStream without append truncates an existing file, so the file ends up
			// holding exactly this container's postings.
			fw = new OutputStreamWriter(new FileOutputStream(f), "ISO-8859-1");

			fw.write(exportString.toString());
			fw.close();
		}
		catch (IOException ex)
		{
			throw new IOException(ex.getMessage());
		}
		finally
		{
			try
			{
				if (fw != null)
				{
					fw.close();
				}
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}

		System.out.println("++++ Finished Saving Data ++++");
	}

	/**
	 * Returns epoch milliseconds as a string, parsed in the JVM default time zone; a trimmed
	 * length of 8 uses ddMMyyyy and 6 uses ddMMyy. Null, shorter input, any other length and
	 * unparseable text come back unchanged.
	 */
	public String formatDate(String dateString)
	{
		String retVal = dateString;

		SimpleDateFormat format = null;

		if ((dateString != null) && (dateString.trim().length() >= 6))
		{
			if (dateString.trim().length() == 8)
			{
				format = new SimpleDateFormat("ddMMyyyy");
			}
			else if (dateString.trim().length() == 6)
			{
				format = new SimpleDateFormat("ddMMyy");
			}

			Date date = new Date();
			try
			{
				date = format.parse(dateString);
				retVal = new Long(date.getTime()).toString();
			}
			catch (Exception ex)
			{
				System.out.println("Falsches Datumsformat");
			}
		}
		return retVal;
	}

	/**
	 * A failed parse normally makes new Long throw, which gives null; a digit-only input that
	 * formatDate leaves unchanged, such as a 7-digit string, comes back as that number.
	 */
	public Long formatDateLong(String dateString)
	{
		Long retVal = null;
		try
		{
			retVal = new Long(formatDate(dateString));
		}
		catch (Exception ex)
		{
			System.out.println("Falsches Datumsformat");
		}

		return retVal;
	}

	/**
	 * Sorts in place by natural order, or by its reverse when reverse is true; errors such as
	 * ClassCastException from non-comparable elements are printed, not thrown.
	 */
	public void sort(List list, boolean reverse)
	{
		try
		{
			if (reverse)
			{
				Collections.sort(list, Collections.reverseOrder());
			}
			else
			{
				Collections.sort(list);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
