package de.dallaria.scientifici18n.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Class to implement the Subject from the LocaleObservable-Pattern
 * @see ILocaleSubject
 * @see ILocaleObservable
 */
public class LocaleSubject implements ILocaleSubject {
	
	/**
	 * Raw list; the same observer added twice is notified twice.
	 */
	private List localeObservables = new ArrayList();

    /**
     * @see ILocaleSubject#addObserver(ILocaleObservable)
     */
    public void addObserver(ILocaleObservable observable) {
        localeObservables.add(observable);      
    }  
    
    /**
     * @see ILocaleSubject#removeObserver(ILocaleObservable)
     */
    public void removeObserver(ILocaleObservable observable) {
        // List.remove removes only the first occurrence of a duplicate.
        localeObservables.remove(observable);
    }
	
	 /**
     * @see ILocaleSubject#changeLocale(Locale)
	 */
	public void changeLocale(Locale locale) {
		
        // size() is read on every pass, so an observer added during notification is notified too.
        // Order is registration order.
        for(int i=0; i<localeObservables.size();i++) {            
            ILocaleObservable currentObservable = (ILocaleObservable)localeObservables.get(i);
            currentObservable.updateLocale(locale);
        }        
	}    
}//end LocaleSubject
