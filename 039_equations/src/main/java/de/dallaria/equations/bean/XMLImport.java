package de.dallaria.equations.bean;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * Class for doing import of xml files 
 * 
 */
public class XMLImport 
{
    public static final Logger log = Logger.getLogger(XMLImport.class);
    
    private SAXReader reader;
    
    public XMLImport()
    {
        this.reader = new SAXReader();
    }

    /**
	 * parses an XML document
	 */
	public Document importDoc(String file)
	{
	    // wrapper so the stream is closed even if an exception occurs
	    BufferedInputStream bufferedIn = null;
	    
	    bufferedIn = new BufferedInputStream(this.getClass().getResourceAsStream(file));
	    
		Document doc = null;
	    try
		{
		    doc = this.reader.read(bufferedIn);
		}
		
		catch(DocumentException ex)
		{
		    log.debug("DocumentException: " + ex.getMessage());
			return null;
		}
        
        finally
        {
            this.closeInputStream(bufferedIn);
        }
		
		return doc;
	}
    
    /** wraps inputstream.close by try/catch */
    private void closeInputStream(InputStream in)
	{
		if (in != null)
		{
			try 
			{
			    in.close();
				in = null;
			} 
		
			catch (IOException e) 
			{
			    log.debug("IOException: " + e.getMessage());
			}
		}
	}    
}
