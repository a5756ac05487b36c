/*
 * Generates a random practice item in three steps. It draws a four-character state descriptor that
 * PlausibilityChecker accepts, collects the descriptive texts the checker reports for it, and adds
 * a random auxiliary number when the checker names a unit. createQuestion does all the work and
 * returns the texts wrapped together with their SectionDamage. The getters read back the texts,
 * the descriptor and the number.
 */
package de.dallaria.minitool.question;

import com.cyteto.validator.ValidationFailure;

import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.util.PlausibilityChecker;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RandomQuestion
        extends BaseEntity {
    private static final Log _log = LogFactory.getLog(RandomQuestion.class);

    /**
     * Candidate characters for each of the four descriptor positions. Combinations are drawn
     * blindly and then filtered by the checker, so not every combination is valid.
     */
    private static final String[] FIRSTLETTER = {"A", "B", "C", "D", "E", "F", "H", "L", "R", "S", "U", "V", "W", "K"};
    private static final String[] SECONDLETTER = {" ", "A", "B", "C", "D", "E", "F", "G", "H", "I", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Z", "-", "n", "u", "v", "b", "e", "a", "f", "r", "m", "s"};
    private static final String[] THIRDLETTER = {" ", "M", "R", "A", "B", "E", "F", "-", "D", "G", "S"};
    private static final String[] FOURTHLETTER = {" ", "O", "U", "L", "R", "V", "H", "A", "P", "Q", "F", "G", "S", "-"};


    private SectionDamage _sectionDamage;
    private String _longText;
    private String _auxMessage;

    public static RandomQuestion createQuestion() {

        ValidationFailure vv = null;

        // zunächst eine Schadenskennung erzeugen, die formal gültig ist

        SectionDamage sd = new SectionDamage();

        // Draws descriptors until the first error the checker reports is no longer the
        // invalid-descriptor message. Other errors are accepted, because only the descriptor
        // itself has to be well-formed.
        do {

            // floor(random*length) yields an index from 0 to length-1; for the 14 first letters,
            // 0.5 gives index 7, which is "L".
            int idx1 = Math.round((int) Math.floor(Math.random() * FIRSTLETTER.length));
            int idx2 = Math.round((int) Math.floor(Math.random() * SECONDLETTER.length));
            int idx3 = Math.round((int) Math.floor(Math.random() * THIRDLETTER.length));
            int idx4 = Math.round((int) Math.floor(Math.random() * FOURTHLETTER.length));

            String descriptor = FIRSTLETTER[idx1] + SECONDLETTER[idx2] + THIRDLETTER[idx3] + FOURTHLETTER[idx4];

            sd.setStateDescriptor(descriptor);

            Collection cc = PlausibilityChecker.check(sd, "error");

            if (cc.size() > 0) {
                vv = (ValidationFailure) cc.iterator().next();
            }

        } while (vv.getMessage().equals("Ungueltige Zustandbezeichnung")); // muss jetzt gültig sein

        // Second pass in messages mode. Each returned failure carries a property name and a text,
        // and the loop below sorts them into the four description parts, the unit and the unit's
        // caption.
        Collection cc = PlausibilityChecker.check(sd, "messages");

        String damageGroup = "";
        String damageManifestation = "";
        String damageKind = "";
        String damageLocalization = "";

        String unit1 = "";
        String number1Message = "";

        for (Iterator iter = cc.iterator(); iter.hasNext();) {
            vv = (ValidationFailure) iter.next();
            if (vv.getProperty().equals("damageGroup") == true) {
                damageGroup = vv.getMessage();
            } else if (vv.getProperty().equals("damageManifestation") == true) {
                damageManifestation = vv.getMessage();
            } else if (vv.getProperty().equals("damageKind") == true) {
                damageKind = vv.getMessage();
            } else if (vv.getProperty().equals("damageLocalization") == true) {
                damageLocalization = vv.getMessage();
            } else if (vv.getProperty().equals("auxillaryNumber1") == true) {
                unit1 = vv.getMessage();
            } else if (vv.getProperty().equals("unitMessage1") == true) {
                number1Message = vv.getMessage();
            }
        }

        cc = null;

        int number;
        String auxMessage = "";
        int range = 0;

        // The unit decides the random range. An unlisted or missing unit leaves the range at 0, so
        // the number stays empty and no aux message is built.
        if (unit1.equals("mm") == true) {
            range = 30;
        } else if (unit1.equals("cm") == true) {
            range = 10;
        } else if (unit1.equals("%") == true) {
            range = 100;
        } else if (unit1.equals("cm<sup>2</sup>") == true) {
            range = 25;
        }
        if (range > 0) {
            // Yields a value from 0 to range-1, e.g. 0 to 29 for mm. With caption X, number 12 and
            // unit mm, the message reads ", X 12 mm".
            number = Math.round((int) Math.floor(Math.random() * range));
            sd.setAuxillaryNumber1("" + number);
            auxMessage = ", " + number1Message + " " + number + " " + unit1;
        } else {
            sd.setAuxillaryNumber1("");
        }

        cc = PlausibilityChecker.check(sd, "error");

        if (cc.size() > 0) {
            vv = (ValidationFailure) cc.iterator().next();
        }

        // Joined with commas in a fixed order. Parts the checker did not report stay empty
        // strings, which leaves adjacent commas.
        String longText = damageGroup + ", " + damageManifestation + ", " + damageKind + ", " + damageLocalization;

        RandomQuestion q = new RandomQuestion();
        q.setLongText(longText);
        q.setAuxMessage(auxMessage);
        q.setSectionDamage(sd);

        return q;
    }

    public String getLongText() {
        return _longText;
    }

    public String getAuxMessage() {
        return _auxMessage;
    }

    /**
     * Both getters read through the SectionDamage, so setSectionDamage must have run first, as it
     * does in createQuestion.
     */
    public String getAuxNumber() {
        return _sectionDamage.getAuxillaryNumber1();
    }

    public String getDamageDescriptor() {
        return _sectionDamage.getStateDescriptor();
    }


    public void setAuxMessage(String m) {
        _auxMessage = m;
    }

    public void setLongText(String lt) {
        _longText = lt;
    }

    public void setSectionDamage(SectionDamage sd) {
        _sectionDamage = sd;
    }
}
