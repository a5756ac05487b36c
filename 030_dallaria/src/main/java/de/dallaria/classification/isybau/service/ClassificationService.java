package de.dallaria.classification.isybau.service;

import de.dallaria.classification.isybau.model.Classification;

/**
 * Class for Classification operations.<br>
 */
public class ClassificationService {

	/**
	 * Created once when the class is loaded. Every getService call hands back this same object,
	 * never a new one.
	 */
	private static Classification _classification = new Classification();

	/**
	 * Default Constructor.
	 */
	private ClassificationService() {
	}

	/**
	 * Returns the shared Classification instance.<br>
	 * <br>
	 * There is just <b>one instance</b>.<br>
	 * <br>
	 * 
	 * @return The shared Classification instance.
	 */
	public static Classification getService() {
		return _classification;
	}
}
