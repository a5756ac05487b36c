package de.dallaria.flowmaster.service;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class ValidationFlowHelpers
{
    /**
     * Leading zeros such as "007" match. INTEGER differs only in allowing one leading minus sign.
     */
    public static Pattern POS_INTEGER = Pattern.compile("^[0-9]{1}[0-9]*$");
    public static Pattern INTEGER = Pattern.compile("^[-]?[0-9]{1}[0-9]*$");

    /**
     * Either a dot or a comma is accepted as the decimal separator. "" and "5," also match, but a
     * lone "." or "," does not.
     */
    public static Pattern POS_DOUBLE =
        Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)?$");

    private static final Logger log =
        Logger.getLogger(ValidationFlowHelpers.class);

    /**
     * A field of only whitespace counts as empty.
     */
    public static boolean isEmpty(final String field)
    {
        if(field == null || field.trim().equals(""))
        {
            return true;
        }
        return false;
    }

    /** An empty field counts as valid; otherwise the trimmed field must match the pattern. */
    public static boolean isInvalid(final String field,
                                    final Pattern p)
    {
        log.debug("field='" + field + "'");
        log.debug("pattern " + p);
        if(isEmpty(field))
        {
            log.debug("field false if " + field);
            return false;
        }

        Matcher m = p.matcher(field.trim());
        if(m.matches())
        {
            log.debug("field false if " + field);
            return false;
        }
        else
        {
            log.debug("field false if " + field);
            return true;
        }

    }

}
