/*
 * Holds a second set of session state next to GlobalK. It covers sections, the current and shown
 * section, calculated sections, identifications, long text and classification lists, the current
 * id, section identifier and a requested flag. UploadActionK passes an instance to the base class
 * constructor along with GlobalK. getSection finds a section by the id of its first
 * SingleIndication with a linear scan, so the sections list must be set and each section must be
 * non-empty.
 */
package de.dallaria.isybau.classification.beans;

import de.dallaria.classification.isybau.model.Section;
import de.dallaria.importer.isybau.model.h.SingleIndication;

import java.util.ArrayList;

public class GlobalH {

	// Identifikationsliste
	private ArrayList identifications;
	private String sectionIdentifier;
	private int id;
	private ArrayList sections;
	private Section currentSection;
	private boolean requested;
	/**
	 * Both lists are stored exactly as callers set them; this class does not derive them from the
	 * sections.
	 */
	private ArrayList longTextList;
	private ArrayList classificationsList;
	private ArrayList calculatedSections;
	
	/** Local default to be shown */
	private Section showSection;

	public int getId() {
		return id;
	}

	/**
	 * The parameter name differs from the field, so no this qualifier is needed.
	 */
	public void setId(int id_H) {
		id = id_H;
	}

	public String getSectionIdentifier() {
		return sectionIdentifier;
	}

	public void setSectionIdentifier(String sectionIdentifier) {
		this.sectionIdentifier = sectionIdentifier;
	}

	/**
	 *	Liste mit den einzelnen (pro Index) SingleIndications aus Section
	 */
	public ArrayList getSections() {
		return sections;
	}

	public void setSections(ArrayList sections) {
		this.sections = sections;
	}

	/**
	 * Mit section.getSingleIndicationList().get(i)).getLongtext()
	 * 		section.getSingleIndicationList().get(i)).getCodepos()
	 * 		section.getSingleIndicationList().get(i)).getCodegroup()
	 * 		section.getSingleIndicationList().get(i)).getDamageclass()	
	 *	starten.
	 */
	public Section getCurrentSection() {
		return currentSection;
	}

	public void setCurrentSection(Section i) {
		currentSection = i;
	}
	
	public boolean isRequested() {
		return requested;
	}

	/**
	 * Wird gesetzt zwischen Postvariablen-Übergabe aus dem Formular
	 * und den Wegfall der Post-Variablen
	 *
	 * 
	 * @param requested
	 */
	public void setRequested(boolean requested) {
		this.requested = requested;
	}

	public ArrayList getIdentifications() {
		return identifications;
	}

	public void setIdentifications(ArrayList identifications) {
		this.identifications = identifications;
	}

	public ArrayList getClassificationsList() {
		return classificationsList;
	}

	public void setClassificationsList(ArrayList classifications) {
		this.classificationsList = classifications;
	}

	public ArrayList getLongTextList() {
		return longTextList;
	}

	public void setLongTextList(ArrayList longTextList) {
		this.longTextList = longTextList;
	}

	public Section getSection(int id) {
		// Returns a new empty Section, not null, when no section's first row has the given id;
		// with first ids 1 and 4 and id 4, the loop stops at index 1.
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

	public Section getShowSection() {
		// showSection is kept apart from currentSection; setting one does not change the other.
		return showSection;
	}

	public void setShowSection(Section showSection) {
		this.showSection = showSection;
	}
	
	public ArrayList getCalculatedSections() {
		return calculatedSections;
	}

	public void setCalculatedSections(ArrayList calculatedSections) {
		this.calculatedSections = calculatedSections;
	}

	
}
