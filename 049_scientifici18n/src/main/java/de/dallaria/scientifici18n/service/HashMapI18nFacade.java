/*
 * Map-based facade: checkInput, checkOutput and formatOutput each load a fresh transformer from
 * the factory for the current locale, install it on the single shared map formatter, and run the
 * map through it.
 */
package de.dallaria.scientifici18n.service;

import de.dallaria.scientifici18n.elementtransformer.DoubleMapFormatter;
import de.dallaria.scientifici18n.localeconstants.LocaleConstants;

import java.util.Locale;
import java.util.Map;

public class HashMapI18nFacade implements IScientifici18nFacade {

	private ElementTransformerFactory factory;
	private CollectionFormatterFactory collFormatterFactory;
	/**
	 * Holds the transformer of the most recent call; it is replaced, never cleared, between calls.
	 */
	DoubleMapFormatter hashMapFormatter;
	private String applicationName;
	
	
	public HashMapI18nFacade(String applicationName) {
		
		
		factory = new ElementTransformerFactory(applicationName);
		collFormatterFactory = new CollectionFormatterFactory();
		hashMapFormatter = collFormatterFactory.getHashMapFormatter();
		this.applicationName = applicationName;
		
	}
    
    
    private HashMapI18nFacade() {
        //no default-constructor for this class
    }
    
    
    public String getApplicationName() {
        return applicationName;
    }
    
    
    /**
     * Paths keep using the name the factory received at construction, so this setter does not
     * switch resource files.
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
		
		hashMapFormatter.setElementTransformer(factory.generateReverseUnitTransformer());
		return hashMapFormatter.formatMap(calculatedResults);
		
	}
	
	
	public Map formatOutput(Map outputToFormat) {
		
		hashMapFormatter.setElementTransformer(factory.generateDecimalFormatter());
		return hashMapFormatter.formatMap(outputToFormat);
		
	}
	
	
	/**
	 * Forwards through the factory's LocaleSubject to its PathComposer, so only transformers
	 * fetched afterwards use the new country and SI variant suffixes.
	 */
	public void changeLocale(Locale locale) {		
		factory.updateLocale(locale);
	}
	
}
