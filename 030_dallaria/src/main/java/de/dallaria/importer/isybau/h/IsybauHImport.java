/*
 * Reads a fixed-width text stream line by line and turns it into an Indication holding one
 * SingleIndication per type 4 line. The character at index 3 of each padded line selects the
 * record type. Types 1, 2 and 3 only overwrite header values kept in instance fields, and each
 * type 4 line copies those current values into a new section and adds its own fields. Column
 * ranges for every field come from extractXPathResult, which reads start and end positions from
 * XML configuration documents. A type 2 counter, checked against a limit from the constructor or
 * the Messages configuration, can end the import early.
 */
package de.dallaria.importer.isybau.h;

import de.dallaria.importer.isybau.IsybauImport;
import de.dallaria.importer.isybau.exception.IsybauImportException;
import de.dallaria.importer.isybau.model.h.ControlDescription;
import de.dallaria.importer.isybau.model.h.IdentificationRecord;
import de.dallaria.importer.isybau.model.h.Indication;
import de.dallaria.importer.isybau.model.h.RecordType;
import de.dallaria.importer.isybau.model.h.RecordType1;
import de.dallaria.importer.isybau.model.h.RecordType2;
import de.dallaria.importer.isybau.model.h.RecordType3;
import de.dallaria.importer.isybau.model.h.RecordType4;
import de.dallaria.importer.isybau.model.h.SingleIndication;
import de.dallaria.importer.isybau.service.ControlDescriptionService;
import de.dallaria.importer.isybau.service.XPathEvaluatorService;
import de.dallaria.importer.isybau.utils.StringUtil;
import de.dallaria.importer.isybau.xml.XMLDocumentFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Class for an H import.
 */
public class IsybauHImport implements IsybauImport {

	/**
	 * Variables for an H import value mapping.
	 */
	private String _fromManhole;
	/**
	 * Source read by doImport; it is set through the constructor or setInputStream, and both
	 * reject null.
	 */
	private InputStream _inputStream;
	private String _inspectionDate;
	private String _inspectionDirection;
	private String _inspectionLength;
	private String _inspectionLocation;
	private String _inspectionType;
	private String _inspector;
	private String _internalProtection;
	private String _material;
	/**
	 * Section limit for doImport; 0 makes doImport read the limit from the maxNumberOfSections
	 * entry of Messages instead.
	 */
	private int _maxNumberOfSections;
	/**
	 * Holds the section count, the number of type 2 records seen.
	 */
	private int _numberOfSections;
	private String _positionDescription;
	private String _profile;
	private String _profileHeight;
	private String _profileWidth;
	private String _toManhole;
	private String _videocassetteNr;

	/**
	 * Default Constructor.
	 */
	public IsybauHImport() {
	}

	/**
	 * Constructor.
	 * 
	 * @param inputStream
	 *            DataSource stream object.
	 * @param maxNumberOfSections
	 *            Maximum number of inspected sections to import.
	 */
	public IsybauHImport(InputStream inputStream, int maxNumberOfSections) {
		// The stream is checked before the limit is stored, so a null stream throws without
		// touching either field.
		if (inputStream != null) {
			this.setInputStream(inputStream);
			this.setMaxNumberOfSections(maxNumberOfSections);
		} else {
			throw new IllegalArgumentException("InputStream instance is null.");
		}
	}

	/**
	 * Imports an ISYBAU file from the given data source.
	 * 
	 * @return An inspection record indication.
	 * @throws IsybauImportException
	 */
	public Indication doImport() throws IsybauImportException {

		// A stream must have been set through the constructor or setInputStream before this runs;
		// bytes are decoded with the platform default charset.
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.getInputStream()));
		String actualLineString;
		// Counts every line read, including skipped ones, so only the very first line of the input
		// is treated as the identification record.
		int actualLineNumber = 0;
		// Local count of type 2 records; it is mirrored into _numberOfSections and also becomes
		// the id of each following section, so sections before any type 2 record get id 0.
		int numberOfSections = 0;
		int maxNumberOfSections;
		// Holds the start and end positions from the latest lookup; each extractXPathResult call
		// replaces it.
		String[] xpathResult = new String[2];
		ArrayList<SingleIndication> tmpSectionArrayList = new ArrayList<SingleIndication>();
		Indication indication = new Indication();

		try {
			while ((actualLineString = bufferedReader.readLine()) != null) {
				// Padding to perform a good mapping.
				actualLineString = StringUtils.rightPad(actualLineString, 90);
				// Lines are padded to 90 characters just above, so the fixed-column record type
				// lookup at index 3 does not fail on short lines.
				++actualLineNumber;

				// The first line is also read through the identification record configuration for
				// the interface abbreviation and ISYBAU version, then still falls through to the
				// record type checks below like any other line.
				if (actualLineNumber == 1) {
					xpathResult = this.extractXPathResult("6", "1");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						// Only the interface abbreviation is trimmed; the version is stored
						// exactly as extracted.
						indication.setInterfaceAbbreviation(StringUtil.extractSubstring(actualLineString, xpathResult).trim());
					}
					xpathResult = this.extractXPathResult("6", "2");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						indication.setIsybauVersion(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
				}

				// The record type is the single character at index 3, the fourth column.
				RecordType recordType = new RecordType(actualLineString.substring(3, 4));

				// Header values from type 1 lines stay in the fields until a later type 1 line has
				// non-empty text in the same range; an empty extraction leaves the old value in
				// place.
				if (recordType.getValue().equals("1")) {
					// RecordType1
					xpathResult = this.extractXPathResult("1", "3");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setInspectionDate(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
					xpathResult = this.extractXPathResult("1", "4");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setInspectionLocation(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
					xpathResult = this.extractXPathResult("1", "5");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setInspector(StringUtil.extractSubstring(actualLineString, xpathResult));
					}

					continue;
				}

				// Each type 2 line raises the counter before its position description is read,
				// even when the limit is already passed, so the counter includes every type 2 line
				// up to the point the loop stops.
				if (recordType.getValue().equals("2")) {
					// RecordType2
					this.setNumberOfSections(++numberOfSections);
					// The position description is copied into every section built until the next
					// type 2 line with a non-empty value in this range.
					xpathResult = this.extractXPathResult("2", "4");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setPositionDescription(StringUtil.extractSubstring(actualLineString, xpathResult));
					}

					continue;
				}

				// Type 3 lines overwrite eleven header values, each only when its extracted text
				// is non-empty, so a section keeps any value from an earlier type 3 line whose
				// extraction here is empty.
				if (recordType.getValue().equals("3")) {
					// RecordType3
					xpathResult = this.extractXPathResult("3", "4");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setFromManhole(StringUtil.extractSubstring(actualLineString, xpathResult));

					}
					xpathResult = this.extractXPathResult("3", "5");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setToManhole(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
					xpathResult = this.extractXPathResult("3", "6");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setProfile(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
					xpathResult = this.extractXPathResult("3", "7");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setProfileHeight(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
					xpathResult = this.extractXPathResult("3", "8");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setProfileWidth(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
					xpathResult = this.extractXPathResult("3", "9");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setMaterial(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
					xpathResult = this.extractXPathResult("3", "10");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setInternalProtection(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
					xpathResult = this.extractXPathResult("3", "11");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setInspectionType(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
					xpathResult = this.extractXPathResult("3", "12");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setInspectionDirection(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
					xpathResult = this.extractXPathResult("3", "13");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setInspectionLength(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
					xpathResult = this.extractXPathResult("3", "14");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						this.setVideocasstteNr(StringUtil.extractSubstring(actualLineString, xpathResult));
					}

					continue;
				}

				// Types 1 to 3 have all continued above, so only type 4 lines get past this check;
				// lines of any other type are skipped.
				if (!recordType.getValue().equals("2")
						&& !recordType.getValue().equals("4")) {
					continue;
				}

				// importation des inspections donc recordtype2 ou 4
				SingleIndication tmpSection = new SingleIndication();

				// ID
				tmpSection.setId(numberOfSections);
				// RecordType 1
				tmpSection.setInspectionDate(this.getInspectionDate());
				// These copies take the header values current at this line, so later type 1 or
				// type 3 lines do not change sections already built.
				tmpSection.setInspectionLocation(this.getInspectionLocation());
				tmpSection.setInspector(this.getInspector());
				// RecordType 2
				tmpSection.setPositionDescription(this.getPositionDescription());
				// RecordType 3
				tmpSection.setFromManhole(this.getFromManhole());
				tmpSection.setToManhole(this.getToManhole());
				tmpSection.setProfile(this.getProfile());
				// Height, width and inspection length go through StringUtil.formatInteger; the
				// other header values are copied as the strings held in the fields.
				tmpSection.setProfileHeight(StringUtil.formatInteger(this.getProfileHeight()));
				tmpSection.setProfileWidth(StringUtil.formatInteger(this.getProfileWidth()));
				tmpSection.setMaterial(this.getMaterial());
				tmpSection.setInternalProtection(this.getInternalProtection());
				tmpSection.setInspectionType(this.getInspectionType());
				tmpSection.setInspectionDirection(this.getInspectionDirection());
				tmpSection.setInspectionLength(StringUtil.formatInteger(this.getInspectionLength()));
				tmpSection.setVideocasstteNr(this.getVideocassetteNr());

				// RecordType 4
				// Step ONE
				xpathResult = this.extractXPathResult("4", "11");
				// The text in the type 4, attribute 11 range picks the branch: when
				// ControlDescriptionService does not recognise it as a control description, it is
				// split into single-character codes; otherwise it is stored as a description
				// together with the free text.
				if (!ControlDescriptionService.getService().isControlDescription(StringUtil.extractSubstring(actualLineString, xpathResult))) {

					// Control Character
					// Initialisation
					String conditionClass = "";
					String conditionCharacteristic = "";
					String leakinessInformation = "";
					String positionInProfile = "";
					String sectionDamage = "";
					String sequentialNumber = "";

					// The extracted code must be at least seven characters long, otherwise
					// substring(6, 7) throws StringIndexOutOfBoundsException; with that length
					// each code below ends up one character long. Index 4 is never read: for the
					// code ABCDEFG the class is A, characteristic B, leakiness C, position D,
					// damage F and sequential number G.
					String controlCharacter = StringUtil.extractSubstring(actualLineString, xpathResult);

					if (controlCharacter.substring(0, 1).length() != 0) {
						conditionClass = controlCharacter.substring(0, 1);
					}
					if (controlCharacter.substring(1, 2).length() != 0) {
						conditionCharacteristic = controlCharacter.substring(1, 2);
					}
					if (controlCharacter.substring(2, 3).length() != 0) {
						leakinessInformation = controlCharacter.substring(2, 3);
					}
					if (controlCharacter.substring(3, 4).length() != 0) {
						positionInProfile = controlCharacter.substring(3, 4);
					}
					if (controlCharacter.substring(5, 6).length() != 0) {
						sectionDamage = controlCharacter.substring(5, 6);
					}
					if (controlCharacter.substring(6, 7).length() != 0) {
						sequentialNumber = controlCharacter.substring(6, 7);
					}

					tmpSection.setConditionClass(conditionClass);
					tmpSection.setConditionCharacteristic(conditionCharacteristic);
					tmpSection.setLeakinessInformation(leakinessInformation);
					tmpSection.setPositionInProfile(positionInProfile);
					tmpSection.setSectionDamage(sectionDamage);
					tmpSection.setSequentialNumber(sequentialNumber);

					// Numeric supplement of the control note 1
					xpathResult = this.extractXPathResult("4", "12");
					// Note 1 goes through StringUtil.formatDouble, while note 2 below is parsed
					// directly.
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						tmpSection.setNumericQuantification1(StringUtil.formatDouble(StringUtil.extractSubstring(actualLineString, xpathResult)));
					}
					// Numeric supplement of the control note 2
					xpathResult = this.extractXPathResult("4", "13");
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						double numericQuantification2;
						// A value Double.parseDouble cannot read, such as abc, stores 0.0 instead
						// of failing the import; a readable one such as 12.5 is stored as 12.5.
						try {
							numericQuantification2 = Double.parseDouble(StringUtil.extractSubstring(actualLineString, xpathResult));
						} catch (NumberFormatException ex) {
							numericQuantification2 = 0d;
						}	
						tmpSection.setNumericQuantification2(numericQuantification2);
					}

					// Step TWO
				} else {
					// Control description
					xpathResult = this.extractXPathResult("4", "11");
					// In this branch the same range is stored as a String description.
					if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
						tmpSection.setControlDescription(StringUtil.extractSubstring(actualLineString, xpathResult));
					}
					// Free text
					xpathResult = this.extractXPathResult("5", "II");
					// Both bounds are checked because extractXPathResult leaves them null when the
					// control-description configuration has no node for II.
					if (xpathResult[0] != null && xpathResult[1] != null) {
						if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
							tmpSection.setFreeText(StringUtil.extractSubstring(actualLineString, xpathResult));
						}
					}
				}
				// Control note / Control description
				xpathResult = this.extractXPathResult("4", "11");
				// Runs for both branches and passes the recognition result to the boolean overload
				// of setControlDescription.
				if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
					tmpSection.setControlDescription(ControlDescriptionService.getService().isControlDescription(StringUtil.extractSubstring(actualLineString, xpathResult)));
				}
				// Section identifier
				xpathResult = this.extractXPathResult("4", "3");
				// The section identifier is kept as extracted, while the positioning from
				// attribute 4 goes through StringUtil.formatDouble.
				if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
					tmpSection.setSectionIdentifier(StringUtil.extractSubstring(actualLineString, xpathResult));
				}
				// Positioning
				xpathResult = this.extractXPathResult("4", "4");
				if (StringUtil.extractSubstring(actualLineString, xpathResult).length() != 0) {
					tmpSection.setPositioning(StringUtil.formatDouble(StringUtil.extractSubstring(actualLineString, xpathResult)));
				}

				// General ConfigurationFile.
				// Maximum number of sections
				if (this.getMaxNumberOfSections() != 0) {
					maxNumberOfSections = this.getMaxNumberOfSections();
				} else {
					maxNumberOfSections = Integer.parseInt(Messages.getString("maxNumberOfSections"));
				}
				// This compares the stored count. With a maximum of 3, sections under the
				// first three type 2 records are kept. The first type 4 line after the fourth type
				// 2 record stops the import.
				if (this.getNumberOfSections() <= maxNumberOfSections) {
					tmpSectionArrayList.add(tmpSection);
				} else {
					// Because the counter was raised on the type 2 line, a limit of 3 ends with a
					// count of 4 reported while the list holds only sections under the first
					// three; type 2 lines with no type 4 line after them keep raising the count
					// without stopping the loop.
					break;
				}
			}
		} catch (IOException ex) {
			// Only the message of the IOException is passed on, not the exception itself as cause.
			throw new IsybauImportException(ex.getMessage());
		}

		// Sections already added stay in the result when the loop ends through the limit.
		indication.setSection(tmpSectionArrayList);
		// Reports the stored value. Three type 2 records give 3, and a file without any
		// gives 0.
		indication.setNumberOfSections(this.getNumberOfSections());

		return indication;
	}

	/**
	 * Private method to get an XPath expression result as a string array as a
	 * range.
	 * 
	 * @param recordType
	 *            Record type selecting the configuration file and expression.
	 * @param attributeId
	 *            String command to extract the expression.
	 * @return An array holding the starting and ending position of the isybau
	 *         standard element code.
	 */
	private String[] extractXPathResult(String recordType, String attributeId) {

		// Returns [null, null] when recordType matches no case or the expression yields no node.
		List nodeList = new LinkedList();
		String[] rangeStr = new String[2];

		// Types 1 to 4 all read from isybau-config-h.xml through their own expression classes, 5
		// uses control-description.xml and 6 uses identification-record.xml; any other value keeps
		// the empty list.
		if (recordType.equals("1")) {
			nodeList = XPathEvaluatorService.getService().evaluateXPathExpression(
					XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/isybau-config-h.xml"), RecordType1.getExpression(attributeId));
		} else if (recordType.equals("2")) {
			nodeList = XPathEvaluatorService.getService().evaluateXPathExpression(
					XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/isybau-config-h.xml"), RecordType2.getExpression(attributeId));
		} else if (recordType.equals("3")) {
			nodeList = XPathEvaluatorService.getService().evaluateXPathExpression(
					XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/isybau-config-h.xml"), RecordType3.getExpression(attributeId));
		} else if (recordType.equals("4")) {
			nodeList = XPathEvaluatorService.getService().evaluateXPathExpression(
					XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/isybau-config-h.xml"), RecordType4.getExpression(attributeId));
		} else if (recordType.equals("5")) {
			nodeList = XPathEvaluatorService.getService().evaluateXPathExpression(
					XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/control-description.xml"), ControlDescription.getExpression(attributeId));
		} else if (recordType.equals("6")) {
			nodeList = XPathEvaluatorService.getService().evaluateXPathExpression(
					XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/identification-record.xml"), IdentificationRecord.getExpression(attributeId));
		}

		// The first node's text is split on commas, so 10,17 gives start 10 and end 17; text
		// without a comma yields a one-element array.
		if (nodeList.size() > 0) {
			String interStr = XPathEvaluatorService.getService().getFirstElement(nodeList);
			rangeStr = interStr.split(",");
		}

		return rangeStr;
	}

	/**
	 * @return _fromManhole
	 */
	private String getFromManhole() {
		return this._fromManhole;
	}

	/**
	 * @return InputStream-Object.
	 */
	public InputStream getInputStream() {
		return this._inputStream;
	}

	/**
	 * @return _inspectionDate
	 */
	private String getInspectionDate() {
		return this._inspectionDate;
	}

	/**
	 * @return _inspectionDirection
	 */
	private String getInspectionDirection() {
		return this._inspectionDirection;
	}

	/**
	 * @return _inspectionLength
	 */
	private String getInspectionLength() {
		return this._inspectionLength;
	}

	/**
	 * @return _inspectionLocation
	 */
	private String getInspectionLocation() {
		return this._inspectionLocation;
	}

	/**
	 * @return _inspectionType
	 */
	private String getInspectionType() {
		return this._inspectionType;
	}

	/**
	 * @return _inspector
	 */
	private String getInspector() {
		return this._inspector;
	}

	/**
	 * @return _internalProtection
	 */
	private String getInternalProtection() {
		return this._internalProtection;
	}

	/**
	 * @return _material
	 */
	private String getMaterial() {
		return this._material;
	}

	/**
	 * @return _maxNumberOfSections
	 */
	public int getMaxNumberOfSections() {
		return this._maxNumberOfSections;
	}

	/**
	 * @return _numberOfSections
	 */
	private int getNumberOfSections() {
		return this._numberOfSections;
	}

	/**
	 * @return _positionDescription
	 */
	private String getPositionDescription() {
		return this._positionDescription;
	}

	/**
	 * @return _profile
	 */
	private String getProfile() {
		return this._profile;
	}

	/**
	 * @return _profileHeight
	 */
	private String getProfileHeight() {
		return this._profileHeight;
	}

	/**
	 * @return _profileWidth
	 */
	private String getProfileWidth() {
		return this._profileWidth;
	}

	/**
	 * @return _toManhole
	 */
	private String getToManhole() {
		return this._toManhole;
	}

	/**
	 * @return _videocassetteNr
	 */
	private String getVideocassetteNr() {
		return this._videocassetteNr;
	}

	/**
	 * @param fromManhole
	 *            Starting point.
	 */
	private void setFromManhole(String fromManhole) {
		this._fromManhole = fromManhole;
	}

	/**
	 * @param inputStream
	 *            DataSource stream object.
	 */
	public void setInputStream(InputStream inputStream) {
		// Same null check as the constructor, so a stream set later can't be replaced by null.
		if (inputStream != null) {
			this._inputStream = inputStream;
		} else {
			throw new IllegalArgumentException("InputStream instance is null.");
		}
	}

	/**
	 * @param inspectionDate
	 *            Date of inspection.
	 */
	private void setInspectionDate(String inspectionDate) {
		this._inspectionDate = inspectionDate;
	}

	/**
	 * @param inspectionDirection
	 *            Inspection direction.
	 */
	private void setInspectionDirection(String inspectionDirection) {
		this._inspectionDirection = inspectionDirection;
	}

	/**
	 * @param inspectionLength
	 *            Length of inspection.
	 */
	private void setInspectionLength(String inspectionLength) {
		this._inspectionLength = inspectionLength;
	}

	/**
	 * @param inspectionLocation
	 *            Location of inspection.
	 */
	private void setInspectionLocation(String inspectionLocation) {
		this._inspectionLocation = inspectionLocation;
	}

	/**
	 * @param inspectionType
	 *            Type of inspection.
	 */
	private void setInspectionType(String inspectionType) {
		this._inspectionType = inspectionType;
	}

	/**
	 * @param inspector
	 *            Inspector.
	 */
	private void setInspector(String inspector) {
		this._inspector = inspector;
	}

	/**
	 * @param internalProtection
	 *            Internal protection coating.
	 */
	private void setInternalProtection(String internalProtection) {
		this._internalProtection = internalProtection;
	}

	/**
	 * @param material
	 *            Material.
	 */
	private void setMaterial(String material) {
		this._material = material;
	}

	/**
	 * @param maxNumberOfSections
	 *            Maximum number of sections.
	 */
	public void setMaxNumberOfSections(int maxNumberOfSections) {
		// Any int is accepted: 0 defers to the configured limit, and a negative value stops
		// doImport at the first type 4 line, since the type 2 count is never below 0.
		this._maxNumberOfSections = maxNumberOfSections;
	}

	/**
	 * @param numberOfSections
	 *            Number of inspected sections.
	 */
	private void setNumberOfSections(int numberOfSections) {
		// Written from the local counter in doImport, so it holds the count from the latest run.
		this._numberOfSections = numberOfSections;
	}

	/**
	 * @param positionDescription
	 *            Description.
	 */
	private void setPositionDescription(String positionDescription) {
		this._positionDescription = positionDescription;
	}

	/**
	 * @param profile
	 *            Profile.
	 */
	private void setProfile(String profile) {
		this._profile = profile;
	}

	/**
	 * @param profileHeight
	 *            Profile height.
	 */
	private void setProfileHeight(String profileHeight) {
		this._profileHeight = profileHeight;
	}

	/**
	 * @param profileWidth
	 *            Profile width.
	 */
	private void setProfileWidth(String profileWidth) {
		this._profileWidth = profileWidth;
	}

	/**
	 * @param toManhole
	 *            Destination point.
	 */
	private void setToManhole(String toManhole) {
		this._toManhole = toManhole;
	}

	/**
	 * @param videocassetteNr
	 *            Videocassette number.
	 */
	private void setVideocasstteNr(String videocassetteNr) {
		this._videocassetteNr = videocassetteNr;
	}
}
