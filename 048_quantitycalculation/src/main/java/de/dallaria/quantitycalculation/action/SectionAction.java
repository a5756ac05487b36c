/*
 * Backs the section entry form: it creates a section, edits the one at a list index, or loads an
 * existing one into the form text fields. A section holds a number, diameter, depth, length and
 * the ids of its start and end manholes. Create and edit run validate first and only then parse
 * the strings into a Section stored in the network's cost items; INPUT sends the form back with
 * its errors.
 */
package de.dallaria.quantitycalculation.action;

import de.dallaria.quantitycalculation.beans.GlobalOptions;
import de.dallaria.quantitycalculation.beans.Section;
import de.dallaria.quantitycalculation.beans.cost.CostItems;
import de.dallaria.quantitycalculation.beans.cost.NetworkItems;
import de.dallaria.quantitycalculation.util.NumberConversion;
import de.dallaria.quantitycalculation.util.ValidationHelpers;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

public class SectionAction extends BaseEntryAction implements CommandDriven {

    public final static Logger log = Logger.getLogger(SectionAction.class);

    private String _sectionId;
    private String _depth;
    private String _length;
    private String _startMan;
    private String _endMan;

    public SectionAction(GlobalOptions globalOptions, NetworkItems networkItems) {
        super(globalOptions, networkItems);
        this.setChoice(SECTION);
    }

    public String getDepth() {
        return this._depth;
    }

    public String getLength() {
        return this._length;
    }

    public String getStartMan() {
        return this._startMan;
    }

    public String getEndMan() {
        return this._endMan;
    }

    public String getSectionId() {
        return this._sectionId;
    }

    public void setDepth(String depth) {
        this._depth = depth;
    }

    public void setLength(String length) {
        this._length = length;
    }

    public void setStartMan(String startMan) {
        this._startMan = startMan;
    }

    public void setEndMan(String endMan) {
        this._endMan = endMan;
    }

    public void setSectionId(String sectionId) {
        this._sectionId = sectionId;
    }

    /**
     * Unlike ManholeAction, parse failures are not caught here, so an unparsable diameter, which
     * validate does not check, escapes as an exception instead of returning INPUT.
     */
    public String doCreateSection() throws Exception {
        validate();
        if (!getHasErrors()) {
            Section s = new Section();

            s.setId(getSectionId());
            s.setDiameter(NumberConversion.getInt(getDiam()));
            s.setDepth(NumberConversion.getDouble(getDepth()));
            s.setLength(NumberConversion.getDouble(getLength()));

            // Start and end manhole ids are copied as given, without validation.
            s.setEndMan(getEndMan());
            s.setStartMan(getStartMan());

            setEmpty();

            CostItems ci = getNetworkItems().getItem();
            ci.addCostItem(s);

            return SUCCESS;
        } else
            return INPUT;
    }

    public String doEdit() throws Exception {

        CostItems ci = getNetworkItems().getItem();

        // The old entry is removed first and put back if validation fails. The new section goes
        // back in at the same id through addCostItem(int, Section), so its position is kept.
        Object old = ci.size() > this.getId() ? ci.get(this.getId()) : null;
        // Removing first keeps the section's own number from counting as a duplicate in validate,
        // as in ManholeAction.doEdit.
        ci.delCostItem(this.getId());

        validate();
        if (!getHasErrors()) {
            Section s = new Section();

            try {
                s.setId(getSectionId());
                s.setDiameter(NumberConversion.getInt(getDiam()));
                s.setDepth(NumberConversion.getDouble(getDepth()));
                s.setLength(NumberConversion.getDouble(getLength()));
            } catch (Exception e) {
                if (old != null)
                    ci.addCostItem(old);
                throw e;
            }

            s.setEndMan(getEndMan());
            s.setStartMan(getStartMan());

            setEmpty();
            ci.addCostItem(this.getId(), s);
            return SUCCESS;
        }
        if (old != null)
            ci.addCostItem(old);
        return INPUT;
    }

    /**
     * Fills the form from the section at index id, depth and length rounded to two places. There
     * is no empty-list check: SUCCESS is returned whenever get returns, and a non-section entry
     * leaves the fields unchanged.
     */
    public String doLoad() throws Exception {

        CostItems ci = getNetworkItems().getItem();

        if (ci.get(this.getId()) instanceof Section) {
            Section s = (Section) ci.get(this.getId());

            this.setSectionId(s.getId());
            this.setDiam(String.valueOf(s.getDiameter()));
            this.setDepth(NumberConversion.round(s.getDepth(), 2));
            this.setLength(NumberConversion.round(s.getLength(), 2));

            this.setEndMan(String.valueOf(s.getEndMan()));
            this.setStartMan(String.valueOf(s.getStartMan()));
        }

        return SUCCESS;
    }

    /**
     * Number must be a positive integer and depth and length positive doubles, each field getting
     * at most one error with the empty check first; diameter and the manhole ids are not checked.
     * The duplicate check needs global options present and not flagged as edited, and files its
     * error under id.
     */
    public void validate() {
        if (ValidationHelpers.isEmpty(this.getSectionId()))
            addError("id", "Sie müssen einen Wert angeben.");
        else
            if (ValidationHelpers.isInvalid(this.getSectionId(), ValidationHelpers.POS_INTEGER))
                addError("id", "Die eingegebene Haltungsnummer ist ungültig.");

        if (ValidationHelpers.isEmpty(this.getDepth()))
            addError("depth", "Sie müssen einen Wert angeben");
        else
            if (ValidationHelpers.isInvalid(this.getDepth(), ValidationHelpers.POS_DOUBLE))
                addError("depth", "Die eingegebene Verlegetiefe ist ungültig.");

        if (ValidationHelpers.isEmpty(this.getLength()))
            addError("length", "Sie müssen einen Wert angeben");
        else
            if (ValidationHelpers.isInvalid(this.getLength(), ValidationHelpers.POS_DOUBLE))
                addError("length", "Die eingegebene Haltungslänge ist ungültig.");
        // section keys in the cost items are prefixed with "H"
        if (this.getGlobalOptions() != null)
            if (!this.getGlobalOptions().isIsEdited() && getNetworkItems().getItem().containsCostItem("H" + this.getSectionId()))
                addError("id", "Eine Haltung mit dieser Nummer existiert bereits.");
    }

    /**
     * Clears number, diameter, depth and length but keeps the start and end manhole ids, so they
     * stay filled in for the next section.
     */
    private void setEmpty() {
        this.setSectionId("");
        this.setDiam("");
        this.setDepth("");
        this.setLength("");
    }

}
