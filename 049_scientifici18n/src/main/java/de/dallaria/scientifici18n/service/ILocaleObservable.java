package de.dallaria.scientifici18n.service;

import java.util.Locale;

/**
 * Interface to implement a Observer-Pattern together with ILocaleSubject
 * The LocaleSubject can inform all Observer on this Interface 
 * about the new Locale.
 */
public interface ILocaleObservable {
    
    /**
     * Method to update the Locale when the locale is changed
     * @param newLocale - locale to update to.
     */
    public void updateLocale(Locale newLocale);

}
