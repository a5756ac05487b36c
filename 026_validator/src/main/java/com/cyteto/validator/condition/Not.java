package com.cyteto.validator.condition;

/**
 * Negation of its children taken together (as with And).
 */
public class Not extends And {

    public boolean eval(Object o) throws ConditionException {
        return !super.eval(o);
    }
}
