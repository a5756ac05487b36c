/*
 * Turns one SingleIndication into a list of description text lines by running a series of named
 * XPath lookups through XPathEvaluatorService against the given system. execute first copies the
 * indication's values into instance fields, and every private convert and lookup helper then reads
 * them through getters that trim. So execute must run before any helper and before getComments,
 * and calls on the shared instance must not overlap. The result lists main description lines
 * first, then leakiness lines, corrosion descriptions and comment texts; the comment list is kept
 * apart for getComments.
 */
package de.dallaria.converter.service;

import de.dallaria.converter.core.Unity;
import de.dallaria.importer.isybau.model.h.SingleIndication;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Node;
import org.dom4j.tree.DefaultAttribute;
import org.dom4j.tree.DefaultElement;

public class ConverterService {
    /**
     * Eagerly created single instance; with the private constructor, getService is the only way to
     * reach it.
     */
    private static ConverterService _instance = new ConverterService();
    public final static Log log = LogFactory.getLog(ConverterService.class);

    /**
     * Each execute call overwrites these fields. _comments keeps the value of an earlier call when
     * the current call does not set it. _convertedNumericAddition is cleared at the start of each call.
     */
    private List _comments;
    private String _conditionGroup;
    private String _convertedNumericAddition;
    /**
     * True when the DESCRIPTION_DIN_EN_13508_2 lookup returned at least one element; it only gates
     * the rest of execute.
     */
    private boolean _isPlausible;
    private String _leakinessInformation;
    private String _numericQuantification2;
    private String _positionInProfile;
    private String _profileHeight;
    private String _profileWidth;
    private String _system;

    public static ConverterService getService() {
        return _instance;
    }

    private ConverterService() {
    }

    /**
     * Returns the text of the first matching element, or "" when nothing matches; it becomes the
     * last part of every description and leakiness line.
     */
    private String convertAdditions() {
        List xPathResult = XPathEvaluatorService.getService().evaluate("ADDITION_FOR_DIN_EN_13508_2",
                                                                       this.getConditionGroup(),
                                                                       this.getLeakinessInformation(),
                                                                       this.getPositionInProfile(), this.getSystem());
        String retVal = "";
        // Without this check get(0) would throw on an empty list; with "" the line simply ends in
        // a trailing space, e.g. "X" + " " + "pos" + " " + "" gives "X pos ".
        if (xPathResult.size() == 0) {
            retVal = "";
        } else {
            DefaultElement element = (DefaultElement)xPathResult.get(0);
            retVal = element.getText();
        }
        return retVal;
    }

    /**
     * A non-empty value from the mirrored lookup replaces the indication's own position as the key
     * for the circular position lookup.
     */
    private String convertCircularPosition() {
        String lageImProfil = null;
        if (this.isCircularPositionMirrored().equals("")) {
            lageImProfil = this.getPositionInProfile();
        } else {
            lageImProfil = this.isCircularPositionMirrored();
        }
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("CIRCULAR_POSITION_FOR_DIN_EN_13508_2", lageImProfil, null, null,
                                                        this.getSystem());
        // There is no empty check here: the lookup must return at least one element, or get(0)
        // throws IndexOutOfBoundsException and the whole execute call fails.
        DefaultElement element = (DefaultElement)xPathResult.get(0);
        return element.getText();
    }

    /**
     * Collects the untrimmed text of every match; execute stores this list through setComments at
     * its very end.
     */
    private List convertComments() {
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("COMMENT_DIN_EN_13508_2", this.getConditionGroup(),
                                                        this.getLeakinessInformation(), this.getPositionInProfile(),
                                                        this.getSystem());
        List convertResultList = new LinkedList();
        DefaultElement element;
        for (Iterator iter = xPathResult.iterator(); iter.hasNext(); ) {
            element = (DefaultElement)iter.next();
            convertResultList.add(element.getText());
        }
        return convertResultList;
    }

    /**
     * Trims each match and, when showNumericAddition is true, prefixes the numeric addition that
     * execute stored earlier in the same call.
     */
    private List convertCommentText() {
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("COMMENT_TEXT", this.getConditionGroup(),
                                                        this.getLeakinessInformation(), this.getPositionInProfile(),
                                                        this.getSystem());
        List convertResultList = new LinkedList();
        DefaultElement element;
        for (Iterator iter = xPathResult.iterator(); iter.hasNext(); ) {
            element = (DefaultElement)iter.next();
            // The lookup runs again for each element. If no description line received a numeric
            // addition, the stored value is "", so the line becomes " " + text and starts with a
            // space.
            if (this.showNumericAddition()) {
                convertResultList.add(this.getConvertedNumericAddition() + " " + element.getText().trim());
            } else {
                convertResultList.add(element.getText().trim());
            }
        }
        return convertResultList;
    }

    /**
     * Uses the trimmed numeric quantification text itself as the lookup key, without the integer
     * truncation used by the main-code helpers.
     */
    private List convertDescriptionForCorrosion() {
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("DESCRIPTION_FOR_CORROSION", this.getNumericQuantification2(),
                                                        null, null, this.getSystem());
        List convertResultList = new LinkedList();
        DefaultElement element;
        for (Iterator iter = xPathResult.iterator(); iter.hasNext(); ) {
            element = (DefaultElement)iter.next();
            convertResultList.add(element.getText());
        }
        return convertResultList;
    }

    private List convertLeakinessCode() {
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("LEAKINESS_CODE", this.getLeakinessInformation(), null, null,
                                                        this.getSystem());
        List convertResultList = new LinkedList();
        DefaultElement element;
        for (Iterator iter = xPathResult.iterator(); iter.hasNext(); ) {
            element = (DefaultElement)iter.next();
            // Both helpers run their lookups again for each leakiness element, so every line is
            // built as "code circular additions".
            convertResultList.add(element.getText() + " " + this.convertCircularPosition() + " " +
                                  this.convertAdditions());
        }
        return convertResultList;
    }

    /**
     * Parses the quantification as a double and truncates it to int for the key, e.g. "12.7" gives
     * "12"; unparsable text falls back to 0 and yields "0".
     */
    private String convertMainCodeForCorrosion() {
        double doubleValue = 0.0;
        try {
            doubleValue = Double.parseDouble(this.getNumericQuantification2());
        } catch (NullPointerException NPE) {
            doubleValue = 0.0;
        } catch (NumberFormatException NFE) {
            doubleValue = 0.0;
        }
        // The cast truncates toward zero, so "-3.9" gives "-3", not "-4".
        String valueString = String.valueOf((int)doubleValue);
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("NUMERICAL_ADDITION_FOR_CORROSION", valueString, null, null,
                                                        this.getSystem());
        String retVal = "";
        if (xPathResult.size() == 0) {
            retVal = "";
        } else {
            DefaultElement element = (DefaultElement)xPathResult.get(0);
            retVal = element.getText();
        }
        return retVal;
    }

    /**
     * Same parsing and truncation as the corrosion variant, but a different lookup table is used.
     */
    private String convertMainCodeForMechanicalWear() {
        double doubleValue = 0.0;
        try {
            doubleValue = Double.parseDouble(this.getNumericQuantification2());
        } catch (NullPointerException NPE) {
            doubleValue = 0.0;
        } catch (NumberFormatException NFE) {
            doubleValue = 0.0;
        }
        String valueString = String.valueOf((int)doubleValue);
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("NUMERICAL_ADDITION_FOR_MECHANICAL_WEAR", valueString, null,
                                                        null, this.getSystem());
        String retVal = "";
        if (xPathResult.size() == 0) {
            retVal = "";
        } else {
            DefaultElement element = (DefaultElement)xPathResult.get(0);
            retVal = element.getText();
        }
        return retVal;
    }

    /**
     * Picks a Unity conversion by the from/to unit pair, tested in this order, and the first match
     * wins. An unknown or empty from unit returns "".
     */
    private String convertNumericAddition(String numericAddition, Unity unity) {
        String converted;

        // equals needs an exact match, so "% Fläche" does not fall into this branch but reaches
        // its own branches further down.
        if (unity.getFromUnity().equals("%")) {
            converted = unity.convertPercent(numericAddition);
        } else if (unity.getFromUnity().equals("cm") && unity.getToUnity().equals("mm")) {
            converted = unity.convertCentimeterToMillimeter(numericAddition);
        } else if (unity.getFromUnity().equals("mm")) {
            converted = unity.convertMillimeter(numericAddition);
        } else if (unity.getFromUnity().equals("cm²")) {
            converted = unity.convertSquareCentimeter(numericAddition);
        } else if (unity.getFromUnity().equals("% Fläche") && unity.getToUnity().equals("% Rohrhöhe")) {
            converted = unity.convertCrossSectionReduction(numericAddition);
        } else if (unity.getFromUnity().equals("cm") && unity.getToUnity().equals("% DN")) {
            String profileDimension = "";
            // Height is preferred; width is used only when the trimmed height is empty.
            if (!this.getProfileHeight().equals("")) {
                profileDimension = this.getProfileHeight();
            } else {
                profileDimension = this.getProfileWidth();
            }
            converted = unity.convertCentimeterToNominalDiameter(numericAddition, profileDimension);
        } else if (unity.getFromUnity().equals("% Fläche")) {
            converted = unity.convertPercentArea(numericAddition);
        } else if (unity.getFromUnity().equals("Stk")) {
            converted = unity.convertNumberOfPieces(numericAddition);
        } else {
            return "";
        }

        return converted;
    }

    /**
     * Loads the indication into the fields, checks plausibility, and builds the lines. When
     * nothing is plausible it returns an empty list and leaves the comment list from an earlier
     * call untouched.
     */
    public List execute(SingleIndication singleIndication, String system) {
        // Class and characteristic are joined, e.g. "C" + "A" gives "CA", which later takes the
        // corrosion path; the prefix letter drives most branches below.
        this.setConditionGroup(singleIndication.getConditionClass() + singleIndication.getConditionCharacteristic());
        this.setLeakinessInformation(singleIndication.getLeakinessInformation());
        this.setPositionInProfile(singleIndication.getPositionInProfile());
        this.setNumericQuantification2(String.valueOf(singleIndication.getNumericQuantification2()));
        this.setProfileHeight(singleIndication.getProfileHeight());
        this.setProfileWidth(singleIndication.getProfileWidth());
        this.setSystem(system);
        // Cleared so that convertCommentText cannot reuse the numeric addition from a previous
        // call.
        this.setConvertedNumericAddition("");

        // Leakiness and position go into this lookup straight from the indication, untrimmed; the
        // other lookups use the trimmed getters.
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("DESCRIPTION_DIN_EN_13508_2", this.getConditionGroup(),
                                                        singleIndication.getLeakinessInformation(),
                                                        singleIndication.getPositionInProfile(), this.getSystem());
        if (xPathResult.size() == 0) {
            this.setPlausible(false);
        } else {
            this.setPlausible(true);
        }
        List convertResultList = new LinkedList();
        if (this.isPlausible()) {
            // Built once per call from the lookups for condition group and position; a unit that
            // is not found becomes "" and leads convertNumericAddition to return "".
            Unity unity = new Unity();
            unity.setFromUnity(this.getFromUnityFromXML());
            unity.setToUnity(this.getToUnityFromXML());

            DefaultElement defaultElement;
            for (Iterator iter = xPathResult.iterator(); iter.hasNext(); ) {
                defaultElement = (DefaultElement)iter.next();

                // Join the child nodes' texts, skipping comment and addition elements
                StringBuffer zwerg = new StringBuffer();
                // Only named child nodes count; nodes without a name and the comment, addition and
                // comment-text children are left out of the joined line.
                for (Iterator it = defaultElement.nodeIterator(); it.hasNext(); ) {
                    Node element = (Node)it.next();
                    if ((element.getName() != null) && !"coment".equals(element.getName()) &&
                        !"zusatz".equals(element.getName()) && !"comentText".equals(element.getName())) {
                        // For charact1, groups starting with "C" other than "CK" take the
                        // corrosion code and groups starting with "V" take the mechanical-wear
                        // code; "CK" keeps the element's own text.
                        if (this.getConditionGroup().startsWith("C") && !this.getConditionGroup().equals("CK") &&
                            (element.getName().equals("charact1"))) {
                            zwerg.append(this.convertMainCodeForCorrosion());
                        } else if (this.getConditionGroup().startsWith("V") &&
                                   (element.getName().equals("charact1"))) {
                            zwerg.append(this.convertMainCodeForMechanicalWear());
                        } else {
                            zwerg.append(element.getText().trim());
                        }
                    }
                }

                // Only the last description line gets the converted numeric addition
                if (iter.hasNext() || !this.hasNumericAddition()) {
                    convertResultList.add(zwerg + " " + this.convertCircularPosition() + " " + this.convertAdditions());
                } else {
                    String convertedNumericAddition =
                        this.convertNumericAddition(this.getNumericQuantification2(), unity);
                    // Stored so that convertCommentText, called later in execute, can put the same
                    // value in front of each comment text.
                    this.setConvertedNumericAddition(convertedNumericAddition);
                    convertResultList.add(zwerg + " " + convertedNumericAddition + " " + this.convertCircularPosition() +
                                          " " + this.convertAdditions());
                }
            }
            // Groups starting with "U" get no leakiness lines.
            if (!this.getConditionGroup().startsWith("U")) {
                convertResultList.addAll(this.convertLeakinessCode());
            }
            // Corrosion descriptions are added only for "C" groups whose quantification is
            // non-empty after trimming.
            if (this.getConditionGroup().startsWith("C") && !this.getNumericQuantification2().equals("")) {
                convertResultList.addAll(this.convertDescriptionForCorrosion());
            }

            convertResultList.addAll(this.convertCommentText());

            this.setComments(this.convertComments());
        }
        return convertResultList;
    }

    /**
     * Holds the list from the last plausible execute call, and stays null until such a call has
     * run.
     */
    public List getComments() {
        return _comments;
    }

    private String getConditionGroup() {
        // Every getter trims on each read; a field still null, for example before execute has run,
        // makes the trim throw NullPointerException.
        return _conditionGroup.trim();
    }

    private String getConvertedNumericAddition() {
        return _convertedNumericAddition.trim();
    }

    /**
     * The lookup is expected to return attribute nodes, hence the cast to DefaultAttribute; only
     * the first match is used, and "" is returned when nothing matches.
     */
    private String getFromUnityFromXML() {
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("FROM_UNITY_FOR_ATV_M_143", this.getConditionGroup(),
                                                        this.getPositionInProfile(), null, this.getSystem());
        String retVal = "";
        if (xPathResult.size() == 0) {
            retVal = "";
        } else {
            DefaultAttribute element = (DefaultAttribute)xPathResult.get(0);
            retVal = element.getText();
        }
        return retVal;
    }

    private String getLeakinessInformation() {
        return _leakinessInformation.trim();
    }

    private String getNumericQuantification2() {
        return _numericQuantification2.trim();
    }

    private String getPositionInProfile() {
        return _positionInProfile.trim();
    }

    private String getProfileHeight() {
        return _profileHeight.trim();
    }

    private String getProfileWidth() {
        return _profileWidth.trim();
    }

    private String getSystem() {
        return _system.trim();
    }

    private String getToUnityFromXML() {
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("TO_UNITY_FOR_ATV_M_143", this.getConditionGroup(),
                                                        this.getPositionInProfile(), null, this.getSystem());
        String retVal = "";
        if (xPathResult.size() == 0) {
            retVal = "";
        } else {
            DefaultAttribute element = (DefaultAttribute)xPathResult.get(0);
            retVal = element.getText();
        }
        return retVal;
    }

    /**
     * Boolean.valueOf is true only for the text "true", ignoring case; any other text, or no match
     * at all, gives false.
     */
    private boolean hasNumericAddition() {
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("NUMERIC_ADDITION_FOR_ATV_M_143", this.getConditionGroup(),
                                                        this.getPositionInProfile(), null, this.getSystem());
        boolean result = false;
        if (!xPathResult.isEmpty()) {
            DefaultElement conditionDescriptionElement = (DefaultElement)xPathResult.get(0);
            String zwerg = conditionDescriptionElement.getText();
            result = Boolean.valueOf(zwerg).booleanValue();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns text rather than a boolean: "" means not mirrored, and any other value is used as
     * the replacement position.
     */
    private String isCircularPositionMirrored() {
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("IS_NUMERIC_ADDITION_MIRRORED", this.getConditionGroup(),
                                                        this.getLeakinessInformation(), this.getPositionInProfile(),
                                                        this.getSystem());
        String retVal = "";
        if (xPathResult.size() == 0) {
            retVal = "";
        } else {
            DefaultAttribute element = (DefaultAttribute)xPathResult.get(0);
            retVal = element.getText();
        }
        return retVal;
    }

    private boolean isPlausible() {
        return _isPlausible;
    }

    private void setComments(List comments) {
        _comments = comments;
    }

    private void setConditionGroup(String conditionGroup) {
        _conditionGroup = conditionGroup;
    }

    private void setConvertedNumericAddition(String convertedNumericAddition) {
        _convertedNumericAddition = convertedNumericAddition;
    }

    private void setLeakinessInformation(String leakinessInformation) {
        _leakinessInformation = leakinessInformation;
    }

    private void setNumericQuantification2(String numericQuantification2) {
        _numericQuantification2 = numericQuantification2;
    }

    private void setPlausible(boolean isPlausible) {
        _isPlausible = isPlausible;
    }

    private void setPositionInProfile(String positionInProfile) {
        _positionInProfile = positionInProfile;
    }

    private void setProfileHeight(String profileHeight) {
        _profileHeight = profileHeight;
    }

    private void setProfileWidth(String profileWidth) {
        _profileWidth = profileWidth;
    }

    private void setSystem(String system) {
        this._system = system;
    }

    /**
     * Reads the first match as an attribute; true only for the text "true", ignoring case, and
     * false when nothing matches.
     */
    private boolean showNumericAddition() {
        List xPathResult =
            XPathEvaluatorService.getService().evaluate("SHOW_NUMERIC_ADDITION", this.getConditionGroup(),
                                                        this.getLeakinessInformation(), this.getPositionInProfile(),
                                                        this.getSystem());
        boolean result = false;
        if (!xPathResult.isEmpty()) {
            DefaultAttribute defaultAttribute = (DefaultAttribute)xPathResult.get(0);
            String zwerg = defaultAttribute.getText();
            result = Boolean.valueOf(zwerg).booleanValue();
        } else {
            result = false;
        }
        return result;
    }
}
