/*
 * Keeps one parsed XMLDocument per known classpath resource path, so a configuration file is
 * parsed once and then reused while its cache field stays set. Each string constant names a
 * resource and is paired with one public static field that holds its parsed document. getInstance
 * matches its argument against the constants. On the first request it builds the document into the
 * paired field, and later it returns that stored object. Any other path is rejected with
 * IllegalArgumentException.
 */
package de.dallaria.importer.isybau.xml;

public class XMLDocumentFactory {

	/**
	 * Die Konfiguration der zulaessigen Untersuchungstexte fuer den Normalfall.
	 */
	public static final String PERMISSIBLEINSPECTIONTEXTS_NORMAL_CONFIGURATION = "de/dallaria/classification/isybau/xml/permissibleInspectiontext.xml";

	/**
	 * Die Ausnahmen der Konfiguration der Untersuchungstexte fuer Position 3.
	 */
	public static final String INSPECTIONTEXTS_EXCEPTIONSPOSITION_3_CONFIGURATION = "de/dallaria/classification/isybau/xml/exceptions3Pos.xml";

	/**
	 * Die Ausnahmen der Konfiguration der Untersuchungstexte fuer Position 4.
	 */
	public static final String INSPECTIONTEXTS_EXCEPTIONSPOSITION_4_CONFIGURATION = "de/dallaria/classification/isybau/xml/exceptions4Pos.xml";
	
	/**
	 * Konfiguration mit der die Identitaet bestimmt wird.
	 */
	public static final String IDENTITY_CONFIGURATION = "de/dallaria/classification/isybau/xml/identity.xml";

	/**
	 * Die XML Konfiguration mit der die Daten nach dem ISYBAU-Standard Teil H
	 * eingelesen werden.
	 */
	public static final String ISYBAU_H_CONFIGURATION = "de/dallaria/importer/isybau/xml/isybau-config-h.xml";

	/**
	 * Die XML Konfiguration mit der die Daten nach dem ISYBAU-Standard Teil K
	 * eingelesen werden.
	 */
	public static final String ISYBAU_K_CONFIGURATION = "de/dallaria/importer/isybau/xml/isybau-config-k.xml";
	
	/**
	 * Die XML Konfiguration der Steuerbeschreibung.
	 */
	public static final String CONTROL_DESCRIPTION_CONFIGURATION = "de/dallaria/importer/isybau/xml/control-description.xml";

	/**
	 * Die XML Konfiguration des Identifizierungssatzes.
	 */
	public static final String IDENTIFICATION_RECORD = "de/dallaria/importer/isybau/xml/identification-record.xml";

	/**
	 * Die XML Konfiguration mit der die Langberschreibung innerhalb des ISYBAU Standards Teil H bestimmt wird.
	 */
	public static final String LONG_DESCRIPTION_CONFIGURATION = "de/dallaria/importer/isybau/xml/long-description.xml";

	/**
	 * Die XML Konfiguration mit der die Beschreibung der Undichtigkeit bestimmt wird.
	 */
	public static final String LEAKINESS_DESCRIPTION_CONFIGURATION = "de/dallaria/importer/isybau/xml/leakiness-information-description.xml";

	/**
	 * Die XML Konfiguration mit der die Position im Profil bestimmt wird.
	 */
	public static final String POSITION_IN_PROFILE_DESCRIPTION_CONFIGURATION = "de/dallaria/importer/isybau/xml/position-in-profile-description.xml";

	/**
	 * Die Konfiguration der Wertungen des übergebene Textes.
	 */
	public static final String SCORES_CONFIGURATION = "de/dallaria/classification/isybau/xml/scores.xml";
	
	/**
	 * Cache for the permissible inspection texts document. It is null until getInstance is first
	 * called with PERMISSIBLEINSPECTIONTEXTS_NORMAL_CONFIGURATION, and it is reused after that.
	 * The field is public, so other code can read it or replace it; setting it back to null makes
	 * the next request load the resource again.
	 */
	public static XMLDocument _permissibleInspectiontextNormalConfiguration;

	/**
	 * Cache for the position 3 exceptions resource, filled by the same lazy rule as the other
	 * fields.
	 */
	public static XMLDocument _InspectiontextExceptionsPositionConfiguration_3;

	/**
	 * Cache for the position 4 exceptions resource, filled only by its own branch in getInstance.
	 */
	public static XMLDocument _InspectiontextExceptionsPositionConfiguration_4;

	/**
	 * Caches for the H and K import configurations. Each starts null and is set by the first two
	 * branches of getInstance.
	 */
	public static XMLDocument _isybauConfigurationHInstance;

	public static XMLDocument _isybauConfigurationKInstance;

	public static XMLDocument _controlDescriptionInstance;

	public static XMLDocument _identificationRecordInstance;

	public static XMLDocument _longDescriptionConfiguration;

	public static XMLDocument _leakinessDescriptionConfiguration;

	public static XMLDocument _positionInProfileDescriptionConfiguration;

	public static XMLDocument _scoresConfiguration;

	public static XMLDocument _identityConfiguration;
	
	/**
	 * The cache is chosen by String.equals against each constant in turn, so the argument must
	 * match a constant character for character. For example,
	 * "/de/dallaria/importer/isybau/xml/isybau-config-h.xml", with a leading slash, matches
	 * nothing and ends in the exception. A null argument throws NullPointerException at the first
	 * equals call.
	 */
	public static XMLDocument getInstance(String xmlConfiguration) {
		
		if (xmlConfiguration.equals(ISYBAU_H_CONFIGURATION)) {
			// This null check makes loading lazy. The first call builds an XMLDocument, whose
			// constructor reads the resource through XMLImport. Later calls skip straight to the
			// return.
			if (_isybauConfigurationHInstance == null) {
				_isybauConfigurationHInstance = new XMLDocument(xmlConfiguration);
			}
			// Every caller asking for this path gets the same shared object, so any change one
			// caller makes to its dom4j Document is seen by all of them.
			return _isybauConfigurationHInstance;
		} else if (xmlConfiguration.equals(ISYBAU_K_CONFIGURATION)) {
			if (_isybauConfigurationKInstance == null) {
				_isybauConfigurationKInstance = new XMLDocument(xmlConfiguration);
			}
			return _isybauConfigurationKInstance;
		} else if (xmlConfiguration.equals(CONTROL_DESCRIPTION_CONFIGURATION)) {
			if (_controlDescriptionInstance == null) {
				// Same pattern as above: build on first request, then reuse the stored document.
				_controlDescriptionInstance = new XMLDocument(xmlConfiguration);
			}
			return _controlDescriptionInstance;
		} else if (xmlConfiguration.equals(IDENTIFICATION_RECORD)) {
			if (_identificationRecordInstance == null) {
				_identificationRecordInstance = new XMLDocument(xmlConfiguration);
			}
			return _identificationRecordInstance;
		} else if (xmlConfiguration.equals(LONG_DESCRIPTION_CONFIGURATION)) {
			if (_longDescriptionConfiguration == null) {
				_longDescriptionConfiguration = new XMLDocument(xmlConfiguration);
			}
			return _longDescriptionConfiguration;
		} else if (xmlConfiguration.equals(LEAKINESS_DESCRIPTION_CONFIGURATION)) {
			if (_leakinessDescriptionConfiguration == null) {
				_leakinessDescriptionConfiguration = new XMLDocument(xmlConfiguration);
			}
			return _leakinessDescriptionConfiguration;
		} else if (xmlConfiguration.equals(POSITION_IN_PROFILE_DESCRIPTION_CONFIGURATION)) {
			if (_positionInProfileDescriptionConfiguration == null) {
				_positionInProfileDescriptionConfiguration = new XMLDocument(xmlConfiguration);
			}
			return _positionInProfileDescriptionConfiguration;
		} else if (xmlConfiguration.equals(SCORES_CONFIGURATION)) {
			// The scores configuration is cached like the others, so edits to the resource file
			// are not picked up while this field is set.
			if (_scoresConfiguration == null) {
				_scoresConfiguration = new XMLDocument(xmlConfiguration);
			}
			return _scoresConfiguration;
		} else if (xmlConfiguration.equals(IDENTITY_CONFIGURATION)) {
			if (_identityConfiguration == null) {
				_identityConfiguration = new XMLDocument(xmlConfiguration);
			}
			return _identityConfiguration;
		} else if (xmlConfiguration.equals(PERMISSIBLEINSPECTIONTEXTS_NORMAL_CONFIGURATION)) {
			if (_permissibleInspectiontextNormalConfiguration == null) {
				_permissibleInspectiontextNormalConfiguration = new XMLDocument(xmlConfiguration);
			}
			return _permissibleInspectiontextNormalConfiguration;
		} else if (xmlConfiguration.equals(INSPECTIONTEXTS_EXCEPTIONSPOSITION_3_CONFIGURATION)) {
			if (_InspectiontextExceptionsPositionConfiguration_3 == null) {
				_InspectiontextExceptionsPositionConfiguration_3 = new XMLDocument(xmlConfiguration);
			}
			return _InspectiontextExceptionsPositionConfiguration_3;
		} else if (xmlConfiguration.equals(INSPECTIONTEXTS_EXCEPTIONSPOSITION_4_CONFIGURATION)) {
			if (_InspectiontextExceptionsPositionConfiguration_4 == null) {
				_InspectiontextExceptionsPositionConfiguration_4 = new XMLDocument(xmlConfiguration);
			}
			return _InspectiontextExceptionsPositionConfiguration_4;
		} else {
			// Only reached when none of the twelve constants matches. The exception has no
			// message, so callers get just its type.
			throw new IllegalArgumentException();
		}
	}
}
