/*
 * Converts and formats single Double values with transformers cached in fields instead of reloaded
 * per call. changeLocale is the only code that fills those fields, so it must run before
 * checkInput, checkOutput or formatOutput, which otherwise throw NullPointerException. Each of
 * those three methods installs its cached transformer on the shared SingleElementFormatter and
 * passes the value and key through it.
 */
package de.dallaria.scientifici18n.service;

import de.dallaria.scientifici18n.elementtransformer.IElementTransformer;
import de.dallaria.scientifici18n.elementtransformer.SingleElementFormatter;

import java.util.Locale;

import org.apache.log4j.Logger;

public class SingleElementFacade {
	
		
	private static final Logger log = Logger.getLogger(SingleElementFacade.class);
	
	private ElementTransformerFactory factory;
	private CollectionFormatterFactory collFormatterFactory;
	private SingleElementFormatter singleFormatter;
	
	private String applicationName;
	
	/**
	 * Null until changeLocale runs; replaced together with the other two on every locale change.
	 */
	private IElementTransformer unitTransformer;
	private IElementTransformer reverseUnitTransformer;
	private IElementTransformer decimalFormatter;	
	
	
	public SingleElementFacade(String applicationName) {		
		
		factory = new ElementTransformerFactory(applicationName);
		collFormatterFactory = new CollectionFormatterFactory();
		singleFormatter = collFormatterFactory.getSingleElementFormatter();
		this.applicationName = applicationName;
		
	}
    
    
    public String getApplicationName() {
        return applicationName;
    }
    
    
    public CollectionFormatterFactory getCollFormatterFactory() {
        return collFormatterFactory;
    }
    
    
    public ElementTransformerFactory getFactory() {
        return factory;
    }
    
    
    public SingleElementFormatter getSingleFormatter() {
        return singleFormatter;
    }
    
    
    /**
     * Affects only this field; the factory keeps composing paths from the constructor's name.
     */
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
    
    
    public void setCollFormatterFactory(CollectionFormatterFactory collFormatterFactory) {
        this.collFormatterFactory = collFormatterFactory;
    }
    
    
    public void setFactory(ElementTransformerFactory factory) {
        this.factory = factory;
    }
    
    
    public void setSingleFormatter(SingleElementFormatter singleFormatter) {
        this.singleFormatter = singleFormatter;
    }
  
   
    public Double checkInput(Double inputValue, Object key) {
        
        
        if(unitTransformer == null) {            
            throw new NullPointerException("unitTransformer is not initalized with changeLocale()");
        }
        
        log.debug("key=" + key);
        log.debug("value=" + inputValue);
        
        singleFormatter.setElementTransformer(unitTransformer);
        // The cast assumes the unit transformer yields a Double; any other result type throws
        // ClassCastException here.
        return (Double)singleFormatter.formatSingle(inputValue, key);
        
    }
    
    
    public Double checkOutput(Double calculatedResults, Object key) {
        
        if(reverseUnitTransformer == null) {            
            throw new NullPointerException("reverseUnitTransformer is not initalized with changeLocale()");
        }
         
        log.debug("key=" + key);
        log.debug("value=" + calculatedResults);        
        
        singleFormatter.setElementTransformer(reverseUnitTransformer);
        return (Double)singleFormatter.formatSingle(calculatedResults, key);
        
    }
    
    
    public String formatOutput(Double outputToFormat, Object key) {
        
        if(decimalFormatter == null) {            
            throw new NullPointerException("decimalFormatter is not initalized with changeLocale()");
        }
         
        log.debug("key=" + key);
        log.debug("value=" + outputToFormat);  
        
        singleFormatter.setElementTransformer(decimalFormatter);
        // Here the decimal formatter's result is cast to String, unlike the Double casts of the
        // two conversion methods.
        return (String)singleFormatter.formatSingle(outputToFormat, key);
        
    }
	
	
	public void changeLocale(Locale locale) {		
       		
        // Must come first: it sets the PathComposer locale that the three following loads build
        // their paths from. With application "calc" and Locale("en","US","si"), the decimal
        // formatter is read from "/resources/calc/calcdf_US_SI.xml"; a variant other than SI adds
        // no suffix.
        factory.updateLocale(locale);  
        // If a later load throws, the fields assigned before it already hold the new locale's
        // transformers.
        this.unitTransformer = factory.generateUnitTransformer();
        this.reverseUnitTransformer = factory.generateReverseUnitTransformer();
        this.decimalFormatter = factory.generateDecimalFormatter();
	}
	
}
