/*
 * Builds a Validator from an XML configuration. create reads the document from a URL with a JDOM
 * SAXBuilder, then parseConfiguration turns each "validate" child of the root into a Validation
 * made of a property name, a message, a condition tree and the "fires" flag. iterateCondition
 * builds the condition tree by walking nested "condition" elements. For each element it looks up
 * the "type" attribute in a static name-to-class table filled when the class loads, and constructs
 * the condition by reflection. All state is static: the table and lazily cached Class references.
 */
package com.cyteto.validator;

import com.cyteto.validator.condition.And;
import com.cyteto.validator.condition.Condition;
import com.cyteto.validator.impl.Validation;
import com.cyteto.validator.impl.ValidatorImpl;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ValidatorFactory {

    /**
     * The logger category comes from validatorFactoryClass, which classForName fills on first use
     * and which is reused afterwards.
     */
    private static Log _log = LogFactory.getLog(ValidatorFactory.validatorFactoryClass == null ? (ValidatorFactory.validatorFactoryClass = classForName("com.cyteto.validator.ValidatorFactory")) : ValidatorFactory.validatorFactoryClass);

    /**
     * Maps the "type" attribute values of the configuration to condition classes; it is filled
     * once in the static block below and only read after that.
     */
    private static HashMap _conditionTypes = new HashMap();


    static {
        // If any class is missing, the exception is rethrown unchecked, so the class fails to
        // initialize instead of running with a partial table.
        try {
            _conditionTypes.put("not", Class.forName("com.cyteto.validator.condition.Not"));
            _conditionTypes.put("or", Class.forName("com.cyteto.validator.condition.Or"));
            _conditionTypes.put("and", Class.forName("com.cyteto.validator.condition.And"));
            _conditionTypes.put("class", Class.forName("com.cyteto.validator.condition.ClassIsOfType"));
            _conditionTypes.put("match", Class.forName("com.cyteto.validator.condition.Match"));
            _conditionTypes.put("null", Class.forName("com.cyteto.validator.condition.IsNull"));
            _conditionTypes.put("notnull", Class.forName("com.cyteto.validator.condition.NotNull"));
            _conditionTypes.put("true", Class.forName("com.cyteto.validator.condition.True"));
            _conditionTypes.put("false", Class.forName("com.cyteto.validator.condition.False"));
            _conditionTypes.put("equals", Class.forName("com.cyteto.validator.condition.ObjectEquals"));
            _conditionTypes.put("more", Class.forName("com.cyteto.validator.condition.More"));
            _conditionTypes.put("moreOrEquals", Class.forName("com.cyteto.validator.condition.MoreOrEquals"));
            _conditionTypes.put("less", Class.forName("com.cyteto.validator.condition.Less"));
            _conditionTypes.put("lessOrEquals", Class.forName("com.cyteto.validator.condition.LessOrEquals"));
            _conditionTypes.put("equalTo", Class.forName("com.cyteto.validator.condition.NumericEquals"));
            _conditionTypes.put("between", Class.forName("com.cyteto.validator.condition.Between"));
            _conditionTypes.put("betweenleft", Class.forName("com.cyteto.validator.condition.BetweenL"));
        }
        catch (ClassNotFoundException cnfe) {
            _log.error("can not find class:", cnfe);
            throw new RuntimeException(cnfe);
        }
    }


    /**
     * A type that is null or not in the table is logged and returned as null, and iterateCondition
     * then skips that element together with everything nested in it.
     */
    public static Class getConditionClass(String conditionType) {
        try {
            Class clazz = (Class) _conditionTypes.get(conditionType);
            if (clazz != null) return clazz;
            _log.error("can not find condition class for: " + conditionType);
            return null;
        }
        catch (Exception ex) {
            _log.error("could not find class for: " + conditionType, ex);
        }
        return null;
    }


    public static Validator create(URL configuration) throws ValidationException {

        Document document = readConfiguration(configuration);
        return parseConfiguration(document);
    }


    /**
     * Each validate element is expected to have property and message children, because getChild
     * returns null when one is absent and the following getTextTrim call would then fail.
     */
    static Validator parseConfiguration(Document document) throws ValidationException {

        Element root = document.getRootElement();
        List validationElements = root.getChildren("validate");

        ValidatorImpl val = new ValidatorImpl();

        for (Iterator validations = validationElements.iterator(); validations.hasNext();) {
            Element validation = (Element) validations.next();
            String property = validation.getChild("property").getTextTrim();
            String message = validation.getChild("message").getTextTrim();
            // Only the exact value "true" sets the flag, so a missing attribute or "TRUE" both
            // give false.
            boolean desired = "true".equals(validation.getAttributeValue("fires"));

            Condition condition = null;
            try {
                // There is no parent here, so when several condition elements sit directly under
                // validate, only the last one built is returned. When none are built, an empty And
                // is returned.
                condition = iterateCondition(validation, null);
            }
            catch (Exception ex) {
                _log.error("exception occured while iterating condition", ex);
                // Reflection failures are wrapped here, such as a type with no constructor
                // matching the parameter count or a constructor that throws.
                throw new ValidationException("exception occured while iterating condition", ex);
            }

            val.addValidation(new Validation(property, message, condition, desired));
        }

        return val;
    }


    /**
     * Parser errors and I/O errors are both converted into a ValidationException that names the
     * URL.
     */
    static Document readConfiguration(URL url) throws ValidationException {
        try {
            SAXBuilder builder = new SAXBuilder();
            // external entities are never resolved
            builder.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            return builder.build(url);
        }
        catch (JDOMException ex) {
            _log.error("unable to read configuraton file" + url, ex);
            throw new ValidationException("unable to read configuration file: " + url, ex);
        }
        catch (IOException ex) {
            _log.error("unable to read configuraton file" + url, ex);
            throw new ValidationException("unable to read configuration file: " + url, ex);
        }
    }


    /**
     * Each known condition child is instantiated, attached to parentCondition through
     * addCondition, and then used as the parent for its own nested condition elements. For
     * example, a "not" element containing a "notnull" element with one parameter "name" yields
     * Not(), to which NotNull("name") is added, and the method returns the Not.
     */
    static Condition iterateCondition(Element conditionElementParent, Condition parentCondition) throws Exception {
        Condition result = null;

        List conditionElements = conditionElementParent.getChildren("condition");
        for (int i = 0; i < conditionElements.size(); i++) {
            Element conditionElement = (Element) conditionElements.get(i);
            String conditionType = conditionElement.getAttributeValue("type");
            Class conditionClass = getConditionClass(conditionType);

            if (conditionClass != null) {
                List parameterElements = conditionElement.getChildren("condition-parameter");
                // Every parameter is passed as its trimmed text, so the condition class needs a
                // public constructor taking exactly that many String arguments. Otherwise
                // getConstructor throws NoSuchMethodException, and the exception propagates to the
                // caller.
                Class[] parameterTypes = new Class[parameterElements.size()];
                Object[] initArgs = new Object[parameterElements.size()];

                for (int p = 0; p < parameterElements.size(); p++) {
                    // The String class reference is resolved on the first parameter and cached for
                    // every later one.
                    parameterTypes[p] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
                    initArgs[p] = ((Element) parameterElements.get(p)).getTextTrim();
                }
                Constructor conditionConstructor = conditionClass.getConstructor(parameterTypes);
                Condition condition = (Condition) conditionConstructor.newInstance(initArgs);

                if (parentCondition != null) {
                    parentCondition.addCondition(condition);
                }

                result = condition;
                // The return value of the recursion is not needed, because the nested conditions
                // have already been attached to this one through addCondition.
                iterateCondition(conditionElement, condition);
            }
        }

        // This default also applies when every condition element had an unknown type.
        if (result == null)
            result = new And();

        return result;
    }

    // lazily resolved class references
    static Class validatorFactoryClass;

    static Class stringClass;

    /**
     * Turns the checked ClassNotFoundException into an error so the method can be called inside
     * field initializers and conditional expressions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
