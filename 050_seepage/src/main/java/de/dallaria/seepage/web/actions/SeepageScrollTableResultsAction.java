/*
 * Scrolls one session result table up or down by one step. Each action first runs the inherited
 * tableId validation, then walks an if-else chain that maps the id to the matching table bean in
 * the session. Hutch-ditch results hold two tables each, so two ids select either the hutch or the
 * ditch table of the same result. Both actions return "success" whether or not validation recorded
 * an error.
 */
package de.dallaria.seepage.web.actions;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles scrolling of the result table.
 */
public class SeepageScrollTableResultsAction extends SeepageResultTableAction {

    /**
     * Log
     */
    private static final Log log = LogFactory.getLog(SeepageScrollTableResultsAction.class);

    /**
     * Decreases the scroll offset of the chosen table. Any limit on the offset is left to the
     * table bean.
     */
    public String doScrollUp() {

        validate();

        // The guard makes sure getTableId is non-null before equals is called on it. Because
        // validate rejects every id outside the chain, a request that passes always matches
        // exactly one branch.
        if (!getHasErrors()) {
            if (getTableId().equals(TABLE_ID_AREA))
            {
                getSessionAttribs().getAreaResults().getTableResults().decreaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_HUTCH))
            {
                getSessionAttribs().getHutchResults().getTableResults().decreaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_HUTCH_ALT))
            {
                getSessionAttribs().getHutchAltResults().getTableResults().decreaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_DITCH))
            {
                getSessionAttribs().getDitchResults().getTableResults().decreaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_HUTCH_DITCH_HUTCH))
            {
                // The plain and the alternative hutch-ditch results each expose separate hutch and
                // ditch tables, selected by the four hd* ids.
                getSessionAttribs().getHutchDitchResults().getHutchTableResults().decreaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_HUTCH_DITCH_DITCH))
            {
                getSessionAttribs().getHutchDitchResults().getDitchTableResults().decreaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_HUTCH_DITCH_ALT_HUTCH))
            {
                getSessionAttribs().getHutchDitchAltResults().getHutchTableResults().decreaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_HUTCH_DITCH_ALT_DITCH))
            {
                getSessionAttribs().getHutchDitchAltResults().getDitchTableResults().decreaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_PIT_A))
            {
                getSessionAttribs().getPitTypeAResults().getTableResults().decreaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_PIT_B))
            {
                getSessionAttribs().getPitTypeBResults().getTableResults().decreaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_RESERVOIR))
            {
                getSessionAttribs().getReservoirResults().getTableResults().decreaseScrollOffset();
            }
        }

        // "success" is returned even after a validation error; the error only stays recorded on
        // the action.
        log.debug("Returnded: success");
        return "success";
    }

    /**
     * Mirror of doScrollUp, calling increaseScrollOffset on the same table selected by the same id
     * chain. A new table id must be added to both chains.
     */
    public String doScrollDown() {

        validate();

        if (!getHasErrors()) {
            if (getTableId().equals(TABLE_ID_AREA))
            {
                getSessionAttribs().getAreaResults().getTableResults().increaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_HUTCH))
            {
                getSessionAttribs().getHutchResults().getTableResults().increaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_HUTCH_ALT))
            {
                getSessionAttribs().getHutchAltResults().getTableResults().increaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_DITCH))
            {
                getSessionAttribs().getDitchResults().getTableResults().increaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_HUTCH_DITCH_HUTCH))
            {
                getSessionAttribs().getHutchDitchResults().getHutchTableResults().increaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_HUTCH_DITCH_DITCH))
            {
                getSessionAttribs().getHutchDitchResults().getDitchTableResults().increaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_HUTCH_DITCH_ALT_HUTCH))
            {
                getSessionAttribs().getHutchDitchAltResults().getHutchTableResults().increaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_HUTCH_DITCH_ALT_DITCH))
            {
                getSessionAttribs().getHutchDitchAltResults().getDitchTableResults().increaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_PIT_A))
            {
                getSessionAttribs().getPitTypeAResults().getTableResults().increaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_PIT_B))
            {
                getSessionAttribs().getPitTypeBResults().getTableResults().increaseScrollOffset();
            }
            else if (getTableId().equals(TABLE_ID_RESERVOIR))
            {
                getSessionAttribs().getReservoirResults().getTableResults().increaseScrollOffset();
            }
        }

        log.debug("Returnded: success");
        return "success";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate() {

        // call super class implementation first
        super.validate();
    }
}
