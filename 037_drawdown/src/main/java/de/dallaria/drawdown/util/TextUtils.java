/*
 * Cuts a string after the first occurrence of a character.
 */
package de.dallaria.drawdown.util;

import org.apache.log4j.Logger;

public class TextUtils
{
    public static final Logger log = Logger.getLogger(TextUtils.class);
    
    public TextUtils()
    {}
    
    public static String trimToChar(String arg, char trimEnd)
    {
        int index = arg.indexOf(trimEnd);
        // "a:b" with ':' gives "b"; when the character is missing, the whole string comes back.
        return arg.substring(index+1);
    }
}
