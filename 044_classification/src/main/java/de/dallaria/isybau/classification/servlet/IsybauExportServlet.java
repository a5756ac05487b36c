/*
 * Builds an Excel (HSSF) workbook with the condition assessment of the current section and streams
 * it as the HTTP response. GET and POST both enter doGet, which stores the request's session in an
 * instance field and sets the Excel content type. exportAsExcel then goes back through getGlobals
 * to the session's PicoContainer for the current section, its single indications and the
 * calculated section results. The sheet is filled top to bottom: a section data header block, a
 * table with one row per indication, and a block of scores and final results whose position
 * depends on the indication count. Every cell is written through createCell, which turns a
 * concatenated style key into a fresh cell style.
 */
package de.dallaria.isybau.classification.servlet;

import de.dallaria.importer.isybau.model.h.SingleIndication;
import de.dallaria.isybau.classification.beans.GlobalK;
import de.dallaria.isybau.classification.utils.NumberConversion;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.nanocontainer.nanowar.SessionScopeObjectReference;
import org.picocontainer.PicoContainer;
import org.picocontainer.defaults.ObjectReference;

/**
 * Serves the export; requests to this servlet share one instance, so _session always holds the
 * session of whichever request is currently inside doGet.
 */
public class IsybauExportServlet extends HttpServlet {

    /**
     * Used for debug traces of the export and for the missing-container error in getGlobals.
     */
    private static final Log log = LogFactory.getLog(IsybauExportServlet.class);

    /**
     * Style keys: createCell compares the whole style string against fixed concatenations of these
     * constants. A combination only takes effect when its parts appear in the same order as in one
     * of createCell's branches.
     */
    private static final String BACKGROUND_COLOR_GREEN  =  "Hintergrund_Farbe_Gruen";

    private static final String BACKGROUND_COLOR_GRAY   =  "Hintergrund_Farbe_Grau";

    private static final String FONT_BOLD               =  "SCHRIFT_FETT";

    private static final String BORDER                  =  "Rahmen";

    /**
     * Number of columns, 0 to 5, whose width is set; column 5 holds the damage class and all
     * scores.
     */
    private static final int MAX_COLUMN                 =  6;

    /**
     * Session of the request being exported. doGet writes it and getGlobals reads it on every
     * call, so it must be set before any export step runs.
     */
    private HttpSession _session;

    private static final long serialVersionUID = 944593491208362601L;

    /**
     * Synchronized on the servlet, so one request's session stays in _session until its export
     * finishes and concurrent exports run one after another. The content type is set before
     * exportAsExcel writes any workbook bytes, because it has to precede the response body.
     */
    protected synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        setSession(request.getSession());
        response.setContentType("application/vnd.ms-excel");
        exportAsExcel(request, response);
    }

    /**
     * Delegates to doGet, so POST produces the same export under the same lock.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        doGet(request, response);
    }

    public HttpSession getSession() {
        return _session;
    }

    /**
     * Must be called before getGlobals, which reads this field to find the container.
     */
    public void setSession(HttpSession session) {
        this._session = session;
    }

    /**
     * Resolves the PicoContainer stored in the session under the name nanocontainer.session and
     * returns its GlobalK component. When no container is stored, an error is logged before the
     * component lookup. exportAsExcel calls this for nearly every cell and does not keep the
     * result, so each read goes through the session and container again.
     */
    public GlobalK getGlobals() {

        // The reference reads the container from the session held in _session, not from a request
        // passed in.
        ObjectReference containerRef = new SessionScopeObjectReference(getSession(), "nanocontainer.session");
        PicoContainer container = (PicoContainer)containerRef.get();
        if (container == null) {
            IsybauExportServlet.log.error("no request container was started. check nanocontainer configuration");
        }

        return (GlobalK) container.getComponentInstanceOfType(GlobalK.class);
    }

    /**
     * Requires the current section's indication list to hold at least one entry, because the
     * header reads entry 0. The calculated section's long text and classification lists need an
     * entry for every indication index. Layout: rows 0 to 8 are the section header, row 10 the
     * table title, row 11 the column headings, rows from 12 one row per indication, then nine
     * summary rows after one blank row. The workbook is built entirely in memory and written only
     * at the end.
     */
    public void exportAsExcel(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        SingleIndication si;
        log.debug("vor singleIndication");

        // Only the first indication supplies the section data shown in header rows 1 to 8.
        si = (SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(0);

        log.debug(si);

        // One converter instance serves all getString calls; format is called statically instead.
        NumberConversion n = new NumberConversion();

        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("Zustandsbewertung"); // anlegen des Sheets, Breite der Zellen einstellen
        // POI column widths are in 1/256 of a character. Columns 0 to 5 get 25 * 256 = 6400, about
        // 25 characters. Column 4 gets 50 * 160 = 8000, about 31 characters.
        for(int k=0;k<MAX_COLUMN;k++) {
            if (k != 4)
                sheet.setColumnWidth((short) k, (short) (25 * 256));
            else
                sheet.setColumnWidth((short) k, (short) (50 * 160));
        }

        // Header block: labels sit in columns 1 and 3 with their values in columns 2 and 4. Odd
        // rows 1, 3, 5 and 7 are gray, which stripes the block. Column 0 carries only the titles.
        HSSFRow row0 = sheet.createRow(0); // Ueberschrift Haltungsdaten
        this.createCell(wb, row0, (short) 0, HSSFCellStyle.ALIGN_CENTER,"Haltungsdaten",FONT_BOLD);
        HSSFRow row1 = sheet.createRow(1); // erste Datenzeile
        this.createCell(wb, row1, (short) 1, HSSFCellStyle.ALIGN_LEFT,"HaltungsNr.", BACKGROUND_COLOR_GRAY+BORDER);
        // The empty-string prefix turns each value into text, so a null value appears as the word
        // null in the cell.
        this.createCell(wb, row1, (short) 2, HSSFCellStyle.ALIGN_LEFT,""+si.getSectionIdentifier(), BACKGROUND_COLOR_GRAY +BORDER +FONT_BOLD);
        this.createCell(wb, row1, (short) 3, HSSFCellStyle.ALIGN_LEFT,"Von-Schacht-Nr", BACKGROUND_COLOR_GRAY+BORDER);
        this.createCell(wb, row1, (short) 4, HSSFCellStyle.ALIGN_LEFT,""+si.getFromManhole(), BACKGROUND_COLOR_GRAY+BORDER +FONT_BOLD);
        HSSFRow row2 = sheet.createRow(2); // zweite Datenzeile
        this.createCell(wb, row2, (short) 1, HSSFCellStyle.ALIGN_LEFT,"Standort",BORDER);
        this.createCell(wb, row2, (short) 2, HSSFCellStyle.ALIGN_LEFT,""+si.getPositionDescription(), BORDER +FONT_BOLD);
        this.createCell(wb, row2, (short) 3, HSSFCellStyle.ALIGN_LEFT,"Bis-Schacht-Nr",BORDER);
        this.createCell(wb, row2, (short) 4, HSSFCellStyle.ALIGN_LEFT,""+si.getToManhole(), BORDER +FONT_BOLD);
        HSSFRow row3 = sheet.createRow(3);
        this.createCell(wb, row3, (short) 1, HSSFCellStyle.ALIGN_LEFT,"Profilart", BACKGROUND_COLOR_GRAY+BORDER );
        this.createCell(wb, row3, (short) 2, HSSFCellStyle.ALIGN_LEFT,""+si.getProfile(), BACKGROUND_COLOR_GRAY+BORDER +FONT_BOLD);
        this.createCell(wb, row3, (short) 3, HSSFCellStyle.ALIGN_LEFT,"Datum", BACKGROUND_COLOR_GRAY+BORDER);
        this.createCell(wb, row3, (short) 4, HSSFCellStyle.ALIGN_LEFT,""+si.getInspectionDate(), BACKGROUND_COLOR_GRAY+BORDER +FONT_BOLD);
        HSSFRow row4 = sheet.createRow(4);
        this.createCell(wb, row4, (short) 1, HSSFCellStyle.ALIGN_LEFT,"Profilhöhe [mm]", BORDER);
        this.createCell(wb, row4, (short) 2, HSSFCellStyle.ALIGN_LEFT,""+si.getProfileHeight(),BORDER +FONT_BOLD);
        this.createCell(wb, row4, (short) 3, HSSFCellStyle.ALIGN_LEFT,"Ort",BORDER );
        this.createCell(wb, row4, (short) 4, HSSFCellStyle.ALIGN_LEFT,""+si.getInspectionLocation() ,BORDER +FONT_BOLD);
        HSSFRow row5 = sheet.createRow(5);
        this.createCell(wb, row5, (short) 1, HSSFCellStyle.ALIGN_LEFT,"Profilbreite [mm]", BACKGROUND_COLOR_GRAY+BORDER);
        this.createCell(wb, row5, (short) 2, HSSFCellStyle.ALIGN_LEFT,""+si.getProfileWidth(), BACKGROUND_COLOR_GRAY+BORDER +FONT_BOLD);
        this.createCell(wb, row5, (short) 3, HSSFCellStyle.ALIGN_LEFT,"Firma/TV-Besatzung", BACKGROUND_COLOR_GRAY+BORDER);
        this.createCell(wb, row5, (short) 4, HSSFCellStyle.ALIGN_LEFT,""+si.getInspector(), BACKGROUND_COLOR_GRAY+BORDER +FONT_BOLD);
        HSSFRow row6 = sheet.createRow(6);
        this.createCell(wb, row6, (short) 1, HSSFCellStyle.ALIGN_LEFT,"Material", BORDER);
        this.createCell(wb, row6, (short) 2, HSSFCellStyle.ALIGN_LEFT,""+si.getMaterial(), BORDER +FONT_BOLD);
        this.createCell(wb, row6, (short) 3, HSSFCellStyle.ALIGN_LEFT,"Unters.-art", BORDER);
        this.createCell(wb, row6, (short) 4, HSSFCellStyle.ALIGN_LEFT,""+si.getInspectionType(), BORDER +FONT_BOLD);
        HSSFRow row7 = sheet.createRow(7);
        this.createCell(wb, row7, (short) 1, HSSFCellStyle.ALIGN_LEFT,"Innenschutz", BACKGROUND_COLOR_GRAY+ BORDER);
        this.createCell(wb, row7, (short) 2, HSSFCellStyle.ALIGN_LEFT,""+si.getInternalProtection(), BACKGROUND_COLOR_GRAY+ BORDER +FONT_BOLD);
        this.createCell(wb, row7, (short) 3, HSSFCellStyle.ALIGN_LEFT,"Unters.-richtung", BACKGROUND_COLOR_GRAY+ BORDER);
        this.createCell(wb, row7, (short) 4, HSSFCellStyle.ALIGN_LEFT,""+si.getInspectionDirection(), BACKGROUND_COLOR_GRAY+ BORDER +FONT_BOLD);
        HSSFRow row8 = sheet.createRow(8);
        // Row 8 has no left-hand pair, but empty bordered cells are still written so the frame
        // continues through columns 1 and 2.
        this.createCell(wb, row8, (short) 1, HSSFCellStyle.ALIGN_LEFT,"", BORDER);
        this.createCell(wb, row8, (short) 2, HSSFCellStyle.ALIGN_LEFT,"", BORDER +FONT_BOLD);
        this.createCell(wb, row8, (short) 3, HSSFCellStyle.ALIGN_LEFT,"Unters.-länge [m]" ,BORDER );
        this.createCell(wb, row8, (short) 4, HSSFCellStyle.ALIGN_LEFT,""+si.getInspectionLength() ,BORDER +FONT_BOLD);
        // Row 9 is never created, which leaves a blank line between the header block and the
        // condition table.
        HSSFRow row10 = sheet.createRow(10);
        this.createCell(wb, row10, (short) 0, HSSFCellStyle.ALIGN_CENTER,"Zustandsdaten", FONT_BOLD);
        HSSFRow row11 = sheet.createRow(11);

        StringBuffer out2 = new StringBuffer();
        // This exact order, green + bold + border, matches createCell's heading branch: green
        // fill, white bold Arial and thin green borders.
        out2.append(BACKGROUND_COLOR_GREEN+FONT_BOLD+BORDER);
        this.createCell(wb, row11, (short) 1, HSSFCellStyle.ALIGN_CENTER,"Station [m]", out2.toString());
        this.createCell(wb, row11, (short) 2, HSSFCellStyle.ALIGN_CENTER,"Kürzel", out2.toString());
        this.createCell(wb, row11, (short) 3, HSSFCellStyle.ALIGN_CENTER,"2.num.Zusatz", out2.toString());
        this.createCell(wb, row11, (short) 4, HSSFCellStyle.ALIGN_CENTER,"Langtext", out2.toString());
        this.createCell(wb, row11, (short) 5, HSSFCellStyle.ALIGN_CENTER,"Schadenklasse", out2.toString());

        // Indication count; it sets both the table length and the row where the summary block
        // starts.
        int MaxRow = getGlobals().getCurrentSection().getSingleIndicationList().size();
        // Indication i goes to row i + 12. Even i gets white bordered cells and odd i gets gray
        // ones, so with three indications rows 12 and 14 are white and row 13 is gray. Both
        // branches write identical content and differ only in style keys.
        for (int i=0; i<MaxRow;i++) {
            if ((i % 2) == 0) {
                // The cast applies to i alone; adding 12 gives an int row index.
                HSSFRow row12 = sheet.createRow((short)i+12);
                this.createCell(wb, row12, (short) 1, HSSFCellStyle.ALIGN_CENTER,""+ ((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getPositioning(), BORDER);
                // Column 2 shows the trimmed control description followed by the free text when
                // the indication is flagged as one. Otherwise it shows the six code parts joined
                // together.
                if (((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).isControlDescription()) {
                    this.createCell(wb, row12, (short) 2, HSSFCellStyle.ALIGN_CENTER,""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getControlDescription().trim()+
                            ""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getFreeText(), BORDER);
                } else {
                    StringBuffer out3 = new StringBuffer();
                    // The parts are appended without separators, so the cell shows one
                    // run-together string. Trimming happens after joining, so only spaces at the
                    // two ends are removed.
                    out3.append(""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getConditionClass()+""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getConditionCharacteristic()+""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getLeakinessInformation()+""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getPositionInProfile()+""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getSectionDamage()+""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getSequentialNumber());
                    this.createCell(wb, row12, (short) 2, HSSFCellStyle.ALIGN_CENTER,""+out3.toString().trim(), BORDER);
                }
                // The numeric quantification is first made into text and then passed through
                // NumberConversion.getString.
                this.createCell(wb, row12, (short) 3, HSSFCellStyle.ALIGN_CENTER,""+n.getString(""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getNumericQuantification2()), BORDER);
                // Long text and damage class are read from the calculated section's lists at the
                // same index i, so those lists must line up entry for entry with the indication
                // list.
                this.createCell(wb, row12, (short) 4, HSSFCellStyle.ALIGN_LEFT,""+getGlobals().getCalculatedSection().getLongTextDescription().get(i), BORDER );
                this.createCell(wb, row12, (short) 5, HSSFCellStyle.ALIGN_CENTER,""+n.getString(getGlobals().getCalculatedSection().getClassificationList().get(i)), BORDER );
            } else {
                HSSFRow row12 = sheet.createRow((short)i+12);
                this.createCell(wb, row12, (short) 1, HSSFCellStyle.ALIGN_CENTER,""+ ((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getPositioning(), BACKGROUND_COLOR_GRAY+BORDER );
                if (((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).isControlDescription()) {
                    this.createCell(wb, row12, (short) 2, HSSFCellStyle.ALIGN_CENTER,""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getControlDescription().trim()+
                            ""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getFreeText(), BACKGROUND_COLOR_GRAY+BORDER);
                } else {
                    StringBuffer out3 = new StringBuffer();
                    out3.append(""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getConditionClass()+""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getConditionCharacteristic()+""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getLeakinessInformation()+""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getPositionInProfile()+""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getSectionDamage()+""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getSequentialNumber());
                    this.createCell(wb, row12, (short) 2, HSSFCellStyle.ALIGN_CENTER,""+out3.toString().trim(), BACKGROUND_COLOR_GRAY +BORDER);
                }
                this.createCell(wb, row12, (short) 3, HSSFCellStyle.ALIGN_CENTER,""+n.getString(""+((SingleIndication) getGlobals().getCurrentSection().getSingleIndicationList().get(i)).getNumericQuantification2()), BACKGROUND_COLOR_GRAY +BORDER);
                this.createCell(wb, row12, (short) 4, HSSFCellStyle.ALIGN_LEFT,""+getGlobals().getCalculatedSection().getLongTextDescription().get(i), BACKGROUND_COLOR_GRAY +BORDER);
                this.createCell(wb, row12, (short) 5, HSSFCellStyle.ALIGN_CENTER,""+n.getString(getGlobals().getCalculatedSection().getClassificationList().get(i)), BACKGROUND_COLOR_GRAY +BORDER);
            }
        }
        // The summary starts at MaxRow + 13, leaving row MaxRow + 12 blank after the last
        // indication row, MaxRow + 11. With three indications the summary fills rows 16 to 24.
        HSSFRow row00 = sheet.createRow((short)MaxRow+13);
        this.createCell(wb, row00, (short) 1, HSSFCellStyle.ALIGN_CENTER,"vorläufige Haltungszahl ", BACKGROUND_COLOR_GRAY +BORDER +FONT_BOLD);
        this.createCell(wb, row00, (short) 2, HSSFCellStyle.ALIGN_CENTER,"", BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row00, (short) 3, HSSFCellStyle.ALIGN_CENTER,"", BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row00, (short) 4, HSSFCellStyle.ALIGN_CENTER,"", BACKGROUND_COLOR_GRAY +BORDER);
        // Only the provisional number is written, in column 5; columns 2 to 4 are empty gray cells
        // that keep the stripe closed.
        this.createCell(wb, row00, (short) 5, HSSFCellStyle.ALIGN_LEFT,""+getGlobals().getCalculatedSection().getProvisionalSectionNumber(), BACKGROUND_COLOR_GRAY +BORDER);
        // The next four rows each show a factor's identity in column 2 and its score in column 5,
        // alternating white and gray.
        HSSFRow row01 = sheet.createRow((short)MaxRow+14);
        this.createCell(wb, row01, (short) 1, HSSFCellStyle.ALIGN_CENTER,"Medium", BORDER +FONT_BOLD);
        this.createCell(wb, row01, (short) 2, HSSFCellStyle.ALIGN_LEFT,getGlobals().getCurrentSection().getWastewaterIdentity(), BORDER);
        this.createCell(wb, row01, (short) 3, HSSFCellStyle.ALIGN_LEFT,"", BORDER);
        this.createCell(wb, row01, (short) 4, HSSFCellStyle.ALIGN_LEFT,"", BORDER);
        // Scores are plain ints, turned into text with Integer.toString instead of
        // NumberConversion.
        this.createCell(wb, row01, (short) 5, HSSFCellStyle.ALIGN_LEFT,Integer.toString(getGlobals().getCurrentSection().getWastewaterScores()), BORDER);
        HSSFRow row03 = sheet.createRow((short)MaxRow+15);
        this.createCell(wb, row03, (short) 1, HSSFCellStyle.ALIGN_CENTER,"Wasserschutzzone", BACKGROUND_COLOR_GRAY +BORDER +FONT_BOLD);
        this.createCell(wb, row03, (short) 2, HSSFCellStyle.ALIGN_LEFT,getGlobals().getCurrentSection().getWaterProtectionAreaIdentity(), BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row03, (short) 3, HSSFCellStyle.ALIGN_LEFT,"", BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row03, (short) 4, HSSFCellStyle.ALIGN_LEFT,"", BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row03, (short) 5, HSSFCellStyle.ALIGN_LEFT,Integer.toString(getGlobals().getCurrentSection().getWaterProtectionAreaScores()), BACKGROUND_COLOR_GRAY +BORDER);
        HSSFRow row04 = sheet.createRow((short)MaxRow+16);
        this.createCell(wb, row04, (short) 1, HSSFCellStyle.ALIGN_CENTER,"Untergrund", BORDER+FONT_BOLD);
        this.createCell(wb, row04, (short) 2, HSSFCellStyle.ALIGN_LEFT, getGlobals().getCurrentSection().getBedrockIdentity(), BORDER);
        this.createCell(wb, row04, (short) 3, HSSFCellStyle.ALIGN_LEFT,"", BORDER);
        this.createCell(wb, row04, (short) 4, HSSFCellStyle.ALIGN_LEFT,"", BORDER);
        this.createCell(wb, row04, (short) 5, HSSFCellStyle.ALIGN_LEFT,Integer.toString(getGlobals().getCurrentSection().getBedrockScores()), BORDER);
        HSSFRow row05 = sheet.createRow((short)MaxRow+17);
        this.createCell(wb, row05, (short) 1, HSSFCellStyle.ALIGN_CENTER,"Grundwasserabstand", BACKGROUND_COLOR_GRAY +BORDER +FONT_BOLD);
        this.createCell(wb, row05, (short) 2, HSSFCellStyle.ALIGN_LEFT, getGlobals().getCurrentSection().getGroundwaterLevelIdentity(), BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row05, (short) 3, HSSFCellStyle.ALIGN_LEFT,"", BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row05, (short) 4, HSSFCellStyle.ALIGN_LEFT,"", BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row05, (short) 5, HSSFCellStyle.ALIGN_LEFT,Integer.toString(getGlobals().getCurrentSection().getGroundwaterLevelScores()), BACKGROUND_COLOR_GRAY +BORDER);
        // The damage density and damage length rows take their measured value from the calculated
        // section, formatted by the static NumberConversion.format. Their score comes from the
        // current section and is passed through getString as text.
        HSSFRow row06 = sheet.createRow((short)MaxRow+18);
        this.createCell(wb, row06, (short) 1, HSSFCellStyle.ALIGN_CENTER,"Schadensdichte", BORDER+FONT_BOLD);
        this.createCell(wb, row06, (short) 2, HSSFCellStyle.ALIGN_LEFT, NumberConversion.format(getGlobals().getCalculatedSection().getDamageDensity()), BORDER);
        this.createCell(wb, row06, (short) 3, HSSFCellStyle.ALIGN_LEFT,"", BORDER);
        this.createCell(wb, row06, (short) 4, HSSFCellStyle.ALIGN_LEFT,"", BORDER);
        this.createCell(wb, row06, (short) 5, HSSFCellStyle.ALIGN_LEFT, n.getString(""+getGlobals().getCurrentSection().getDamageDensityScores()), BORDER);
        HSSFRow row07 = sheet.createRow((short)MaxRow+19);
        this.createCell(wb, row07, (short) 1, HSSFCellStyle.ALIGN_CENTER,"Schadenslänge", BACKGROUND_COLOR_GRAY +BORDER +FONT_BOLD);
        this.createCell(wb, row07, (short) 2, HSSFCellStyle.ALIGN_LEFT,NumberConversion.format(getGlobals().getCalculatedSection().getDamageLength()), BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row07, (short) 3, HSSFCellStyle.ALIGN_LEFT,"", BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row07, (short) 4, HSSFCellStyle.ALIGN_LEFT,"", BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row07, (short) 5, HSSFCellStyle.ALIGN_LEFT, n.getString(""+getGlobals().getCurrentSection().getDamageLengthScores()), BACKGROUND_COLOR_GRAY +BORDER);
        // The last two rows put the label in column 4 and the result in column 5, with empty
        // bordered cells in columns 1 to 3.
        HSSFRow row09 = sheet.createRow((short)MaxRow+20);
        this.createCell(wb, row09, (short) 1, HSSFCellStyle.ALIGN_LEFT,"", BORDER);
        this.createCell(wb, row09, (short) 2, HSSFCellStyle.ALIGN_LEFT,"", BORDER);
        this.createCell(wb, row09, (short) 3, HSSFCellStyle.ALIGN_LEFT,"", BORDER);
        this.createCell(wb, row09, (short) 4, HSSFCellStyle.ALIGN_CENTER,"endgültige Haltungszahl", BORDER +FONT_BOLD);
        // An empty style key matches no branch in createCell, so this cell only gets its
        // alignment, with no border, fill or bold font.
        this.createCell(wb, row09, (short) 5, HSSFCellStyle.ALIGN_LEFT,""+getGlobals().getCalculatedSection().getSectionNumber(),"");
        HSSFRow row101 = sheet.createRow((short)MaxRow+21);
        this.createCell(wb, row101, (short) 1, HSSFCellStyle.ALIGN_LEFT,"", BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row101, (short) 2, HSSFCellStyle.ALIGN_LEFT,"", BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row101, (short) 3, HSSFCellStyle.ALIGN_LEFT,"", BACKGROUND_COLOR_GRAY +BORDER);
        this.createCell(wb, row101, (short) 4, HSSFCellStyle.ALIGN_CENTER,"endgültige Haltungsklasse", BACKGROUND_COLOR_GRAY +BORDER +FONT_BOLD);
        this.createCell(wb, row101, (short) 5, HSSFCellStyle.ALIGN_LEFT,""+getGlobals().getCalculatedSection().getSectionClass(), BACKGROUND_COLOR_GRAY +BORDER);
        log.debug("Ausgabe beendet");
        // The complete workbook is serialized into the response stream, which is then closed;
        // nothing can be written to the response after this.
        OutputStream ostream = response.getOutputStream();
        wb.write(ostream);
        ostream.close();
    }

    /**
     * Creates the cell at the given column, sets its text and builds a new style object on every
     * call, so no two cells share a style. The key is compared with equals against fixed
     * concatenations; a key that matches none of them, such as the empty string, gives a style
     * with only the alignment. The branches combine green or 25 percent gray fill, thin green
     * borders on all four sides, and a bold Arial font, with white text only in the green heading
     * style.
     */
    private void createCell(HSSFWorkbook wb, HSSFRow row, short column, short align, String content, String style) {

        HSSFCell cell = row.createCell(column);
        cell.setCellValue(content);
        HSSFCellStyle cellStyle = wb.createCellStyle();
        cellStyle.setAlignment(align);
        // Green fill only, with no border and no font change.
        if (style.equals(BACKGROUND_COLOR_GREEN)){
            cellStyle.setFillForegroundColor(HSSFColor.GREEN.index);
            cellStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        } else if (style.equals(FONT_BOLD)) {
            HSSFFont font = wb.createFont();
            font.setFontName("Arial");
            font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            cellStyle.setFont(font);
        } else if (style.equals(BACKGROUND_COLOR_GREEN+FONT_BOLD+BORDER)){
            cellStyle.setBottomBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            cellStyle.setLeftBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            cellStyle.setTopBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
            cellStyle.setRightBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
            HSSFFont font = wb.createFont();
            font.setFontName("Arial");
            font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            font.setColor(HSSFColor.WHITE.index);
            cellStyle.setFillForegroundColor(HSSFColor.GREEN.index);
            cellStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            cellStyle.setFont(font);
        } else if (style.equals(BACKGROUND_COLOR_GRAY+BORDER)){
            cellStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
            cellStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            cellStyle.setBottomBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            cellStyle.setLeftBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            cellStyle.setTopBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
            cellStyle.setRightBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        } else if (style.equals(BORDER)){
            cellStyle.setBottomBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            cellStyle.setLeftBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            cellStyle.setTopBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
            cellStyle.setRightBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        } else if (style.equals(BACKGROUND_COLOR_GRAY+BORDER+FONT_BOLD)){
            cellStyle.setBottomBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            cellStyle.setLeftBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            cellStyle.setTopBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
            cellStyle.setRightBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
            HSSFFont font = wb.createFont();
            font.setFontName("Arial");
            font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            cellStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
            cellStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            cellStyle.setFont(font);
        } else if (style.equals(BACKGROUND_COLOR_GRAY+BORDER)){
            cellStyle.setBottomBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            cellStyle.setLeftBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            cellStyle.setTopBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
            cellStyle.setRightBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
            cellStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
            cellStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        } else if (style.equals(BORDER+FONT_BOLD)){
            cellStyle.setBottomBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            cellStyle.setLeftBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            cellStyle.setTopBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
            cellStyle.setRightBorderColor(HSSFColor.GREEN.index);
            cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
            HSSFFont font = wb.createFont();
            font.setFontName("Arial");
            font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            cellStyle.setFont(font);
        }
        cell.setCellStyle(cellStyle);
    }
    /**
     * super.init must run so the inherited servlet keeps its configuration; getServletConfig would
     * otherwise return null.
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }

    /**
     * Between requests only the _session reference is held, so there is nothing to release here.
     */
    public void destroy() {
    }
}
