package com.cyteto.validator.condition;

import java.util.Iterator;

/**
 * True when at least one child is true; without children false.
 */
public class Or extends And {

    public boolean eval(Object o) throws ConditionException {
        for (Iterator iter = _conditions.iterator(); iter.hasNext();) {
            if (((Condition) iter.next()).eval(o)) return true;
        }
        return false;
    }
}
