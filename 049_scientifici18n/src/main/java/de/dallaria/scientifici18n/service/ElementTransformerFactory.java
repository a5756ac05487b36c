package de.dallaria.scientifici18n.service;

import de.dallaria.scientifici18n.elementtransformer.IElementTransformer;
import de.dallaria.scientifici18n.helper.PathComposer;
import de.dallaria.scientifici18n.localeconstants.LocaleConstants;
import de.dallaria.scientifici18n.xstreamcomposer.IXStreamComposer;
import de.dallaria.scientifici18n.xstreamcomposer.IXStreamSerializable;
import de.dallaria.scientifici18n.xstreamcomposer.XStreamComposer;

import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Factory-Class for parse an Object (e.g. LocaleConstants etc.)
 * from XML-Serialized files, depending on the kind of the Object
 * and the actual locale.
 * 
 */
public class ElementTransformerFactory {
	
	/**
	 * Builds transformers and constants by deserializing XML files chosen by application name,
	 * object id and the current locale.
	 */
	public static final Logger log = Logger.getLogger(ElementTransformerFactory.class);
	
	Locale locale;
	
	/**
	 * Base path handed to PathComposer; must end with "/" because the composer appends the
	 * application name directly.
	 */
	public static final String pathToResources = "/resources/";
	
	IXStreamComposer xStreamComposer;
	PathComposer pathComposer;
	ILocaleSubject localeSubject;
	
	/** the Application-Name */
	String applicationName;
	
	
	/**
	 * constructor of the ElementTransformerFactory
	 * @param applicationName - name of the Application, used to compose the resource paths
	 */
	public ElementTransformerFactory(String applicationName) {
		
		xStreamComposer = new XStreamComposer();
		this.applicationName = applicationName;
		// PathComposer must be registered as observer here, or updateLocale would never change the
		// file suffix.
		pathComposer = new PathComposer(pathToResources);
		localeSubject = new LocaleSubject();			
		localeSubject.addObserver(pathComposer);
	}

    /**
     * Private Constructor of the Factory
     */
    private ElementTransformerFactory() {    
        // do not use default-constructor!
    }
	
	/**
	 * @return Returns the locale.
	 */
	public Locale getLocale() {
		return locale;
	}	
	
	/**
	 * @param locale The locale to set.
	 */
	public void setLocale(Locale locale) {
		// Sets only this field; observers are not told, so composed paths keep the old locale. Use
		// updateLocale instead.
		this.locale = locale;		
	}	
	
	/**
	 * Method to deserialize the DecimalFormatter from XML to Object
	 * Uses the 'applicationName' and the actual locale to get the right
	 * .xml-File (DF) with XStream to compose the file to this object
	 * @return the IElementTransformer-Object	
	 */	
	public IElementTransformer generateDecimalFormatter() {
		
        log.debug("Entered generateDecimalFormatter()");
		
		// Object ids "df", "lc" and "ut" plus type "in"/"out" must match the resource file names.
		String path = composePath(applicationName,"df","");
        log.debug("composed path is '" + path + "'");
		// The cast fails with ClassCastException if the file holds another type.
		IElementTransformer trafo = (IElementTransformer)compose(path);
		return trafo;
	}
	
	
	/**
	 * Method to deserialize the Unit-Constants from XML to Object
	 * Uses the 'applicationName' and the actual locale to get the right
	 * .xml-File (LC) with XStream to compose the file to this object
	 * @return the LocaleConstants-Object
	 */
	public LocaleConstants generateLocaleConstants() {
        
        log.debug("Entered generateLocaleConstants()");
		
		String path = composePath(applicationName,"lc","");
        log.debug("composed path is '" + path + "'");
		return (LocaleConstants)compose(path);
	}
	
	/**
	 * Method to deserialize the Unit-Transformer 'IN' from XML to Object
	 * Uses the 'applicationName' and the actual locale to get the right
	 * .xml-File (UTIN) with XStream to compose the file to this object
	 * @return the IElementTransformer-Object
	 */
	public IElementTransformer generateUnitTransformer() {
		
        log.debug("Entered generateUnitTransformer()");
		
		String path = composePath(applicationName,"ut","in");
		log.debug("composed path is '" + path + "'");
		IElementTransformer trafo = (IElementTransformer)compose(path);
		return trafo;
	}
	
	
	/**
	 * Method to deserialize the Reverse Unit-Transformer 'OUT' from XML to Object
	 * Uses the 'applicationName' and the actual locale to get the right
	 * .xml-File (UTOUT) with XStream to compose the file to this object
	 * @return the IElementTransformer-Object
	 */
	public IElementTransformer generateReverseUnitTransformer() {
		
        log.debug("Entered generateReverseUnitTransformer()");
		
		String path = composePath(applicationName,"ut","out");
		log.debug("composed path is '" + path + "'");
		IElementTransformer trafo = (IElementTransformer)compose(path);
		return trafo;
	}
    
    
    /**
     * Method which is called for updating the locale to all Observers
     * @param locale - new Locale
     */
    public void updateLocale(Locale locale) {
        // Keeps the field and the PathComposer in step; later generate calls read files for this
        // locale.
        this.locale = locale;
        localeSubject.changeLocale(locale);  		
	}
	

    /**
	 * Method to compose the Class from XML-File with the Path
	 * and to return it as an IXStreamSerializable
	 * @param path - full path to file
	 * @return IXStreamSerializable-Object
	 */
	private IXStreamSerializable compose(String path) {
		
		// Every call reads and deserializes the file again; results are not cached.
		IXStreamSerializable serializable = xStreamComposer.compose(path); 
		
		// A missing or unreadable file surfaces as a NullPointerException naming the path instead
		// of a later failure.
		if( serializable == null ) {
			throw new NullPointerException("Could not serialize Class with Path '" + path + "'");
		}
		
		return serializable;
	}
	
	    private String composePath(String application, String objectId, String type) {
	            return pathComposer.composePath(application, objectId, type);
	        }

}//end ElementTransformerFactory
