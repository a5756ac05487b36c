package com.cyteto.validator.condition;

import java.util.regex.Pattern;

/**
 * True when the whole String value of the property matches the regular expression; null never
 * matches.
 */
public class Match extends PropertyCondition {

    private Pattern _pattern;

    public Match(String property, String regex) {
        setProperty(property);
        _pattern = Pattern.compile(regex);
    }

    public boolean eval(Object o) throws ConditionException {
        Object value = getPropertyValue(o);
        return value != null && _pattern.matcher(value.toString()).matches();
    }

    public String toString() {
        return super.toString() + " regex: " + _pattern.pattern();
    }
}
