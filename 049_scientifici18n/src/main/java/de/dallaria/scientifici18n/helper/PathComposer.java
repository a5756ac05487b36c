package de.dallaria.scientifici18n.helper;

import de.dallaria.scientifici18n.service.ILocaleObservable;

import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Helper to compose the right path for the Files 
 * to deserialize from xml resource to object
 * 
 * the paths for the unit-transformer, decimal-format and
 * locale-constants files are composed by composePath()
 *
 */
public class PathComposer implements ILocaleObservable {
    
    /**
     * Composes paths of the form pathToResources + app + "/" + app + objectId + type [+ "_" +
     * country] [+ "_SI"] + ".xml".
     */
    public static final Logger log = Logger.getLogger(PathComposer.class);
    
    public String pathToResources;
    private Locale locale;
    public static final String SI_UNIT = "SI"; 
    
    /**
     * Constructor of PathComposer
     * @param pathToResources - full Path to ressources
     */
    public PathComposer(String pathToResources) {        
        this.pathToResources = pathToResources;        
    }
    
   /**
    * Method to update the attribut 'locale' from the PathComposer
    * is called from the LocaleSubject by the Service-Classes 
    * @see ILocaleObservable
    * @param locale - to update to
    */
    public void updateLocale(Locale locale) {
        this.locale = locale;        
    }
    
    /**
     * public Method to compose the full path to the XML-File
     * to serialize to a IElementTransformer-Object
     * @param application - name of the Application
     * @param objectId - kind of Object to serialze it to
     * @param type - type of the object (e.g. in|out or nothing)
     * @return full path to XML File
     */
    public String composePath(String application, String objectId, String type) {
        
        // Example: "/resources/", "calc", "ut", "in" with country DE and variant "si" gives
        // "/resources/calc/calcutin_DE_SI.xml".
        StringBuffer strBuf = new StringBuffer();
        // pathToResources is appended untrimmed and must end with "/"; application, objectId and
        // type must be non-null because trim() is called on them.
        strBuf.append(pathToResources);
        strBuf.append(application.trim());
        strBuf.append("/");
        strBuf.append(application.trim());
        strBuf.append(objectId.trim());
        strBuf.append(type.trim());

       // Before any updateLocale call locale is null, giving the bare name, e.g.
       // "/resources/calc/calcdf.xml".
       if(locale != null) {           
           if(!locale.getCountry().equals("") && locale.getCountry() != null) {
               log.debug("Country in locale is '" + locale.getCountry() + "'");
               strBuf.append("_");
               strBuf.append(locale.getCountry());
           }
           
           // The language is never part of the path, and any variant other than SI
           // (case-insensitive) is ignored.
           if(!locale.getVariant().equals("") && locale.getVariant() != null) {
				
				if(locale.getVariant().toUpperCase().equals(SI_UNIT)) {
					log.debug("Variant in locale is '" + locale.getVariant().toUpperCase() + "'");
					strBuf.append("_");
					strBuf.append(locale.getVariant().toUpperCase());
				}									
		   }	       
           }
        strBuf.append(".xml");
        log.debug("Path is '" + strBuf.toString() + "'");
        return strBuf.toString();
        
    }//end composePath   
}
