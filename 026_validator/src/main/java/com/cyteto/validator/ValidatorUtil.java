package com.cyteto.validator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ValidatorUtil {

    private ValidatorUtil() {
    }

    /**
     * Maps each failed property to its message; when a property failed more than once, the
     * first failure's message is kept.
     */
    public static Map failureMap(Collection failures) {
        Map map = new HashMap();
        for (Iterator iter = failures.iterator(); iter.hasNext();) {
            ValidationFailure failure = (ValidationFailure) iter.next();
            if (!map.containsKey(failure.getProperty())) {
                map.put(failure.getProperty(), failure.getMessage());
            }
        }
        return map;
    }
}
