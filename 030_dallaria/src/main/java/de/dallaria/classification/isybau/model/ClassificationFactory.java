package de.dallaria.classification.isybau.model;

import de.dallaria.importer.isybau.model.h.SingleIndication;

import java.io.InputStreamReader;
import java.io.Reader;

import org.drools.RuleBase;
import org.drools.RuleBaseFactory;
import org.drools.WorkingMemory;
import org.drools.compiler.PackageBuilder;

/**
 * This class loads from a given .drl file a drools package and fires the rules to handle
 * the given <code>SingleIndication</code>.
 */
public class ClassificationFactory {

	/**
	 * Classifikationsregeln für die einzelnen Klassen A-W.
	 */
	private final static String		CLASSIFICATION_RULES_A				= "klassifizierungA.drl";
	private final static String		CLASSIFICATION_RULES_B				= "klassifizierungB.drl";
	private final static String		CLASSIFICATION_RULES_C				= "klassifizierungC.drl";
	private final static String		CLASSIFICATION_RULES_D				= "klassifizierungD.drl";
	private final static String		CLASSIFICATION_RULES_F				= "klassifizierungF.drl";
	private final static String		CLASSIFICATION_RULES_H				= "klassifizierungH.drl";
	private final static String		CLASSIFICATION_RULES_K				= "klassifizierungK.drl";
	private final static String		CLASSIFICATION_RULES_L				= "klassifizierungL.drl";
	private final static String		CLASSIFICATION_RULES_R				= "klassifizierungR.drl";
	private final static String		CLASSIFICATION_RULES_S				= "klassifizierungS.drl";
	private final static String		CLASSIFICATION_RULES_U				= "klassifizierungU.drl";
	private final static String		CLASSIFICATION_RULES_V				= "klassifizierungV.drl";
	private final static String		CLASSIFICATION_RULES_W				= "klassifizierungW.drl";

	/**
	 * Factory Method to create a <code>ClassificationFactory</code>
	 * 
	 * @return a new instance of the <code>ClassificationFactory</code>
	 */
	public static ClassificationFactory getInstance() {
		// Every call builds a new instance. The class holds only constants, so instances share
		// nothing and need no reuse.
		return new ClassificationFactory();
	}

	/*
	 * Loads the rules for the condition class of the given indication and fires them on it.
	 */
	public SingleIndication fireRules(SingleIndication indikation) throws Exception {		
		// Dynamisches Laden der Regeldatei als klassische Drools Rule (und dann in Package)		
		final RuleBase ruleBase = this.readRule(indikation);
		// WorkingMemory holen
		final WorkingMemory workingMemory = ruleBase.newWorkingMemory();

		// Fakt einfügen, auf das die Regeln reagieren
		workingMemory.assertObject(indikation);

		// Agenda ausführen (alle Rules anwenden)
		workingMemory.fireAllRules();
		// The argument itself is returned after the rules have fired. Any change made by a rule
		// consequence is seen through both the argument and the result.
		return indikation;
	}

	/**
	 * @param pSingleIndication SingleIndication, um aus der Klassenbezeichnung die richtige Regeldatei zu laden und
	 *        zurückzugeben.
	 * @return Rulebase, fertig für workingMemory
	 * @throws java.lang.Exception
	 */
	private RuleBase readRule(SingleIndication pSingleIndication) throws Exception {    
	    Reader lFileAsStream = null;
		// Matching is exact and case-sensitive. A lower-case letter, or a letter without a rule
		// file such as E or G, falls through to the final else. A null condition class throws
		// NullPointerException here instead.
		if (pSingleIndication.getConditionClass().equals("A")) {
			// The file names carry no leading slash, so they are resolved relative to this class's
			// package. The .drl files must sit beside this class on the classpath.
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_A));
		} 
		else if (pSingleIndication.getConditionClass().equals("B")) {
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_B));
		} 
		else if (pSingleIndication.getConditionClass().equals("C")) {
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_C));
		} 
		else if (pSingleIndication.getConditionClass().equals("D")) {
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_D));
		} 
		else if (pSingleIndication.getConditionClass().equals("F")) {
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_F));
		} 
		else if (pSingleIndication.getConditionClass().equals("H")) {
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_H));
		} 
		else if (pSingleIndication.getConditionClass().equals("K")) {
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_K));
		} 
		else if (pSingleIndication.getConditionClass().equals("L")) {
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_L));
		} 
		else if (pSingleIndication.getConditionClass().equals("R")) {
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_R));
		} 
		else if (pSingleIndication.getConditionClass().equals("S")) {
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_S));
		} 
		else if (pSingleIndication.getConditionClass().equals("U")) {
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_U));
		} 
		else if (pSingleIndication.getConditionClass().equals("V")) {
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_V));
		} 
		else if (pSingleIndication.getConditionClass().equals("W")) {
			lFileAsStream = new InputStreamReader(ClassificationFactory.class.getResourceAsStream(CLASSIFICATION_RULES_W));
		} else {
			// Thrown without a message, so the rejected class letter does not appear in the stack
			// trace.
			throw new IllegalArgumentException();
		}
		
		// The rule file is parsed and compiled afresh on every call. Nothing is cached between
		// indications, even of the same class.
		final PackageBuilder packageBuilder = new PackageBuilder();
		try {
			packageBuilder.addPackageFromDrl(lFileAsStream);
		} finally {
			lFileAsStream.close();
		}

		// Read only after addPackageFromDrl, since the builder holds the package compiled from
		// that stream.
		final org.drools.rule.Package drlPackage = packageBuilder.getPackage();
		//Add the package to a rulebase (deploy the rule package).
		RuleBase ruleBase = RuleBaseFactory.newRuleBase();
		// The new rule base holds only this one package, so rules for other condition classes
		// never fire on the indication.
		ruleBase.addPackage(drlPackage);
		 
		return ruleBase;
	}
}
