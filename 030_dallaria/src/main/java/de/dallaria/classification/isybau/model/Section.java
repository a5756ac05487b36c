/*
 * Holds the classification values of one section as a plain mutable bean with no logic of its own:
 * each criterion (bedrock, groundwater level, wastewater, water protection area, damage density,
 * damage length) pairs a value with an int score, next to section numbers, a section class and
 * three lists. Nothing here computes or checks a value; callers set each field and read it back
 * unchanged. Identity strings start at a shared placeholder, numbers at zero and lists at null, so
 * a section read before it is filled shows those defaults. No order of calls is enforced.
 */
package de.dallaria.classification.isybau.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the classification parameters of one section.
 */
public class Section {

	/**
	 * Placeholder text given to all four identity strings at construction, so their getters return
	 * it rather than null until a setter replaces it.
	 */
	private static final String KEINE_ANGABE 		= "nicht ermittelbar";
	private String				bedrockIdentity 	= KEINE_ANGABE;
	/**
	 * Scores and numbers are not initialised here, so they read as 0 until set; a score of 0 can't
	 * be told apart from one that was never set.
	 */
	private int					bedrockScores;
	/**
	 * Raw, untyped lists; all three stay null until their setters run, so callers iterating them
	 * must check for null first.
	 */
	private ArrayList			classificationList;
	private double				damageDensity;
	private int					damageDensityScores;
	private double				damageLength;
	private int					damageLengthScores;
	private String				groundwaterLevelIdentity = KEINE_ANGABE;
	private int					groundwaterLevelScores;
	private ArrayList			longTextDescription;
	private int					provisionalSectionNumber;
	private int					sectionClass;
	private int					sectionNumber;
	/**
	 * Declared as List rather than ArrayList, so any List implementation can be stored here,
	 * unlike the other two lists.
	 */
	private List				singleIndicationList;
	private String				wastewaterIdentity 	= KEINE_ANGABE;
	private int					wastewaterScores;
	private String				waterProtectionAreaIdentity 	= KEINE_ANGABE;
	private int					waterProtectionAreaScores;
	

	/**
	 * @return bedrockIdentity
	 */
	public String getBedrockIdentity() {
		return bedrockIdentity;
	}

	/**
	 * @return bedrockScores
	 */
	public int getBedrockScores() {
		return bedrockScores;
	}

	/**
	 * @return classificationList
	 */
	public ArrayList getClassificationList() {
		// Returns the stored list itself, so changes a caller makes to it show up in this section
		// too.
		return classificationList;
	}

	/**
	 * @return damageDensity
	 */
	public double getDamageDensity() {
		return damageDensity;
	}

	/**
	 * @return damageLength
	 */
	public double getDamageLength() {
		return damageLength;
	}

	/**
	 * @return groundwaterLevelIdentity
	 */
	public String getGroundwaterLevelIdentity() {
		return groundwaterLevelIdentity;
	}

	/**
	 * @return groundwaterLevelScores
	 */
	public int getGroundwaterLevelScores() {
		return groundwaterLevelScores;
	}

	
	
	/**
	 * @return longTextDescription
	 */
	public ArrayList getLongTextDescription() {
		return longTextDescription;
	}

	/**
	 * @return provisionalSectionNumber
	 */
	public int getProvisionalSectionNumber() {
		return provisionalSectionNumber;
	}

	/**
	 * @return sectionClass
	 */
	public int getSectionClass() {
		return sectionClass;
	}

	/**
	 * @return sectionNumber
	 */
	public int getSectionNumber() {
		return sectionNumber;
	}

	/**
	 * @return singleIndicationList
	 */
	public List getSingleIndicationList() {
		return singleIndicationList;
	}

	/**
	 * @return wastewaterIdentity
	 */
	public String getWastewaterIdentity() {
		return wastewaterIdentity;
	}

	/**
	 * @return wastewaterScores
	 */
	public int getWastewaterScores() {
		return wastewaterScores;
	}

	/**
	 * @return waterProtectionAreaIdentity
	 */
	public String getWaterProtectionAreaIdentity() {
		return waterProtectionAreaIdentity;
	}

	/**
	 * @return waterProtectionAreaScores
	 */
	public int getWaterProtectionAreaScores() {
		return waterProtectionAreaScores;
	}

	/**
	 * @param pBedrockIdentity  bedrockIdentity
	 */
	public void setBedrockIdentity(String pBedrockIdentity) {
		bedrockIdentity = pBedrockIdentity;
	}

	/**
	 * @param pBedrockScores  bedrockScores
	 */
	public void setBedrockScores(int pBedrockScores) {
		bedrockScores = pBedrockScores;
	}

	/**
	 * @param pClassificationList  classificationList
	 */
	public void setClassificationList(ArrayList pClassificationList) {
		// Keeps the caller's list reference without copying, so later changes the caller makes to
		// that list alter this section.
		classificationList = pClassificationList;
	}

	/**
	 * @param pDamagedensity  damagedensity
	 * Schadensdichte pro Abschnitt
	 */
	public void setDamageDensity(double pDamagedensity) {
		// Any double is accepted, including negative values or NaN; no range is checked here.
		damageDensity = pDamagedensity;
	}

	/**
	 * @param pDamageLength  damagelength
	 */
	public void setDamageLength(double pDamageLength) {
		damageLength = pDamageLength;
	}

	/**
	 * @param pGroundwaterlevelIdentity  groundwaterlevelIdentity
	 */
	public void setGroundwaterLevelIdentity(String pGroundwaterlevelIdentity) {
		groundwaterLevelIdentity = pGroundwaterlevelIdentity;
	}

	
	
	
	
	/**
	 * @param pGroundwaterlevelScores  groundwaterlevelScores
	 */
	public void setGroundwaterLevelScores(int pGroundwaterlevelScores) {
		groundwaterLevelScores = pGroundwaterlevelScores;
	}

	/**
	 * @param pLongTextDescription  longTextDescription
	 */
	public void setLongTextDescription(ArrayList pLongTextDescription) {
		longTextDescription = pLongTextDescription;
	}

	/**
	 * @param pProvisionalSectionNumber  provisionalSectionNumber
	 * Vorläufige Abschnittsnummer
	 */
	public void setProvisionalSectionsNumber(int pProvisionalSectionNumber) {
		// Callers must use this name, which has Sections where the getter has Section; tools that
		// pair accessors by name, such as JavaBeans introspection, treat them as two separate
		// properties.
		provisionalSectionNumber = pProvisionalSectionNumber;
	}

	/**
	 * @param pSectionClass  sectionClass
	 */
	public void setSectionClass(int pSectionClass) {
		sectionClass = pSectionClass;
	}

	/**
	 * @param pSectionNumber  sectionNumber
	 */
	public void setSectionNumber(int pSectionNumber) {
		sectionNumber = pSectionNumber;
	}

	/** 
	 * @param pSingleIndicationList  singleIndicationList
	 */
	public void setSingleIndicationList(List pSingleIndicationList) {
		singleIndicationList = pSingleIndicationList;
	}

	/**
	 * @param pWastewaterIdentity  wastewaterIdentity
	 */
	public void setWastewaterIdentity(String pWastewaterIdentity) {
		wastewaterIdentity = pWastewaterIdentity;
	}

	/**
	 * @param pWastewaterScores  wastewaterScores
	 */
	public void setWastewaterScores(int pWastewaterScores) {
		wastewaterScores = pWastewaterScores;
	}

	/**
	 * @param pWaterprotectionareaIdentity  waterprotectionareaIdentity
	 */
	public void setWaterProtectionAreaIdentity(String pWaterprotectionareaIdentity) {
		waterProtectionAreaIdentity = pWaterprotectionareaIdentity;
	}

	/**
	 * @param pWaterprotectionareaScores  waterprotectionareaScores
	 */
	public void setWaterProtectionAreaScores(int pWaterprotectionareaScores) {
		waterProtectionAreaScores = pWaterprotectionareaScores;
	}

	/**
	 * @return the damageDensityScores
	 */
	public int getDamageDensityScores() {
		return damageDensityScores;
	}

	/**
	 * @param pDamageDensityScores the damageDensityScores to set
	 */
	public void setDamageDensityScores(int pDamageDensityScores) {
		// Set independently of damageDensity; nothing here keeps the score in step with the
		// density value, so the caller must update both together.
		damageDensityScores = pDamageDensityScores;
	}

	/**
	 * @return the damageLengthScores
	 */
	public int getDamageLengthScores() {
		return damageLengthScores;
	}

	/**
	 * @param pDamageLengthScores the damageLengthScores to set
	 */
	public void setDamageLengthScores(int pDamageLengthScores) {
		damageLengthScores = pDamageLengthScores;
	}
}
