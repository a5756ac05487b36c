/*
 * Turns a label's text into a file name by swapping each character found in a static map for its
 * substitute and then appending a dot and the given extension.
 */
package de.evsaria.unitracc.vcard.util;

import de.evsaria.unitracc.vcard.model.ILabel;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilenameGenerator {

    private static final Log log = LogFactory.getLog(FilenameGenerator.class);
    // characters unwanted in file names, mapped to their substitutes
    private static final Map replacements;

    static {
        replacements = new HashMap();

        replacements.put("?", "_");
        replacements.put("<", "_");
        replacements.put(">", "_");
        replacements.put("|", "_");
        replacements.put("\\", "_");
        replacements.put("*", "_");
        replacements.put("/", "_");
        replacements.put(":", "_");
        // Dots are dropped from the label, so the dot added before the extension is the only one
        // in the result.
        replacements.put(".", "");
        replacements.put(" ", "_");
        replacements.put("´", "");
        replacements.put("`", "");
        replacements.put("Ä", "Ae");
        replacements.put("ä", "ae");
        replacements.put("Ö", "Oe");
        replacements.put("ö", "oe");
        replacements.put("Ü", "Ue");
        replacements.put("ü", "ue");
        replacements.put("ú", "u");
        replacements.put("á", "a");
        replacements.put("é", "e");
    }

    public static String generateFilename(ILabel label, String ext) {
        // A null label or extension gives null rather than a name.
        if (label == null || ext == null)
            return null;
        else {
            String source = label.getLabel();
            String target = "";
            char[] sourceArray = source.toCharArray();
            for (int i = 0; i < sourceArray.length; i++) {
                // Each character is looked up as a one-character string, and characters not in the
                // map are copied unchanged.
                String curChar = String.valueOf(sourceArray[i]);
                if (replacements.get(curChar) != null)
                    target += replacements.get(curChar).toString();
                else
                    target += curChar;
            }
            // For example, label "Über uns?" with "pdf" gives "Ueber_uns_.pdf", and an extension
            // "tar.gz" becomes "tar gz".
            return target + "." + ext.replace('.', ' ');
        }
    }
}
