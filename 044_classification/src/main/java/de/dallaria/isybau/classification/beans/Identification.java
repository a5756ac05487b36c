package de.dallaria.isybau.classification.beans;

/**
 * A section of the uploaded file: its id and its identifier, for choosing it.
 */
public class Identification {

	private int id;
	private String identifier;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
