/*
 * Handles the upload of an inspection protocol with the .k extension. The first uploaded file of
 * the multipart request is opened and parsed by the import service into an Indication. Its rows
 * are then split into Section objects grouped by row id. The sections, one Identification per
 * section, the first section as the current one and its calculated copy are stored in the GlobalK
 * bean handed to the base class. The result is "input" when no file can be opened, "error" when a
 * later step throws, and SUCCESS otherwise; the stream is closed on both the error and the success
 * path.
 */
package de.dallaria.isybau.classification.action;

import de.dallaria.classification.isybau.model.Section;
import de.dallaria.classification.isybau.service.CalculationService;
import de.dallaria.importer.isybau.model.h.Indication;
import de.dallaria.importer.isybau.model.h.SingleIndication;
import de.dallaria.importer.isybau.service.IsybauKImportService;
import de.dallaria.isybau.classification.beans.GlobalH;
import de.dallaria.isybau.classification.beans.GlobalK;
import de.dallaria.isybau.classification.beans.Identification;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import webwork.action.ActionContext;

public class UploadActionK extends BaseAction {

	private static final long serialVersionUID = -7496717211445822510L;

	private InputStream _inputStreamK;

	/**
	 * Collects the sections built by execute through addSection; getSections returns this same
	 * list, and GlobalK receives it too, so all of them share one instance.
	 */
	ArrayList sections = new ArrayList();

	public UploadActionK(GlobalK globalK, GlobalH globalH) {
		super(globalK, globalH);
	}

	/*
	 * füge section hinzu
	 */
	public void addSection(List singleIndicationsList) {
		// The list given is stored as is, so a subList view stays backed by the import result.
		Section section = new Section();
		section.setSingleIndicationList(singleIndicationsList);
		sections.add(section);
	}

	public String execute() throws Exception {
		File fileK = null;
		String fileNameK = null;

		// Any exception thrown while locating or opening the file leads back to the form with an
		// error message.
		try {
			// erste hochgeladene Datei verwenden
			if (ActionContext.getMultiPartRequest().getFileNames()
					.hasMoreElements())
				fileNameK = (String) ActionContext.getMultiPartRequest()
						.getFileNames().nextElement();

			fileK = ActionContext.getMultiPartRequest().getFile(fileNameK);

			this.setInputStreamK(new FileInputStream(fileK));
		} catch (Exception e) {

			addError("-",
					"W&auml;hlen Sie ein Inspektionsprotokoll .k von Ihrem Rechner aus.");
			return "input";
		}

		try {
			// The import receives the Indication already held by GlobalK along with the stream;
			// the sections of the returned Indication are read as one flat list of
			// SingleIndication rows.
			Indication indication = IsybauKImportService.getService()
					.importIsybau(getInputStreamK(), getGlobalK().getIndication());

			ArrayList resultList = 
				(ArrayList) indication.getSections();
			
			// These initial values are overwritten in the first pass; i advances to one past the
			// end of the current group, which is never below i, so every pass moves forward.
			int section_start = 0;
			int section_end = 1;
			for (int i = section_start; i < resultList.size(); i = section_end + 1) {
				int begin = ((SingleIndication) resultList.get(i)).getId();
				section_start = i;
				section_end = i;

				// letzte Zeile mit derselben Id suchen
				for (int j = i + 1; j < resultList.size(); j++) {
					// The scan runs to the end of the list, so section_end becomes the last row
					// with the same id, and the sublist covers everything from i to that row.
					// Example: ids 5,5,7,7,7 give sections of rows 0..1 and 2..4.
					int end = ((SingleIndication) resultList.get(j)).getId();
					if (begin == end) {

						section_end = j;
					}

				}

				// füge der section liste eine section hinzu
				addSection(resultList.subList(section_start, section_end + 1));
			}

			// GlobalK receives the same list object as the sections field, not a copy.
			getGlobalK().setSections(sections);

			// Identifikationsbean speichern
			ArrayList identifications = new ArrayList();
			Identification identification = null;

			// Each section contributes one Identification taken from its first row, so
			// identifications match sections in order and count.
			for (int i = 0; i < getGlobalK().getSections().size(); i++) {

				// Getting the id and the identifier of the first indication
				int id = ((SingleIndication) ((Section) getSections().get(i))
						.getSingleIndicationList().get(0)).getId();
				String identifier = ((SingleIndication) ((Section) getSections()
						.get(i)).getSingleIndicationList().get(0))
						.getSectionIdentifier();

				// Storing the id and the identifier in the bean
				identification = new Identification();
				identification.setId(id);
				identification.setIdentifier(identifier);

				// Adding the bean to a list
				identifications.add(identification);
			}

			// With an empty import, get(0) throws IndexOutOfBoundsException, which the catch below
			// turns into "error".
			getGlobalK().setCurrentSection((Section) sections.get(0));
			getGlobalK().setIdentifications(identifications);

			getGlobalK().setId_K(
					((Identification) identifications.get(0)).getId());

			getGlobalK().setSectionIdentifier(
					((Identification) identifications.get(0)).getIdentifier());

			getGlobalK().setRequested(true);
			
			// calculated sections
			ArrayList liste = new ArrayList();
			// A fresh list replaces calculated sections from any earlier upload, so afterwards it
			// holds only the calculation of the first section.
			getGlobalK().setCalculatedSections(liste);
			
			// Local default to be shown
			getGlobalK().setCalculatedSection(CalculationService.getService()
					.doCalculate(getGlobalK().getCurrentSection()));

			
			// getCalculatedSection returns the value just stored, so the list gets the calculated
			// first section.
			getGlobalK().getCalculatedSections().add(getGlobalK().getCalculatedSection());
			log.debug("k daten erfolgreich gelesen");

		} catch (Exception ex) {
			log.error("IsybauImportException :" + ex.getMessage());
			try {
				// The stream is non-null here because the first try block returns early when
				// opening fails.
				getInputStreamK().close();
			} catch (IOException ioe) {
				log.error("IOException :" + ioe.getMessage());
			}
			return "error";
		}

		// After a successful import the stream is closed here.
		try {
			getInputStreamK().close();
			return SUCCESS;
		} catch (IOException ex) {
			log.error("IOException :" + ex.getMessage());
			return "error";
		}

	}

	public InputStream getInputStreamK() {
		return _inputStreamK;
	}

	public ArrayList getSections() {
		return sections;
	}

	public void setInputStreamK(InputStream streamK) {

		_inputStreamK = streamK;
	}

	/**
	 * Shared logger for the import failure and stream closing paths in execute.
	 */
	public static final Log log = LogFactory.getLog(UploadActionK.class);

}
