/*
 * Decides whether an inspection indication carries an accepted inspection text. The static entry
 * point joins the indication's condition class and characteristic into a code. It sends nine
 * specific codes to the three-position or four-position exception lookups and all other codes to
 * the general lookup. Each lookup runs an XPath query against its own XML table and returns a node
 * list. The acceptance check then only asks whether that list holds four elements.
 */
package de.dallaria.classification.isybau.acceptable;

import de.dallaria.importer.isybau.model.h.SingleIndication;

import java.util.List;

import org.dom4j.tree.DefaultElement;

public abstract class AcceptableInspectionText {

	/**
	 * All four fields are trimmed before use, so a null field throws a NullPointerException here.
	 * The code is the class followed directly by the characteristic, e.g. class H and
	 * characteristic D give HD, which goes to the three-position lookup.
	 */
	public static List extractResultList(SingleIndication singleIndication){
		final String parameter = new StringBuffer().append(
				singleIndication.getConditionClass().trim()).append("").append(
				singleIndication.getConditionCharacteristic().trim())
				.toString();
		String leaknessInformation = singleIndication.getLeakinessInformation()
				.trim();
		String positionInProfile = singleIndication.getPositionInProfile().trim();
		String sectionDamage = singleIndication.getSectionDamage().trim();		
		
		// Codes A-, HD and S- use the three-position table, and HF, LV, C-, CM, W- and LH use the
		// four-position table. The leakiness value goes in as the second argument, which the
		// three-position lookup uses as its startTag id. The position in profile goes in as the
		// third, which the four-position lookup uses as its start id.
		if (parameter.equals("A-")) {
			Exception3Position exception_3_3_1 = new Exception3Position();
			return exception_3_3_1.extractXPathResult(parameter, leaknessInformation,
					positionInProfile,sectionDamage);
		} else if (parameter.equals("HD")) {
			Exception3Position exception_3_3_2 = new Exception3Position();
			return exception_3_3_2.extractXPathResult(parameter, leaknessInformation,
					positionInProfile,sectionDamage);
		} else if (parameter.equals("S-")) {
			Exception3Position exception_3_3_3 = new Exception3Position();
			return exception_3_3_3.extractXPathResult(parameter, leaknessInformation,
					positionInProfile,sectionDamage);
		} else if (parameter.equals("HF")) {
			Exception4Position exception_4_3_1 = new Exception4Position();
			return exception_4_3_1.extractXPathResult(parameter, leaknessInformation,
					positionInProfile,sectionDamage);
		} else if (parameter.equals("LV")) {
			Exception4Position exception_4_3_2 = new Exception4Position();
			return exception_4_3_2.extractXPathResult(parameter, leaknessInformation,
					positionInProfile,sectionDamage);
		} else if (parameter.equals("C-")) {
			Exception4Position exception_4_3_3 = new Exception4Position();
			return exception_4_3_3.extractXPathResult(parameter, leaknessInformation,
					positionInProfile,sectionDamage);
		} else if (parameter.equals("CM")) {
			Exception4Position exception_4_3_4 = new Exception4Position();
			return exception_4_3_4.extractXPathResult(parameter, leaknessInformation,
					positionInProfile,sectionDamage);
		} else if (parameter.equals("W-")) {
			Exception4Position exception_4_3_5 = new Exception4Position();
			return exception_4_3_5.extractXPathResult(parameter, leaknessInformation,
					positionInProfile,sectionDamage);
		} else if (parameter.equals("LH")) {
			Exception4Position exception_4_3_6 = new Exception4Position();
			return exception_4_3_6.extractXPathResult(parameter, leaknessInformation,
					positionInProfile,sectionDamage);
		} else { 
			Acceptable acceptableInspectionText = new Acceptable();
			return acceptableInspectionText.extractXPathResult(parameter, leaknessInformation,
					positionInProfile,sectionDamage);
		}
	}
	
	/**
	 * Returns true only when the lookup yields at least four elements and the first four are dom4j
	 * DefaultElements. Any exception while reading them, such as a short list, a null list or
	 * another node type, turns the answer into false. Callers that need the nodes run the lookup
	 * again.
	 */
	public static boolean isAcceptable(SingleIndication singleIndication){
		
		List result = extractResultList(singleIndication);
		boolean acceptable = true;
		// acceptable only if all four result elements are present
		try{
			((DefaultElement)result.get(0)).getText();
			((DefaultElement)result.get(1)).getText();
			((DefaultElement)result.get(2)).getText();
			((DefaultElement)result.get(3)).getText();
			
		} catch (Exception e){
			acceptable = false;
		}
		return acceptable;
	}

}
