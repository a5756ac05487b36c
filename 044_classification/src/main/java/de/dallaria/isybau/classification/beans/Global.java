/*
 * Holds the state of one classification run as a plain bean: the list of sections, the Indication,
 * the current and calculated sections, a result map, identifications and a requested flag. Besides
 * accessors, getSection and calculated find a section by the id of its first SingleIndication with
 * a linear scan. Both lookups expect their list to be set and every section to hold at least one
 * row; otherwise they throw.
 */
package de.dallaria.isybau.classification.beans;

import de.dallaria.classification.isybau.model.Section;
import de.dallaria.importer.isybau.model.h.Indication;
import de.dallaria.importer.isybau.model.h.SingleIndication;

import java.util.ArrayList;
import java.util.Map;

public class Global {

	private ArrayList sections;

	private Indication indication;

	/** Local default to be shown */
	private Section currentSection;

	/**
	 * Holds sections after calculation; calculated searches this list, so it must be set before
	 * that call.
	 */
	private ArrayList calculatedSections;

	private Map resultMap;

	private Section calculatedSection;

	private boolean requested;

	private int id;

	private String sectionIdentifier;

	// Identification List
	private ArrayList identifications;

	public ArrayList getSections() {
		return sections;
	}

	public void setSections(ArrayList sections) {
		this.sections = sections;
	}

	public Indication getIndication() {
		return indication;
	}

	public void setIndication(Indication indication) {
		this.indication = indication;
	}

	public boolean isRequested() {
		return requested;
	}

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
		// Starts with an empty Section, so a missing id yields an empty Section rather than null.
		// The first section whose first row matches wins: with first ids 3, 8, 8 and id 8, the
		// second section is returned.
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

		// An empty list returns null at once; a list without a match also yields null, since s
		// keeps its initial value.
		if (getCalculatedSections().size() == 0)
			return null;

		for (int i = 0; i < getCalculatedSections().size(); i++) {

			if (((SingleIndication) ((Section) getCalculatedSections().get(i))
					.getSingleIndicationList().get(0)).getId() == id) {
				s = (Section) getCalculatedSections().get(i);
				break;
			}

		}

		return s;
	}

	public ArrayList getCalculatedSections() {
		return calculatedSections;
	}

	public void setCalculatedSections(ArrayList calculatedSections) {
		this.calculatedSections = calculatedSections;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

}
