/*
 * Same map pipeline as the other map facade: each of checkInput, checkOutput and formatOutput
 * deserializes a new transformer via the factory for the current locale, sets it on the one map
 * formatter, and formats the map with it.
 */
package de.dallaria.scientifici18n.service;

import de.dallaria.scientifici18n.elementtransformer.DoubleMapFormatter;
import de.dallaria.scientifici18n.localeconstants.LocaleConstants;

import java.util.Locale;
import java.util.Map;

public class Scientifici18nFacade implements IScientifici18nFacade {

	private ElementTransformerFactory factory;
	private CollectionFormatterFactory collFormatterFactory;
	DoubleMapFormatter hashMapFormatter;
	private String applicationName;
	
	
	public Scientifici18nFacade(String applicationName) {
		
		
		factory = new ElementTransformerFactory(applicationName);
		collFormatterFactory = new CollectionFormatterFactory();
		hashMapFormatter = collFormatterFactory.getHashMapFormatter();
		this.applicationName = applicationName;
		
	}
    
    
    private Scientifici18nFacade() {
        //no default-constructor for this class
    }
    
    
    public String getApplicationName() {
        return applicationName;
    }
    
    
    /**
     * Does not reach the factory, which keeps the name given at construction.
     */
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
    
    
	public Map checkInput(Map inputMap) {
		
		hashMapFormatter.setElementTransformer(factory.generateUnitTransformer());
		return hashMapFormatter.formatMap(inputMap);
		
 	}
	
	
	public LocaleConstants composeConstants() {
		
		LocaleConstants localeConst =  factory.generateLocaleConstants();
		return localeConst;	
		
	}
	
	
	public Map checkOutput(Map calculatedResults) {
		
		// With application "calc" and Locale("de","DE"), the reverse transformer comes from
		// "/resources/calc/calcutout_DE.xml".
		hashMapFormatter.setElementTransformer(factory.generateReverseUnitTransformer());
		return hashMapFormatter.formatMap(calculatedResults);
		
	}
	
	
	public Map formatOutput(Map outputToFormat) {
		
		hashMapFormatter.setElementTransformer(factory.generateDecimalFormatter());
		return hashMapFormatter.formatMap(outputToFormat);
		
	}
	
	
	/**
	 * Only transformers fetched after this call see the new locale; nothing already installed on
	 * the formatter is reloaded.
	 */
	public void changeLocale(Locale locale) {		
		factory.updateLocale(locale);
	}
	
}
