/*
 * Base class for actions that address one result table through the request parameter tableId.
 * validate accepts only the eleven ids declared below and reports an empty or unknown id through
 * addError. Subclasses then map the accepted id to a table bean in the session.
 */
package de.dallaria.seepage.web.actions;

import de.dallaria.unitracc.util.ValidationUtil;
import de.evsaria.unitracc.i18n.MessageTranslator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Vorlage fuer andere Klassen, welche die Anzeige und das Scroll von Tabellen managen.
 */
public abstract class SeepageResultTableAction extends SeepageBaseAction {

    /**
     * Log
     */
    private static final Log log = LogFactory.getLog(SeepageResultTableAction.class);

    /**
     * Raw request value; it is only safe to compare after validate has reported no error.
     */
    private String tableId;

    /**
     * These strings are the exact values a request must send. A new table needs a constant here, a
     * check in validate and a branch in each subclass that dispatches on the id.
     */
    protected static final String TABLE_ID_AREA                  = "area";
    protected static final String TABLE_ID_HUTCH                 = "hutch";
    protected static final String TABLE_ID_HUTCH_ALT             = "hutchAlt";
    protected static final String TABLE_ID_DITCH                 = "ditch";
    protected static final String TABLE_ID_HUTCH_DITCH_HUTCH     = "hdHutch";
    protected static final String TABLE_ID_HUTCH_DITCH_DITCH     = "hdDitch";
    protected static final String TABLE_ID_HUTCH_DITCH_ALT_HUTCH = "hdAltHutch";
    protected static final String TABLE_ID_HUTCH_DITCH_ALT_DITCH = "hdAltDitch";
    protected static final String TABLE_ID_PIT_A                 = "pitA";
    protected static final String TABLE_ID_PIT_B                 = "pitB";
    protected static final String TABLE_ID_RESERVOIR             = "reservoir";

    /**
     * Checks that a table id is given and that it is one of the known ids.
     */
    public void validate() {
        // An empty id gets the "reqparam.empty" message. Otherwise the id is compared
        // case-sensitively with equals against all eleven constants, so "Area" or "area " is
        // rejected as invalid.
        if (ValidationUtil.isEmpty(getTableId()))
        {
            addError( "tableId",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.reqparam.empty") );
        }
        else if (!getTableId().equals (TABLE_ID_AREA) &&
                 !getTableId().equals (TABLE_ID_HUTCH) &&
                 !getTableId().equals (TABLE_ID_HUTCH_ALT) &&
                 !getTableId().equals (TABLE_ID_DITCH) &&
                 !getTableId().equals (TABLE_ID_HUTCH_DITCH_HUTCH) &&
                 !getTableId().equals (TABLE_ID_HUTCH_DITCH_DITCH) &&
                 !getTableId().equals (TABLE_ID_HUTCH_DITCH_ALT_HUTCH) &&
                 !getTableId().equals (TABLE_ID_HUTCH_DITCH_ALT_DITCH) &&
                 !getTableId().equals (TABLE_ID_PIT_A) &&
                 !getTableId().equals (TABLE_ID_PIT_B) &&
                 !getTableId().equals (TABLE_ID_RESERVOIR)
                    )
        {
            addError( "tableId",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.reqparam.invalid") );
        }
    }

    public String getTableId() {
        return tableId;
    }
    /**
     * Stores the raw parameter and logs it at debug level.
     */
    public void setTableId(String tableId) {
        this.tableId = tableId;
        log.debug("Attribute \"this.tableId\" set to: " + tableId);
    }
}
