package de.dallaria.classification.isybau.model;

/**
 * One line of the network condition: the sections of one section class with their
 * length and the sum of length times section number.
 */
public class Row {

	private int sectionClass;
	private int numberOfSections;
	private double sectionsLength;
	private double sectionsLengthMultSectionNumber;

	public Row(int sectionClass) {
		this.sectionClass = sectionClass;
	}

	public void addSection(double length, int sectionNumber) {
		numberOfSections++;
		sectionsLength += length;
		sectionsLengthMultSectionNumber += length * sectionNumber;
	}

	public int getSectionClass() {
		return sectionClass;
	}

	public int getNumberOfSections() {
		return numberOfSections;
	}

	public double getSectionsLength() {
		return sectionsLength;
	}

	public double getSectionsLengthMultSectionNumber() {
		return sectionsLengthMultSectionNumber;
	}
}
