/*
 * Holds the state that UploadActionK fills after an upload: the sections list, one Identification
 * per section, the first section as current section, its id in id_K and identifier in
 * sectionIdentifier, the requested flag and a list of calculated sections. It also stores the
 * Indication that the import service receives on the next upload, and a result map. Further values
 * such as rows, systemNumber, systemClass, overallLength and sectionLengthMultSectionNumber are
 * only stored and returned here. getSection and calculated find sections by the id of their first
 * SingleIndication with a linear scan.
 */
package de.dallaria.isybau.classification.beans;

import de.dallaria.classification.isybau.model.Section;
import de.dallaria.importer.isybau.model.h.Indication;
import de.dallaria.importer.isybau.model.h.SingleIndication;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GlobalK {

	/**
	 * Set by UploadActionK to its own sections list, so entries are Section objects in the order
	 * the rows were grouped.
	 */
	private ArrayList sections;

	/**
	 * Passed into IsybauKImportService.importIsybau by UploadActionK; this class changes it only
	 * through the setter.
	 */
	private Indication indication;

	/** Local default to be calculatedSection */
	private Section currentSection;
	/**
	 * UploadActionK replaces this with a new list on each upload, holding the calculated first
	 * section; calculated requires it to be non-null.
	 */
	private ArrayList calculatedSections;
	private Section calculatedSection;
	private Map resultMap;

	/** identification list for Section(SingleIndicationList) **/
	/** sectionIdentifier is the Text From Rohrhaltungsbezeichnung */
	private ArrayList identifications;
	private String sectionIdentifier;
	/*
	 * Kathegorie & Länge
	 */
	private ArrayList rows;

	private int systemNumber;

	private int systemClass;

	/**
	 * overallLength and the following length value are plain stored numbers; nothing in this class
	 * computes them.
	 */
	private double overallLength;

	private double sectionLengthMultSectionNumber;

	/**
	 * wurde bereits formular abgesendet
	 */
	private boolean requested;
	/**
	 * After an upload this is the id of the first section's first row, matching the first
	 * Identification.
	 */
	private int id_K;

	/**
	 * Used by calculated to log each lookup result.
	 */
	public static final Log log = LogFactory.getLog(GlobalK.class);

	/**
	 * Liste mit den einzelnen (pro Index) SingleIndications aus Section +
	 * Indication (Rohrhaltungsdaten)
	 */
	public ArrayList getSections() {
		return sections;
	}

	public void setSections(ArrayList sections) {
		this.sections = sections;
	}

	/**
	 * Mit section.getSingleIndicationList().get(i)).getLongtext()
	 * section.getSingleIndicationList
	 * ().get(i)).getCodepos()section.getSingleIndicationList
	 * ().get(i)).getCodegroup() starten.
	 */
	public Indication getIndication() {
		return indication;
	}

	public void setIndication(Indication i) {
		indication = i;
	}

	public boolean isRequested() {
		return requested;
	}

	/**
	 * Wird gesetzt zwischen Postvariablen-Übergabe aus dem Formular und den
	 * Wegfall der Post-Variablen
	 * 
	 * 
	 * @param requested
	 */
	public void setRequested(boolean requested) {
		this.requested = requested;
	}

	public Section getCurrentSection() {
		return currentSection;
	}

	public void setCurrentSection(Section section) {
		this.currentSection = section;
	}

	public Section getSection(int id) {
		// Falls back to an empty Section rather than null: with first ids 2 and 9 and id 5, the
		// fresh empty Section is returned.
		Section s = new Section();

		for (int i = 0; i < getSections().size(); i++) {

			if (((SingleIndication) ((Section) getSections().get(i))
					.getSingleIndicationList().get(0)).getId() == id) {
				s = (Section) getSections().get(i);
				break;
			}

		}

		return s;
	}

	public Section getCalculatedSection() {
		return calculatedSection;
	}

	public void setCalculatedSection(Section calculatedSection) {
		this.calculatedSection = calculatedSection;
	}

	public Section calculated(int id) {

		Section s = null;

		// With no calculated sections yet, null is returned without scanning.
		if (getCalculatedSections().size() == 0)
			return null;

		for (int i = 0; i < getCalculatedSections().size(); i++) {

			if (((SingleIndication) ((Section) getCalculatedSections().get(i))
					.getSingleIndicationList().get(0)).getId() == id) {
				s = (Section) getCalculatedSections().get(i);
				break;
			}

		}
		// Logs the Section found, or null when no calculated section matches.
		log.debug("section" + s);
		return s;
	}

	public ArrayList getCalculatedSections() {
		return calculatedSections;
	}

	public void setCalculatedSections(ArrayList calculatedSections) {
		this.calculatedSections = calculatedSections;
	}

	public int getId_K() {
		return id_K;
	}

	public void setId_K(int id) {
		this.id_K = id;
	}

	public ArrayList getIdentifications() {
		return identifications;
	}

	public void setIdentifications(ArrayList identifications) {
		this.identifications = identifications;
	}

	public String getSectionIdentifier() {
		return sectionIdentifier;
	}

	public void setSectionIdentifier(String sectionIdentifier) {
		this.sectionIdentifier = sectionIdentifier;
	}

	public Map getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map resultMap) {
		this.resultMap = resultMap;
	}

	public ArrayList getRows() {
		return rows;
	}

	public void setRows(ArrayList rows) {
		this.rows = rows;
	}

	public int getSystemClass() {
		return systemClass;
	}

	public void setSystemClass(int systemClass) {
		this.systemClass = systemClass;
	}

	public int getSystemNumber() {
		return systemNumber;
	}

	public void setSystemNumber(int systemNumber) {
		this.systemNumber = systemNumber;
	}

	public double getOverallLength() {
		return overallLength;
	}

	public void setOverallLength(double overallLength) {
		this.overallLength = overallLength;
	}

	public double getSectionLengthMultSectionNumber() {
		return sectionLengthMultSectionNumber;
	}

	public void setSectionLengthMultSectionNumber(
			double sectionLengthMultSectionNumber) {
		this.sectionLengthMultSectionNumber = sectionLengthMultSectionNumber;
	}

}
