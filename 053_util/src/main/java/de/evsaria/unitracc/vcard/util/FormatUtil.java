package de.evsaria.unitracc.vcard.util;

import java.util.Calendar;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.StringEncoder;
import org.apache.commons.codec.net.QuotedPrintableCodec;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FormatUtil {

    private static final Log log = LogFactory.getLog(FormatUtil.class);

    private static String REGEX_TAG = "<.*?>";
    private static String REGEX_BR_TAG = "(<br[ ]?/?>|<BR[ ]?/?>)+";

    private static StringEncoder qpCodec = new QuotedPrintableCodec("ISO-8859-15");

    // formats the given (or current) time as yyyyMMdd'T'HHmmss, optionally followed by "Z"
    public static String getVTime(Long inputMillis, boolean useZ) {
        final long IN_MILLIS;
        if (inputMillis == null) {
            IN_MILLIS = System.currentTimeMillis();
        } else {
            IN_MILLIS = inputMillis.longValue();
        }

        String year, month, day, hour, min, sec, time;

        // Fields are read in the default time zone. useZ only appends the letter.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(IN_MILLIS);

        year = fillString(String.valueOf(cal.get(Calendar.YEAR)), 4, '0', false);

        // Calendar.MONTH counts from 0, so March is 2 and is written "03".
        month = fillString(String.valueOf(cal.get(Calendar.MONTH) + 1), 2, '0', false);

        day = fillString(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)), 2, '0', false);
        hour = fillString(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)), 2, '0', false);
        min = fillString(String.valueOf(cal.get(Calendar.MINUTE)), 2, '0', false);
        sec = fillString(String.valueOf(cal.get(Calendar.SECOND)), 2, '0', false);

        time = new StringBuffer().append(year).append(month).append(day).append("T").append(hour).append(min).append(sec).toString();

        if (useZ) {
            time += "Z";
        }

        return time;
    }

    public static String encQuotedPrintable(String source) throws EncoderException {
        // Null and empty input both give an empty string.
        if (source != null && !source.equals("")) {
            return qpCodec.encode(source);
        } else {
            return "";
        }
    }

    // pads the string with the fill character up to the given length, at the end or the start
    private static String fillString(String inputString, int length, char fill, boolean append) {
        String outputString = inputString;
        // Input already at or beyond the length is returned unchanged. "5" padded to 2 at the
        // start gives "05".
        while (outputString.length() < length) {
            if (append) {
                outputString += String.valueOf(fill);
            } else {
                outputString = String.valueOf(fill) + outputString;
            }
        }
        return outputString;
    }

    public static String unescapeHtml(String input) {
        // Entities are decoded first, so encoded tags such as "&lt;b&gt;" are stripped too. Each
        // run of br tags becomes one space before the other tags are removed. Otherwise the
        // general pattern would delete the br tags without a space.
        return StringEscapeUtils.unescapeHtml(input).replaceAll(REGEX_BR_TAG, " ").replaceAll(REGEX_TAG, "");
    }

}
