package de.dallaria.zk.util;

import com.cyteto.validator.ValidationException;
import com.cyteto.validator.Validator;
import com.cyteto.validator.ValidatorFactory;

import de.dallaria.zk.data.SectionDamage;

import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks a section damage against the rules of one group. Each group is a rule file beside this
 * class, read once by the validator: "error" (is the state code valid), "messages" (the texts of
 * the code's positions and the unit of the auxiliary number) and "isybau" (the damage class).
 * The failures of the group are returned in the order of its rules.
 */
public class PlausibilityChecker {

    private static final Map _validators = new HashMap();

    public static Collection check(SectionDamage damage, String group) {
        try {
            return getValidator(group).validate(damage);
        } catch (ValidationException ex) {
            throw new IllegalStateException("checking " + damage + " against " + group + " failed: " + ex.getMessage());
        }
    }

    private static synchronized Validator getValidator(String group) throws ValidationException {
        Validator validator = (Validator) _validators.get(group);
        if (validator == null) {
            URL rules = PlausibilityChecker.class.getResource(group + ".xml");
            if (rules == null) {
                throw new IllegalArgumentException("no rules for group " + group);
            }
            validator = ValidatorFactory.create(rules);
            _validators.put(group, validator);
        }
        return validator;
    }
}
