/*
 * Runs lists through one ArrayListFormatter whose element transformer is swapped on each call:
 * unit conversion in, reverse conversion out, then decimal formatting. Each conversion method asks
 * the ElementTransformerFactory for a freshly deserialized transformer, so the resource file
 * chosen by the current locale is read on every call. changeLocale pushes the locale through the
 * factory to its PathComposer; until it is first called, paths carry no country or variant suffix.
 */
package de.dallaria.scientifici18n.service;

import de.dallaria.scientifici18n.elementtransformer.ArrayListFormatter;
import de.dallaria.scientifici18n.localeconstants.LocaleConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArrayListI18nFacade {

	private ElementTransformerFactory factory;
	private CollectionFormatterFactory collFormatterFactory;
	/**
	 * Package-private, unlike the other fields; whatever transformer the last call set stays on it
	 * until the next call replaces it.
	 */
	ArrayListFormatter arrayListFormatter;
	private String applicationName;
	
	
	public ArrayListI18nFacade(String applicationName) {		
		
		factory = new ElementTransformerFactory(applicationName);
		collFormatterFactory = new CollectionFormatterFactory();
		arrayListFormatter = collFormatterFactory.getArrayListFormatter();
		this.applicationName = applicationName;
		
	}
	
	
    public String getApplicationName() {
        return applicationName;
    }
    
    
    public ArrayListFormatter getArrayListFormatter() {
        return arrayListFormatter;
    }
        
    
    public CollectionFormatterFactory getCollFormatterFactory() {
        return collFormatterFactory;
    }
    
    
    public ElementTransformerFactory getFactory() {
        return factory;
    }
    
    
    /**
     * Changes only this stored name; the factory keeps composing paths from the name it was built
     * with.
     */
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
    
    
    /**
     * @param arrayListFormatter The arrayListFormatter to set.
     */
    public void setArrayListFormatter(ArrayListFormatter arrayListFormatter) {
        this.arrayListFormatter = arrayListFormatter;
    }
    
    
    /**
     * @param collFormatterFactory The collFormatterFactory to set.
     */
    public void setCollFormatterFactory(CollectionFormatterFactory collFormatterFactory) {
        this.collFormatterFactory = collFormatterFactory;
    }
    
    
    /**
     * @param factory The factory to set.
     */
    public void setFactory(ElementTransformerFactory factory) {
        this.factory = factory;
    }
    
	public List checkInput(ArrayList inputList, Object key) {
		
		// With application "calc" and no locale set, the factory reads
		// "/resources/calc/calcutin.xml"; a null deserialization result surfaces as
		// NullPointerException from the factory.
		arrayListFormatter.setElementTransformer(factory.generateUnitTransformer());
		return arrayListFormatter.formatList(inputList, key);
		
 	}
	
	
	public LocaleConstants composeConstants() {
		
		LocaleConstants localeConst =  factory.generateLocaleConstants();
		return localeConst;
	}
	
	
	public List checkOutput(ArrayList calculatedResults, Object key) {
		
		arrayListFormatter.setElementTransformer(factory.generateReverseUnitTransformer());
		return arrayListFormatter.formatList(calculatedResults, key);
		
	}
	
	
	public List formatOutput(ArrayList outputToFormat, Object key) {
		
		arrayListFormatter.setElementTransformer(factory.generateDecimalFormatter());
		return arrayListFormatter.formatList(outputToFormat, key);
		
	}
	
	
	public void changeLocale(Locale locale) {		
		factory.updateLocale(locale);
	}
	
}
