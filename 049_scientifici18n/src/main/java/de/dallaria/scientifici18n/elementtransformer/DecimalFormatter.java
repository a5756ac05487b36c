package de.dallaria.scientifici18n.elementtransformer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Formats Double values as text with the pattern given for their key (else defaultPattern) and
 * the symbols of the file's language and country. Other values pass unchanged.
 */
public class DecimalFormatter implements IElementTransformer {

    private String language = "";
    private String country = "";
    private String defaultPattern = "#,##0.###";
    private Map patterns = new HashMap();

    public Object transform(Object key, Object value) {
        if (!(value instanceof Double)) {
            return value;
        }
        String pattern = (String) patterns.get(String.valueOf(key));
        DecimalFormat df = new DecimalFormat(pattern == null ? defaultPattern : pattern,
                new DecimalFormatSymbols(new Locale(language, country)));
        return df.format(((Double) value).doubleValue());
    }
}
