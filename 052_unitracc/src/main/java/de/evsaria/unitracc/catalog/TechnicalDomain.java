package de.evsaria.unitracc.catalog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The class TechnicalDomain represents a tree of technical domains read
 * from an XML file and offers methods which reduce operations on the tree.
 * 
 * Technical domains form a tree of technical domains. Every domain has a shortcut.
 * For Example: GBGG is the domain GG below the domain GB.
 */
public class TechnicalDomain
{   
	private static Log _log = LogFactory.getLog(TechnicalDomain.class);
	/**
	 * every shortcut has this as the length of each 
	 * Teil-Sc for example GBGG has the length of 4 
	 * which is divided by two so we have two shortcuts:
	 * GB and GG
	 */
	private static final int LEVELLENGTH = 2; // the length of every shortcut
	
	/**
	 * The shortcut of this level
	 */
	private String _shortcut;
	
	/**
	 * List of technical domains
	 */
	private ArrayList _technicalDomains = new ArrayList();
	
	/**
	 * HashMap of all subdomains, keyed by their lowercase shortcut
	 */
	private HashMap _subDomains =  new HashMap();
	
	/**
	 * The title of the level
	 */
	private String _title;
	
	/**
	 * The ImageName of the level
	 */
	private String _imgName;
	
	/**
	 * Needed for BeanReader
	 */
	public TechnicalDomain(){}
	
	/**
	 * @param file the classpath resource of the XML file
	 * which is being parsed
	 */
	public TechnicalDomain(String file) throws Exception
	{
	   this();
	   
		BeanReader beanReader = new BeanReader();
		// Child elements sit directly under their parent, with no wrapper element around the
		// collection.
		beanReader.getXMLIntrospector().setWrapCollectionsInElement(false);
		beanReader.registerBeanClass("technicalDomain", TechnicalDomain.class);
	   InputStream in = Thread.currentThread().
	   								getContextClassLoader().getResourceAsStream(file);
	   TechnicalDomain dom;
	   try
	   {
	      dom = (TechnicalDomain)beanReader.parse(in);
	   }
	   finally
	   {
	      if (in != null)
	         in.close();
	   }

	   // Only subdomains, title, image and shortcut are taken from the parsed root. The technical
	   // domains list stays as this instance created it.
	   _subDomains = dom.getSubDomains();
		_title = dom.getTitle();
		_imgName = dom.getImgName();
		_shortcut = dom.getShortcut();
	}
	
	/**
	 * @return the list of technical domains
	 */
	public ArrayList getTechnicalDomains()
	{
		return _technicalDomains;
	}
	
	/**
	 * @return a hashmap of all direct subdomains, keyed by shortcut
	 */
	public HashMap getSubDomains()
	{
		return _subDomains;
	}
	
   /**
    * @return a list of all subdomains
    */
   public ArrayList getSubDomainsList()
   {
      ArrayList retVal = null;
      
      if(getSubDomains() != null && getSubDomains().values() != null)
      {
         // A new list is built, so changing it leaves the subdomain map untouched.
         retVal = new ArrayList(getSubDomains().values());
      }
      
      return retVal;
   }

	/**
	 * @return the shortcut
	 */
	public String getShortcut()
	{
		return _shortcut;
	}

	/**
	 * @return the image name
	 */
	public String getImgName()
	{
		return _imgName;
	}

	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return _title;
	}

   /**
    * @param shortcut
    * @return the picture of the deepest domain along the given shortcut
    * which has one, or the picture of this domain if shortcut is null
    */
   public String getPicture(String shortcut)
   {
      String retVal = null;
      
      if(shortcut == null)
         return getImgName();
      
      ArrayList a = splitShortcut(shortcut.toLowerCase());
      
      TechnicalDomain dom = null;
      do
      {
         // Each pass drops the last part before the next search, so the lookup climbs toward the
         // root. For "gbgg" where gg has no image, the next pass searches "gb". The search ends
         // at this domain, with null if it has no image either.
         dom = findByShortcut(a, 0);
         retVal = dom.getImgName();
         if(a.size() > 0)
            a.remove(a.size() - 1); 
      }while((retVal == null) && dom != this);

      return retVal;
   }
   
   /**
    * @param shortcut
    * @return the domain found for the given shortcut,
    * or this domain if shortcut is null
    */
   public TechnicalDomain getPictureDomain(String shortcut)
   {
      TechnicalDomain retVal = null;
      
      if(shortcut == null)
         return this;
      
      ArrayList a = splitShortcut(shortcut.toLowerCase());
      
      TechnicalDomain dom = null;
      do
      {
         dom = findByShortcut(a, 0);
         retVal = dom;
         if(a.size() > 0)
            a.remove(a.size() - 1); 
      }while((retVal == null));

      return retVal;
   }
	
	/**
	 * @param technicalDomains the technicalDomains to set
	 */
	public void setTechnicalDomains(ArrayList technicalDomains)
	{
		_technicalDomains = technicalDomains;
	}
	

	/**
	 * @param shortcut the shortcut to set
	 */
	public void setShortcut(String shortcut)
	{
		// Shortcuts are kept lowercase, because map keys and lookups both compare lowercase
		// strings. A null shortcut throws NullPointerException.
		_shortcut = shortcut.toLowerCase();
	}

	/**
	 * @param imgName the imgName to set
	 */
	public void setImgName(String imgName)
	{
		_imgName = imgName;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title)
	{
		_title = title;
	}
	
	/**
	 * Adds the given domain as subdomain, keyed by its lowercase shortcut
	 * @param domain
	 */
	public void addTechnicalDomain(TechnicalDomain domain)
	{
		 // The subdomain's shortcut must be set before it is added. A second domain with the same
		 // shortcut replaces the first.
		 _subDomains.put(domain.getShortcut().toLowerCase(),domain);
	}
	
	/**
	 * this Methode searches the tree and returns the 
	 * technicalDomain which refers to the given shortcut.
	 * 
	 * Examples: 
	 *    findByShortcut("GB") 	=> returns the domain GB
	 *    findByShortcut("GBGG")	=> returns the domain GBGG
	 *    findByShortcut("EP")		=> returns this domain because
	 *    									EP isn't in the tree
	 * 
	 * @param shortcut
	 * @return the found domain, or null if shortcut is null or blank
	 */
	public TechnicalDomain findByShortcut(String shortcut)
	{
	   _log.debug("We are looking for shortcut: " + shortcut);
	   
	   // A null or blank shortcut yields null. An unmatched shortcut instead yields the nearest
	   // matched ancestor or this domain.
	   if (shortcut == null || shortcut.trim().length() == 0)
			return null;

      /* All shortcuts are saved lowercase so make it so;
       * If the given Sc isnt lowercase -> method would never 
       * find it
       */
		ArrayList a = splitShortcut(shortcut.toLowerCase());

		return findByShortcut(a, 0);
	}

	/**
	 *@overwritten toString
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("Domain [ title=");
		sb.append(getTitle());
     sb.append(" sc=");
		sb.append(getShortcut());
     sb.append(" sd=");
		sb.append(getSubDomains().size());
     sb.append(" img=");
		sb.append(getImgName());
     sb.append("]");
		
		return sb.toString();
	}
	
	/**
	 * Collects all subdomains under the given domain and adds it to the given list
	 * @param domain
	 * @param aList
	 */
	public void collectSubDomains(TechnicalDomain domain, ArrayList aList)
	{
	   if(domain.getSubDomains() != null && domain.getSubDomains().size() > 0)
	   {
	      Iterator ita = domain.getSubDomains().values().iterator();
	      while(ita.hasNext())
	      {
	         TechnicalDomain dom = (TechnicalDomain) ita.next();
	         aList.add(dom);
	         // Traversal is depth-first, and each domain is added before its own subdomains.
	         // Sibling order follows HashMap iteration, so it is not stable.
	         collectSubDomains(dom, aList);
	      }
	   }
	}
	
   /**
    * Collects all subdomains under the calling domain 
    * and adds it to the given list
    * @param aList
    */
   public void collectSubDomains(ArrayList aList)
   {
      collectSubDomains(this, aList);
   }

	/**
	 * This methode searches the tree and returns the 
	 * technicalDomain which refers to the shortcut contained 
	 * in aList at place circulation
	 * 
	 * @param aList A List of shortcut-strings 
	 * 			    which can be returned via splitShortcut  
	 * @param circulation
	 * @return the deepest domain found along the shortcut parts
	 */
	private TechnicalDomain findByShortcut(ArrayList aList, int circulation)
	{
		// An empty part list means no descent was asked for, so the domain this call runs on is
		// the answer.
		if (aList.isEmpty())
		{
			return this;
		}
     
		String scs = (String) aList.get(circulation);

		// An unknown part stops the descent and returns the deepest domain matched so far; "gbep"
		// with gb present but ep absent returns gb.
		if (getSubDomains().containsKey(scs) == false)
		{
			return this;
		}

		// The last part has matched, so the subdomain itself is returned.
		if (aList.size() == circulation + 1)
		{
			return (TechnicalDomain) getSubDomains().get(scs);
		}
		else
		{
			TechnicalDomain dom = (TechnicalDomain) getSubDomains().get(scs);
			circulation++;
			return dom.findByShortcut(aList, circulation);
		}
	}

	/**
	 * Method which divides a shortcut in its parts.
	 * For example: GBGG is divides in GB and GG
	 * @param shortcut
	 * @return the list of shortcut parts
	 */
	private ArrayList splitShortcut(String shortcut)
	{
		StringBuffer sb = new StringBuffer(shortcut);
		ArrayList retVal = new ArrayList();
	
		while(sb.length() > 0)
		{
		   // Parts are cut two characters at a time and any rest of two or fewer becomes the last
		   // part, so "gbggx" gives gb, gg, x and "gbg" gives gb, g. An empty string gives an
		   // empty list.
		   if(TechnicalDomain.LEVELLENGTH < sb.length())
		   {
	         retVal.add(sb.substring(0, TechnicalDomain.LEVELLENGTH));
            sb.delete(0, TechnicalDomain.LEVELLENGTH);
		   }
		   else
		   {
            retVal.add(sb.toString());
            sb.delete(0, sb.length());
		   }
		}
		
		return retVal;
	}
}
