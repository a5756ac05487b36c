/*
 * Evaluates a list of child conditions as a conjunction, and serves as the base that Or and Not
 * build on: Or reads the same child list, Not negates this result.
 */
package com.cyteto.validator.condition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * True when all children are true; without children true.
 */
public class And implements Condition {

    /**
     * Package-visible so that Or can iterate the children itself.
     */
    List _conditions = new ArrayList();

    public void addCondition(Condition condition) {
        _conditions.add(condition);
    }

    public boolean eval(Object o) throws ConditionException {
        for (Iterator iter = _conditions.iterator(); iter.hasNext();) {
            // Stops at the first false child, so later children are not evaluated and cannot
            // throw.
            if (!((Condition) iter.next()).eval(o)) return false;
        }
        return true;
    }

    public String toString() {
        return getClass().getName() + _conditions;
    }
}
