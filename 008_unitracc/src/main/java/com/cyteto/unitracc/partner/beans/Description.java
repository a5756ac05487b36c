package com.cyteto.unitracc.partner.beans;

/**
 * This class represents the infobit object "partner_description" which is the description of a Partner.
 * @see com.cyteto.infobit.data.Infobit
 *
 */
public class Description {
	
	/**
	 * This value is written as the "type" attribute of the infobit by DescriptionFactory.
	 */
	public static final String TYPE = "partner_description";
	/**
	 * The internal field to set and retrieve the description of the partnerInfobit
	 */
	private String description;
	public Description() {
	}
	
	/**
	 * Delivers the description
	 * @return The description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * The type of the Infobit.
	 * @return A string that indicates the type of the object.
	 */
	public String getType(){
		// Always returns TYPE, whatever the description holds.
		return TYPE;
	}
	/**
	 * Sets the description
	 * @param description The description.
	 */
	public void setDescription(String description) {
		// A null description is allowed. When saved, it gives a text version with no text created.
		this.description = description;
	}
}
