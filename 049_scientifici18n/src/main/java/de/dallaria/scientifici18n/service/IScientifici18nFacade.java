/*
 * Map contract covering input and result unit conversion, locale constants, output formatting, and
 * the locale switch that picks later resource files.
 */
package de.dallaria.scientifici18n.service;

import de.dallaria.scientifici18n.localeconstants.LocaleConstants;

import java.util.Locale;
import java.util.Map;

public interface IScientifici18nFacade {
    
    public Map checkInput(Map inputMap);
    
    public LocaleConstants composeConstants();
    
    public Map checkOutput(Map calculatedResults);
    
    public Map formatOutput(Map outputToFormat);
            
    public void changeLocale(Locale locale);
                
    
}
