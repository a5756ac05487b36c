package de.dallaria.scientifici18n.service;

import java.util.Locale;

/**
 * Interface to implement the localeSubject 
 * to implement the LocaleObserver-Pattern
 * each class which implements ILocaleObservable
 * has to add itself as an observer on this Subject.
 * After adding the locale can be changed through the changeLocale-Method
 */
public interface ILocaleSubject {
    
    /**
     * Method to add an Observer to the Subject-Observer-Pattern
     * e.g. the PathComposer is an observable and it depends on the locale
     * to compose the right path to the XML-Files
     * @param observable - that implements the ILocaleObservable Interface
     */
    public void addObserver(ILocaleObservable observable);
    
    /**
     * Method to remove an observable from the ILocaleObservable
     * so this observer won't be informed about the next change in the
     * locale.
     * @param observable - that implements the ILocaleObservable Interface
     */
    public void removeObserver(ILocaleObservable observable);
    
	
	/**
	 * Delegate method for update the actual locale in all subObserver-Classes	
	 * @param newLocale - new Locale
	 */
	public void changeLocale(Locale newLocale);
}
