/*
 * Holds the values of one inspection finding as a mutable bean, where each field has a getter and
 * a setter that stores its argument unchanged, with no validation, conversion or cross-field
 * checks. Most values are raw Strings; only id, damageClass, numericQuantification2 and the
 * control-description flag are typed. No equals or hashCode is declared, so two instances with
 * equal values still compare by identity.
 */
package de.dallaria.importer.isybau.model.h;

public class SingleIndication {
	
	/**
	 * Stays 0 until setId is called; nothing here checks that ids are unique or positive.
	 */
	private int id;
	
	private String bedrock;
	private String conditionCharacteristic;
	private String conditionClass;
	private String controlDescription;
	/**
	 * Stored as an int while conditionClass stays a String, so a caller filling both from the same
	 * source text must parse this one before calling setDamageClass. It defaults to 0.
	 */
	private int damageClass;
	private String freeText;
	private String fromManhole;
	private String groundwaterLevel;
	private String inspectionDate;
	private String inspectionDirection;
	private String inspectionLength;
	private String inspectionLocation;
	private String inspectionType;
	private String inspector;
	private String internalProtection;
	private String leakinessInformation;
	private String material;
	private String numericQuantification1;
	/**
	 * Starts at -1, not 0 like the other numeric fields, and keeps -1 until
	 * setNumericQuantification2 is called. numericQuantification1 just above is held as a String
	 * instead.
	 */
	private double numericQuantification2 = -1;
	private String positionDescription;
	private String positioning;
	private String positionInProfile;
	private String profile;
	private String profileHeight;
	private String profileWidth;
	private String remarks;
	private String sectionDamage;
	private String sectionIdentifier;
	private String sequentialNumber;
	private String toManhole;
	private String videocassetteNr;
	private String wastewater;
	private String waterProtectionArea;
	private String fromSlope;
	private String toSlope;
	private String sectionLength;
	
	/**
	 * Separate from the controlDescription text: only setControlDescription(boolean) writes this
	 * flag and only isControlDescription() reads it, and neither touches the String field.
	 */
	private boolean isControlDescription;

	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Each getter returns the stored value directly, which is null for any String field that was
	 * never set.
	 */
	public String getBedrock() {
		return bedrock;
	}

	public String getConditionCharacteristic() {
		return conditionCharacteristic;
	}

	public String getConditionClass() {
		return conditionClass;
	}

	public String getControlDescription() {
		return controlDescription;
	}

	public int getDamageClass() {
		return damageClass;
	}

	public String getFreeText() {
		return freeText;
	}

	public String getFromManhole() {
		return fromManhole;
	}

	public String getGroundwaterLevel() {
		return groundwaterLevel;
	}

	public String getInspectionDate() {
		return inspectionDate;
	}

	public String getInspectionDirection() {
		return inspectionDirection;
	}

	public String getInspectionLength() {
		return inspectionLength;
	}

	public String getInspectionLocation() {
		return inspectionLocation;
	}

	public String getInspectionType() {
		return inspectionType;
	}

	public String getInspector() {
		return inspector;
	}

	public String getInternalProtection() {
		return internalProtection;
	}

	public String getLeakinessInformation() {
		return leakinessInformation;
	}

	public String getMaterial() {
		return material;
	}

	public String getNumericQuantification1() {
		return numericQuantification1;
	}

	public double getNumericQuantification2() {
		return numericQuantification2;
	}

	public String getPositionDescription() {
		return positionDescription;
	}

	public String getPositioning() {
		return positioning;
	}

	public String getPositionInProfile() {
		return positionInProfile;
	}

	public String getProfile() {
		return profile;
	}

	public String getProfileHeight() {
		return profileHeight;
	}

	public String getProfileWidth() {
		return profileWidth;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getSectionDamage() {
		return sectionDamage;
	}

	public String getSectionIdentifier() {
		return sectionIdentifier;
	}

	public String getSequentialNumber() {
		return sequentialNumber;
	}

	public String getToManhole() {
		return toManhole;
	}

	public String getVideocassetteNr() {
		return videocassetteNr;
	}

	public String getWastewater() {
		return wastewater;
	}

	public String getWaterProtectionArea() {
		return waterProtectionArea;
	}

	public boolean isControlDescription() {
		return isControlDescription;
	}

	/**
	 * Like every setter here, this replaces the field with the argument, including null.
	 */
	public void setBedrock(final String bedrock) {
		this.bedrock = bedrock;
	}

	public void setConditionCharacteristic(final String conditionCharacteristic) {
		this.conditionCharacteristic = conditionCharacteristic;
	}

	public void setConditionClass(final String conditionClass) {
		this.conditionClass = conditionClass;
	}

	/**
	 * Java picks the overload by argument type: a boolean sets the flag and a String sets the
	 * text, so setControlDescription(true) leaves getControlDescription() unchanged.
	 */
	public void setControlDescription(final boolean isControlDescription) {
		this.isControlDescription = isControlDescription;
	}
	
	/**
	 * A bare null literal resolves to this overload, because the boolean overload cannot take
	 * null.
	 */
	public void setControlDescription(final String controlDescription) {
		this.controlDescription = controlDescription;
	}

	/**
	 * No range check is made, so negative or out-of-scale classes are stored as given.
	 */
	public void setDamageClass(final int damageClass) {
		this.damageClass = damageClass;
	}

	public void setFreeText(final String freeText) {
		this.freeText = freeText;
	}

	public void setFromManhole(final String fromManhole) {
		this.fromManhole = fromManhole;
	}

	public void setGroundwaterLevel(final String groundwaterLevel) {
		this.groundwaterLevel = groundwaterLevel;
	}

	/**
	 * Kept as a String in whatever format the caller supplies; no date parsing happens here.
	 */
	public void setInspectionDate(final String inspectionDate) {
		this.inspectionDate = inspectionDate;
	}

	public void setInspectionDirection(final String inspectionDirection) {
		this.inspectionDirection = inspectionDirection;
	}

	public void setInspectionLength(final String inspectionLength) {
		this.inspectionLength = inspectionLength;
	}

	public void setInspectionLocation(final String inspectionLocation) {
		this.inspectionLocation = inspectionLocation;
	}

	public void setInspectionType(final String inspectionType) {
		this.inspectionType = inspectionType;
	}

	public void setInspector(final String inspector) {
		this.inspector = inspector;
	}

	public void setInternalProtection(final String internalProtection) {
		this.internalProtection = internalProtection;
	}

	public void setLeakinessInformation(final String leakinessInformation) {
		this.leakinessInformation = leakinessInformation;
	}

	public void setMaterial(final String material) {
		this.material = material;
	}

	/**
	 * Unlike numericQuantification2, this value is taken as text with no parsing.
	 */
	public void setNumericQuantification1(final String numericQuantification1) {
		this.numericQuantification1 = numericQuantification1;
	}

	/**
	 * Overwrites the -1 start value; storing -1 again makes the field read as it did after
	 * construction.
	 */
	public void setNumericQuantification2(final double numericQuantification2) {
		this.numericQuantification2 = numericQuantification2;
	}

	public void setPositionDescription(final String positionDescription) {
		this.positionDescription = positionDescription;
	}

	public void setPositioning(final String positioning) {
		this.positioning = positioning;
	}

	public void setPositionInProfile(final String positionInProfile) {
		this.positionInProfile = positionInProfile;
	}

	public void setProfile(final String profile) {
		this.profile = profile;
	}

	public void setProfileHeight(final String profileHeight) {
		this.profileHeight = profileHeight;
	}

	public void setProfileWidth(final String profileWidth) {
		this.profileWidth = profileWidth;
	}

	public void setRemarks(final String remarks) {
		this.remarks = remarks;
	}

	public void setSectionDamage(final String sectionDamage) {
		this.sectionDamage = sectionDamage;
	}

	public void setSectionIdentifier(final String sectionIdentifier) {
		this.sectionIdentifier = sectionIdentifier;
	}

	public void setSequentialNumber(final String sequentialNumber) {
		this.sequentialNumber = sequentialNumber;
	}

	public void setToManhole(final String toManhole) {
		this.toManhole = toManhole;
	}

	/**
	 * Writes the field that getVideocassetteNr reads.
	 */
	public void setVideocasstteNr(final String videocassetteNr) {
		this.videocassetteNr = videocassetteNr;
	}

	public void setWastewater(final String wastewater) {
		this.wastewater = wastewater;
	}

	public void setWaterProtectionArea(final String waterProtectionArea) {
		this.waterProtectionArea = waterProtectionArea;
	}
	/**
	 * fromSlope, toSlope and sectionLength are held as Strings like the other measures, so any
	 * numeric use needs parsing by the caller.
	 */
	public String getFromSlope() {
		return fromSlope;
	}

	public String getToSlope() {
		return toSlope;
	}

	public String getSectionLength() {
		return sectionLength;
	}

	public void setFromSlope(final String fromSlope) {
		this.fromSlope = fromSlope;
	}

	public void setToSlope(final String toSlope) {
		this.toSlope = toSlope;
	}

	public void setSectionLength(final String sectionLength) {
		this.sectionLength = sectionLength;
	}
}
