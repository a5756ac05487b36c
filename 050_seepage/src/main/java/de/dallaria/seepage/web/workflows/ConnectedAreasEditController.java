/*
 * Edits the connected-areas table held in the session from form input, keeping the form fields,
 * the table rows and the session's edit flag and edit id in step. Creating and updating parse the
 * form's size and flow coefficient with the instance locale and write a row through the area
 * table. They then clear the edit flag and blank the form, while a parse failure is logged and
 * leaves table, flag and form as they were. prepareTableRowEdit must run before updateTableRow,
 * because it records the edit id that the update reads back.
 */
package de.dallaria.seepage.web.workflows;

import de.dallaria.seepage.IAreaConnectedTableRow;
import de.dallaria.seepage.web.actions.SeepageConnectedAreasForm;
import de.dallaria.seepage.web.beans.session.SeepageSessionAttribs;
import de.dallaria.unitracc.util.NumberConversion;

import java.text.ParseException;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConnectedAreasEditController implements ISeepageConnectedAreasTableEditWorkflow {
    private static final Log log;
    /**
     * Locale used both to parse entered numbers and to format stored ones, so text shown in the
     * form can be parsed back in the same notation.
     */
    private Locale locale;
    private SeepageSessionAttribs        sessionAttribs;
    private SeepageConnectedAreasForm    form;

    public ConnectedAreasEditController(SeepageSessionAttribs sessionAttribs, SeepageConnectedAreasForm form, Locale locale)
    {
        super();
        this.sessionAttribs = sessionAttribs;
        this.form = form;
        this.locale = locale;
    }

    /**
     * Appends a new row; the unit comes from the session rather than the form, so the entered size
     * is taken as being in the currently selected unit.
     */
    public void createTableRow()
    {
        double size = 0.0;
        int sizeUnit = 0;
        double flowCoeff = 0.0;

        try {
            size = NumberConversion.parse(this.locale, form.getAreaSize());
            sizeUnit = this.sessionAttribs.getConnectedAreas().getAreaSizeUnit();
            flowCoeff = NumberConversion.parse(this.locale, form.getFlowCoeff());
        } catch (ParseException e) {
            // Returning here skips the add and the form reset, so the entered text stays in the
            // form for correction.
            log.error("ParseException: "+e.getMessage());
            return;
        }

        this.sessionAttribs.getConnectedAreas().getAreaTable().addConnectedArea(
                size,
                sizeUnit,
                flowCoeff,
                form.getDescription()
        );

        // Clearing the flag and blanking the three fields returns the page to plain add mode after
        // a successful add.
        this.sessionAttribs.getConnectedAreas().setEditConnectedArea(false);
        form.setAreaSize(null);
        form.setFlowCoeff(null);
        form.setDescription(null);
    }

    public void deleteTableRow()
    {
        // The form id is used directly as the table row index; a non-numeric id throws
        // NumberFormatException out of the method before anything changes.
        int row = Integer.parseInt(form.getId());
        this.sessionAttribs.getConnectedAreas().getAreaTable().deleteConnectedArea(row);

        this.sessionAttribs.getConnectedAreas().setEditConnectedArea(false);
    }

    public void prepareTableRowEdit()
    {
        // The id and the edit flag are stored in the session so that updateTableRow and
        // changeAreaSizeUnit later know which row is being edited.
        int id = Integer.parseInt(form.getId());
        int sizeUnit = this.sessionAttribs.getConnectedAreas().getAreaSizeUnit();

        this.sessionAttribs.getConnectedAreas().setEditId(id);
        this.sessionAttribs.getConnectedAreas().setEditConnectedArea(true);

        IAreaConnectedTableRow row = this.sessionAttribs.getConnectedAreas().getAreaTable().getConnectedArea(id);
        // The stored size is read in the session's current unit and formatted with the same locale
        // that updateTableRow parses with.
        form.setAreaSize(NumberConversion.format(this.locale, row.getSize(sizeUnit), null));
        form.setFlowCoeff(NumberConversion.format(this.locale, row.getFlowCoeffAvg(), null));
        form.setDescription(row.getDescription());
    }

    public void updateTableRow()
    {
        // The row to overwrite comes from the edit id saved by prepareTableRowEdit; the form's id
        // is not read here.
        int id = this.sessionAttribs.getConnectedAreas().getEditId();
        double size = 0.0;
        int sizeUnit = 0;
        double flowCoeff = 0.0;

        try {
            size = NumberConversion.parse(this.locale, form.getAreaSize());
            sizeUnit = this.sessionAttribs.getConnectedAreas().getAreaSizeUnit();
            flowCoeff = NumberConversion.parse(this.locale, form.getFlowCoeff());
        } catch (ParseException e) {
            log.error("ParseException: "+e.getMessage());
            // A parse failure leaves the row, the edit flag and the form text unchanged, so the
            // edit stays open.
            return;
        }

        this.sessionAttribs.getConnectedAreas().getAreaTable().setConnectedArea(
                id,
                size,
                sizeUnit,
                flowCoeff,
                form.getDescription()
        );

        this.sessionAttribs.getConnectedAreas().setEditConnectedArea(false);
        form.setAreaSize(null);
        form.setFlowCoeff(null);
        form.setDescription(null);
    }

    public void clearTableRows()
    {
        // Leaves edit mode as well, since any stored edit id would otherwise refer to a row that
        // was just removed.
        this.sessionAttribs.getConnectedAreas().getAreaTable().clear();
        this.sessionAttribs.getConnectedAreas().setEditConnectedArea(false);
    }

    public void changeAreaSizeUnit()
    {
        // Only the unit stored in the session changes; stored rows are not rewritten, because
        // sizes are read through getSize with a unit argument.
        int areaSizeUnit = Integer.parseInt(this.form.getAreaSizeUnit());

        this.sessionAttribs.getConnectedAreas().setAreaSizeUnit(areaSizeUnit);

        // refresh the edited row's fields in the newly selected unit
        if (this.sessionAttribs.getConnectedAreas().isEditConnectedArea()) {

            int editId = this.sessionAttribs.getConnectedAreas().getEditId();

            IAreaConnectedTableRow row = this.sessionAttribs.getConnectedAreas().getAreaTable().getConnectedArea(editId);
            // Re-reading from the stored row replaces any unsaved text typed into the size,
            // coefficient and description fields with the stored values.
            form.setAreaSize(NumberConversion.format(this.locale, row.getSize(areaSizeUnit), null));
            form.setFlowCoeff(NumberConversion.format(this.locale, row.getFlowCoeffAvg(), null));
            form.setDescription(row.getDescription());
        }
    }

    static {
        // Logger shared by all instances, used to record parse failures.
        log = LogFactory.getLog(ConnectedAreasEditController.class);
    }
}
