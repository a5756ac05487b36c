package de.dallaria.gaussianarea.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Hilfsklasse um primitive und komplexe Datentypen zu überprüfen
 */
public class ValidationUtils {

	//	*******************************************************************
	//	* Attributes *
	//	*******************************************************************

	/** Logger für diese Klasse */
	public static final Logger log = Logger.getLogger(ValidationUtils.class);

	public static Pattern POS_INTEGER_INCL_0 = Pattern.compile("^([0])|([1-9]){1}([\\d])*$");
	// Positive Ganzzahl inklusive 0
	public static Pattern POS_INTEGER = Pattern.compile("^([1-9]){1}([\\d])*$");
	// Positive Ganzzahl
	public static Pattern INTEGER = Pattern.compile("^[-]?[0-9]{1}[0-9]*$");
	// Ganzzahl (+/-)
	public static Pattern POS_DOUBLE_INCL_0 = Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)?$");
	// Positive Kommazahl inklusive 0 
	public static Pattern POS_DOUBLE =
		Pattern.compile(
			"^([0-9]*[.,][0-9]*[1-9]+[0-9]*)|([1-9]+[0-9]*[.,][0-9]*)|([1-9]+[0-9]*)$");
		// Positive Kommazahl
	public static Pattern DOUBLE =
		Pattern.compile(
			"^([-]?[0-9]*[.,][0-9]*[1-9]+[0-9]*)|([-]?[1-9]+[0-9]*[.,][0-9]*)|([-]?[1-9]+[0-9]*)$");
		// Kommazahl (+/-)
	public static Pattern XML_EXTENSION = Pattern.compile("^.*\\.xml$");
		// Dateieendung XML
	public static Pattern HTML_EXTENSION = Pattern.compile("^.*\\.html$");
		// Dateieendung HTML

	//	*******************************************************************
	//	* Methods *
	//	*******************************************************************

	/**
	 * Überprüft ob das übergebene Feld leer ist
	 *
	 * @param target Wert, der auf Leere überprüft werden soll
	 * @return Gibt true zurück, wenn der Wert leer ist, ansonsten false
	 */
	public static boolean isEmpty(String target) {

		boolean _isEmpty;

		_isEmpty = isEmptyNoLog(target);

		if (_isEmpty) {
			log.debug("Field: " + target + " is empty");
		}
		else {
			log.debug("Field: " + target + " is not empty");
		}

		return _isEmpty;
	}

	/**
	 * Überprüft ob der übergebene Zielwert mit einem bestimmten Syntaxmuster übereinstimmt
	 *
	 * @param target Wert, der auf das Vorhandensein eines Syntaxmusters überprüft werden soll
	 * @param pattern Muster, dass als Prüfer auf das eigentliche Ziel wirkt
	 * @return Gibt true zurück, wenn der übergebene Zielwert nicht auf das Syntaxmuster passt, ansonsten false
	 */
	public static boolean isInvalid(String target, Pattern pattern) {

		boolean _isInvalid = true;

		if (!isEmptyNoLog(target)) {

			Matcher _matcher = pattern.matcher(target);

			_isInvalid = !_matcher.matches();
		}

		if (_isInvalid) {
			log.debug("Field: " + target + " is invalid");
		}
		else {
			log.debug("Field: " + target + " is not invalid");
		}

		return _isInvalid;
	}

	/**
	 * Überprüft ob der Zielwert zu dem übergebenen Syntaxmuster passt
	 *
	 * @param target Wert, der auf die Epxression pattern überprüft werden soll
	 * @param pattern Regulärer Ausdruck
	 * @return Gibt false zurück, wenn der übergebene Zielwert nicht auf das Syntaxmuster passt, ansonsten true
	 */
	public static boolean isValid(String target, Pattern pattern) {

		boolean _isValid = false;

		if (!isEmptyNoLog(target)) {

			Matcher _matcher = pattern.matcher(target);

			_isValid = _matcher.matches();

			if (_isValid) {
				log.debug("Field: " + target + " ist valid");
			}
			else {
				log.debug("Field: " + target + " is not valid");
			}
		}
		else {
			log.debug("Field: " + target + " is not valid");
		}

		return _isValid;
	}

	/**
	 * Überprüft, ob das übergebene Feld leer ist, wobei diese Methode keine Logeinträge erszeugt
	 *
	 * @param target Zu prüfender Wert
	 * @return Gibt true zurück wenn der Wert leer ist, ansonsten false
	 */
	private static boolean isEmptyNoLog(String target) {

		boolean _isEmpty = false;

		if ((target == null) || target.equals("")) {
			_isEmpty = true;
		}

		return _isEmpty;
	}

}
