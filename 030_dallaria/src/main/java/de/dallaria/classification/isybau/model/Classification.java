/*
 * Assigns a damage class to one indication: control descriptions and indications without an
 * accepted inspection text get 0, others take the class from the rule engine, and null input
 * throws IllegalArgumentException.
 */
package de.dallaria.classification.isybau.model;

import de.dallaria.classification.isybau.acceptable.AcceptableInspectionText;
import de.dallaria.importer.isybau.model.h.SingleIndication;

public class Classification {

	public int classify(SingleIndication singleIndication) throws Exception {

		int klasse = 0;
		if (singleIndication != null) {
			if (!singleIndication.isControlDescription()) {
				if (AcceptableInspectionText.isAcceptable(singleIndication))
					klasse = ClassificationFactory.getInstance().fireRules(
							singleIndication).getDamageClass();
			} else
				klasse = 0;
			return klasse;
		} else
			throw new IllegalArgumentException();

	}

}
