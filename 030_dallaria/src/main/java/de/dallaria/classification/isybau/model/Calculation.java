/*
 * Computes the condition classification of one sewer section from its indications. The constructor
 * does the per-section arithmetic in a fixed order: it classifies each indication, takes the
 * section length from the first and last positions, then derives damage length and damage density
 * from that length. doCalculate then writes these values onto the same Section object and returns
 * it. It also writes the long texts, the provisional number, the final section number and the
 * section class. The section number is the provisional number, set by the worst damage class, plus
 * scores for surroundings, damage density and damage length.
 */
package de.dallaria.classification.isybau.model;

import de.dallaria.classification.isybau.acceptable.AcceptableInspectionText;
import de.dallaria.classification.isybau.model.scores.Scores;
import de.dallaria.classification.isybau.service.ClassificationService;
import de.dallaria.importer.isybau.model.h.SingleIndication;
import de.dallaria.importer.isybau.service.ControlDescriptionService;
import de.dallaria.importer.isybau.service.LongDescriptionService;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.tree.DefaultElement;

public class Calculation {
	
	/**
	 * Sum of section damage lengths divided by the section length, so a ratio of lengths.
	 */
	private double damageLength;

	/**
	 * Number of indications with damage class 2 or more per unit of section length.
	 */
	private double damageDensity;


	/**
	 * Last indication's position minus the first one's. Both damage fields divide by it, so a zero
	 * length yields Infinity or NaN rather than an exception.
	 */
	private double sectionLength;

	public static final Log log = LogFactory.getLog(Calculation.class);
	
	/**
	 * Holds one Integer damage class per indication, in list order.
	 */
	private ArrayList classificationList;

	private Section section;

	/**
	 * The order is required: the section length must exist before damage length and density are
	 * divided by it, and the class list must exist before density counts it. An empty indication
	 * list throws IndexOutOfBoundsException when the length is read.
	 */
	public Calculation(Section section) throws Exception {
		this.section = section;
		
		calculateClassificationList();
		calculateSectionLength();
		calculateDamageLength();
		calculateDamageDensity();
	}

	/**
	 * Uses the values fixed by the constructor. The exception is getSectionNumber, which also
	 * writes score fields and may rewrite invalid surrounding values on the last non-control
	 * indication.
	 */
	public Section doCalculate() throws Exception {

		section.setClassificationList(classificationList);
		
		section.setDamageDensity(damageDensity);
		section.setDamageLength(damageLength);
		section.setSingleIndicationList(getSection().getSingleIndicationList());
		// Provisorische ZustandsklassenNummern
		section.setProvisionalSectionsNumber(getProvisionalSectionsNumber());
		section.setLongTextDescription(getLongTextDescription());

		// letzte Einzelangabe, die keine Steuerangabe ist
		SingleIndication temp = null;
		// Keeps overwriting temp, so it ends on the last indication that is not a control
		// description, or null if every one is.
		for(int i = 0; i <getSection().getSingleIndicationList().size();i++){
			if(!((SingleIndication) getSection().getSingleIndicationList().get(i)).isControlDescription()) 
				temp = (SingleIndication) getSection().getSingleIndicationList().get(i);
		}
		// final Zustandsklassen Nummern
		if(section.getProvisionalSectionNumber()==0){
			section.setSectionNumber(0);
		}
		else{
			section.setSectionNumber(getSectionNumber(temp));
		// final Zustandsklassen
			section.setSectionClass(getSectionClass(section.getSectionNumber()));
		}
		return section;
	}

	/**
	 * Counts classes of 2 and above, e.g. classes 0, 2, 3 and 1 give 2.
	 */
	private int getDamageClassLarger2() throws Exception {
		int count = 0;
		for (int i = 0; i < classificationList.size(); i++)
			if (Integer.parseInt(classificationList.get(i).toString()) >= 2)
				count++;
		
			log.info(new StringBuffer().append("Anzahl der Schadenklassen >= 2 sind :").append(count).toString());
		
		return count;
	}

	/**
	 * A count of 2 over a 40-unit section gives a density of 0.05; the cast keeps the division in
	 * floating point.
	 */
	private void calculateDamageDensity() throws Exception {
		damageDensity = ((double) getDamageClassLarger2())
				/ sectionLength;
	}

	/**
	 * E.g. section damages totalling 7.5 on a 30-unit section give 0.25.
	 */
	private void calculateDamageLength() throws Exception {
			damageLength = getSumOfSectionDamages()
					/ sectionLength;
	}
	
/**
 * Builds one text per indication in list order, so its indices line up with the indication list.
 */
private ArrayList getLongTextDescription(){
	ArrayList longDescription = new ArrayList();
	String longText="";
	String longText2="nicht bekannt";
	for(int i=0; i < getSection().getSingleIndicationList().size();i++){
		SingleIndication element = (SingleIndication) getSection().getSingleIndicationList().get(i);
		if(!element.isControlDescription()){
			 
			// isAcceptable and extractResultList each run the XPath lookup, so an accepted
			// indication is looked up twice. The fourth node exists because acceptance requires
			// four elements.
			if(!AcceptableInspectionText.isAcceptable(element)){
				longText = LongDescriptionService.getService().getLongDescription(element);
				longText2 = longText;
				log.debug(new StringBuffer().append("1-LangText : ").append(longText2).toString());
			}
			else{
				longText2 = ((DefaultElement)AcceptableInspectionText.extractResultList(element).get(3)).getText();
				log.debug(new StringBuffer().append("2-LangText : ").append(longText2).toString());
			}
		}
		else{ 	
			// Control descriptions take their text from the control description service and skip
			// the acceptability check.
			longText = ControlDescriptionService.getService().getControlDescriptionText(element);
			longText2 = longText;
			log.debug(new StringBuffer().append("3-LangText : ").append(longText2).toString() );
			log.debug(new StringBuffer().append("Steuerkürzel : ").append(element.getControlDescription()).toString() );
			log.debug(new StringBuffer().append("Freitext : ").append(element.getFreeText()).toString() );
		}
		longDescription.add(longText2);
	}
	log.info(new StringBuffer().append("Gr\u00f6sse der Liste der Langtextbeschreibungen : ").append(longDescription.size()).toString());
	return longDescription;
}
	private int getMaxDamageClass() throws Exception {
		int max = getMaximum(classificationList);
		
			log.info(new StringBuffer().append("Maximale Schadenklasse : ").append(max).toString());
		
		return max;
	}

	/**
	 * Elements are parsed through toString, so the list may hold Integers or numeric strings. An
	 * empty list gives 0, and e.g. 1, 3, 2 gives 3.
	 */
	private int getMaximum(ArrayList arrayList) {
		if (arrayList.isEmpty()) {
			return 0;
		} else {
			int max = Integer.parseInt((arrayList.get(0).toString()));
			for (int i = 0; i < arrayList.size(); i++) {
				if (max < Integer.parseInt((arrayList.get(i).toString()))) {
					max = Integer.parseInt((arrayList.get(i).toString()));
				}
			}
			return max;
		}
	}

	/**
	 * Maps a worst class of 2 to 100, 3 to 200, 4 to 300 and 5 to 400; a class of 1 or any value
	 * outside 1 to 5 leaves 0.
	 */
	private int getProvisionalSectionsNumber() throws Exception {
		int maxDamageClass = getMaxDamageClass();
		int provSecNum=0;
		if(maxDamageClass==1)provSecNum = 0;
		if(maxDamageClass==2)provSecNum = 100;
		if(maxDamageClass==3)provSecNum = 200;
		if(maxDamageClass==4)provSecNum = 300;
		if(maxDamageClass==5)provSecNum = 400;
		
		return provSecNum;
	}

	private Section getSection() {

		return section;
	}

	/**
	 * Buckets by hundreds: 0 gives class 1, 100 to 199 give class 2 and so on, with 400 to 890
	 * giving class 5. Any other number, such as 50 or 900, returns 0; e.g. 215 gives class 3.
	 */
	private int getSectionClass(int sectionNumber) {
		int sectionClass = 0;
		if (sectionNumber == 0)
			sectionClass = 1;
		if (sectionNumber >= 100 && sectionNumber <= 199)
			sectionClass = 2;
		if (sectionNumber >= 200 && sectionNumber <= 299)
			sectionClass = 3;
		if (sectionNumber >= 300 && sectionNumber <= 399)
			sectionClass = 4;
		if (sectionNumber >= 400 && sectionNumber <= 890)
			sectionClass = 5;

		return sectionClass;
	}

	/**
	 * Positions are strings parsed as doubles, so a non-numeric position throws
	 * NumberFormatException. E.g. a first position of 0.0 and a last of 42.5 give 42.5, and the
	 * length is positive only when the last position exceeds the first.
	 */
	private void calculateSectionLength() {
		double begin = Double.parseDouble((((SingleIndication) getSection()
				.getSingleIndicationList().get(0))).getPositioning());
		double end = Double.parseDouble((((SingleIndication) getSection()
				.getSingleIndicationList().get(getSection()
				.getSingleIndicationList().size() - 1))).getPositioning());
			log.info(new StringBuffer().append("Haltungsl\u00e4nge :").append(end - begin).toString());
		
		sectionLength = (end - begin);
	}

	/**
	 * Scores the four surrounding factors of the given indication plus damage density and damage
	 * length, then adds the provisional number; each score is also stored on the section. The
	 * indication must not be null, and the constructor's damage values must already be set.
	 */
	private int getSectionNumber(SingleIndication singleIndication)
			throws Exception {
		int sectionNumber = 0;
		// Sections the K file does not list have no surroundings: they count as not known.
		if (singleIndication.getWastewater() == null) singleIndication.setWastewater("");
		if (singleIndication.getWaterProtectionArea() == null) singleIndication.setWaterProtectionArea("");
		if (singleIndication.getBedrock() == null) singleIndication.setBedrock("");
		if (singleIndication.getGroundwaterLevel() == null) singleIndication.setGroundwaterLevel("");
		// A value that fails validation, including the empty string set just above, falls back to
		// 9 for the wastewater medium and to -1 for the other three factors. The fallback is
		// written back into the indication, so this method changes its input.
		String wastewater = isValid("Abwasserart/Medium",
				singleIndication.getWastewater().trim()) ? singleIndication
				.getWastewater().trim() : "9";

		if (!isValid("Abwasserart/Medium", singleIndication.getWastewater()
				.trim()))
			singleIndication.setWastewater(wastewater);

		// parseInt here always gets either a single digit that passed validation or the fallback
		// literal.
		getSection().setWastewaterScores(
				Scores.getScores("Abwasserart/Medium", Integer
						.parseInt(wastewater)));
		getSection().setWastewaterIdentity(
				Scores.extractWastewaterIdentity(Integer.parseInt(wastewater)));
			log.info(new StringBuffer().append("Abwasserart/Medium : ").append(wastewater).toString());
			log.info(new StringBuffer().append("Matches : ").append(isValid("Abwasserart/Medium", singleIndication.getWastewater().trim())).toString());
		
		// The same validate, fall back and write back steps repeat for each remaining factor,
		// always with -1 as the fallback.
		String waterProtectionArea = isValid("Wasserschutzzone",
				singleIndication.getWaterProtectionArea().trim()) ? singleIndication
				.getWaterProtectionArea().trim()
				: "-1";
		if (!isValid("Wasserschutzzone", singleIndication
				.getWaterProtectionArea().trim()))
			singleIndication.setWaterProtectionArea(waterProtectionArea);

		getSection().setWaterProtectionAreaScores(
				Scores.getScores("Wasserschutzzone", Integer
						.parseInt(waterProtectionArea)));
		getSection().setWaterProtectionAreaIdentity(
				Scores.extractWaterProtectionAreaIdentity(Integer
						.parseInt(waterProtectionArea)));
			log.info(new StringBuffer().append("Wasserschutzzone : ").append(waterProtectionArea).toString());
			log.info(new StringBuffer().append("Matches : ").append(isValid("Wasserschutzzone", singleIndication.getWaterProtectionArea().trim())).toString());
		
		String bedrock = isValid("Untergrund",
				singleIndication.getBedrock().trim()) ? singleIndication
				.getBedrock().trim() : "-1";
		if (!isValid("Untergrund", singleIndication.getBedrock().trim()))
			singleIndication.setBedrock(bedrock);

		getSection().setBedrockScores(
				Scores.getScores("Untergrund", Integer.parseInt(bedrock)));
		getSection().setBedrockIdentity(
				Scores.extractBedrockIdentity(Integer.parseInt(bedrock)));
			log.info(new StringBuffer().append("Untergrund : ").append(bedrock).toString());
			log.info(new StringBuffer().append("Matches : ").append(isValid("Untergrund", singleIndication.getBedrock().trim())).toString());
		
		String groundwaterLevel = isValid("Grundwasserabstand",
				singleIndication.getGroundwaterLevel().trim()) ? singleIndication
				.getGroundwaterLevel().trim()
				: "-1";
		if (!isValid("Grundwasserabstand", singleIndication
				.getGroundwaterLevel().trim()))
			singleIndication.setGroundwaterLevel(groundwaterLevel);
		getSection().setGroundwaterLevelScores(
				Scores.getScores("Grundwasserabstand", Integer
						.parseInt(groundwaterLevel)));
		getSection().setGroundwaterLevelIdentity(
				Scores.extractGroundwaterLevelIdentity(Integer
						.parseInt(groundwaterLevel)));
			log.info(new StringBuffer().append("GroundwaterLevel : ").append(groundwaterLevel).toString());
			log.info(new StringBuffer().append("Matches : ").append(isValid("Grundwasserabstand", singleIndication.getGroundwaterLevel())).toString());
	
		int wastewaterScores = Scores.getScores("Abwasserart/Medium", Integer
				.parseInt(wastewater));
		int groundwaterLevelScores = Scores.getScores("Grundwasserabstand",
				Integer.parseInt(groundwaterLevel));
		int bedrockScores = Scores.getScores("Untergrund", Integer
				.parseInt(bedrock));
		int waterProtectionAreaScores = Scores.getScores("Wasserschutzzone",
				Integer.parseInt(waterProtectionArea));
		// Density and length go in as doubles to the Scores overload, which grades the ratios
		// computed in the constructor.
		int damageDensityScores = Scores.getScores("Schadensdichte",
				damageDensity);
		getSection().setDamageDensityScores(damageDensityScores);
		
		int damageLengthScores = Scores.getScores("Schadenslaenge",
				damageLength);
		getSection().setDamageLengthScores(damageLengthScores);

		// E.g. factor scores summing to 15 with a worst damage class of 3 give 15 + 200 = 215,
		// which getSectionClass maps to class 3.
		sectionNumber = wastewaterScores + groundwaterLevelScores
				+ bedrockScores + waterProtectionAreaScores
				+ damageDensityScores + damageLengthScores 

				+ getProvisionalSectionsNumber();

		log.info(new StringBuffer().append("Medium  Zusatzpunkte :").append(Scores.getScores("Abwasserart/Medium", Integer.parseInt(wastewater))).toString());
		log.info(new StringBuffer().append("Grundwasserabstand  ZP :").append(Scores.getScores("Grundwasserabstand", Integer.parseInt(groundwaterLevel))).toString());
		log.info(new StringBuffer().append("Schutzzone ZP:").append(Scores.getScores("Wasserschutzzone", Integer.parseInt(waterProtectionArea))).toString());
		log.info(new StringBuffer().append("Untergrund :").append(Scores.getScores("Untergrund", Integer.parseInt(bedrock))).toString());
		log.info(new StringBuffer().append("Schadensdichte ZP:").append(Scores.getScores("Schadensdichte", damageDensity)).toString());
		log.info(new StringBuffer().append("Schadenslaenge ZP:").append(Scores.getScores("Schadenslaenge", damageLength)).toString());

		return sectionNumber;
		}

	/**
	 * Adds up the lengths of section damages marked by start and end codes. An entry whose code is
	 * A records its position and sequential number as the start, and null or single-space codes
	 * are ignored.
	 */
	private double getSumOfSectionDamages() {
		double sum = 0.0;
		double schadenslaenge = 0.0;
		String lfdNrAnfang = "";
		String lfdNrEnde = "";
		String positionsAnfang = "";
		String positionsEnde = "";
		boolean anfangGefunden = false;
		boolean endeGefunden = false;
		for (int i = 0; i < getSection().getSingleIndicationList().size(); i++) {
			
			String sectionDamage = ((SingleIndication) getSection()
					.getSingleIndicationList().get(i)).getSectionDamage();
			if (sectionDamage != null && !sectionDamage.equals(" ")) {
				if (sectionDamage.equals("A")) {
					positionsAnfang = ((SingleIndication) getSection()
							.getSingleIndicationList().get(i)).getPositioning();
					lfdNrAnfang = ((SingleIndication) getSection()
							.getSingleIndicationList().get(i))
							.getSequentialNumber();
					log.info(new StringBuffer().append("Anfang eines Streckenschadens gefunden: ").append(positionsAnfang).toString());
					log.info(new StringBuffer().append("lfd. Nummer : ").append(lfdNrAnfang).toString());
					anfangGefunden = true;
				}
			}

			for (int j = i; j < getSection().getSingleIndicationList().size(); j++) {
				lfdNrEnde = ((SingleIndication) getSection()
						.getSingleIndicationList().get(j))
						.getSequentialNumber();
				if (sectionDamage != null && !sectionDamage.equals(" ")) {

					if (sectionDamage.equals("E")
							&& lfdNrAnfang.equals(lfdNrEnde)) {
						positionsEnde = ((SingleIndication) getSection()
								.getSingleIndicationList().get(j))
								.getPositioning();
						log.info(new StringBuffer().append("Ende eines Streckenschadens gefunden: ").append(positionsEnde).toString());
						log.info(new StringBuffer().append("lfd. Nummer : ").append(lfdNrEnde).toString());
						endeGefunden = true;
					}
				}

			}
			// When both a start and an end have been found, the end position minus the start
			// position is added, e.g. 20.0 minus 12.5 adds 7.5. Both flags then reset so the next
			// pair starts fresh.
			if (anfangGefunden && endeGefunden) {
				schadenslaenge = Double.parseDouble(positionsEnde)
						- Double.parseDouble(positionsAnfang);
				log.info(new StringBuffer().append("Schadenslaenge des Streckenschadens: ").append(schadenslaenge).toString());

				anfangGefunden = false;
				endeGefunden = false;
				sum += schadenslaenge;
			}
		}
		log.info(new StringBuffer().append("Gesamtschadenslaenge der Streckenschaeden : ").append(sum).toString());

		return sum;
	}

	/**
	 * Each indication goes through the classification service, and an exception from it aborts
	 * construction.
	 */
	private void calculateClassificationList() throws Exception {
		classificationList = new ArrayList();

		for (int i = 0; i < getSection().getSingleIndicationList().size(); i++) {
			classificationList.add(new Integer(ClassificationService
					.getService().classify((SingleIndication) getSection()
							.getSingleIndicationList().get(i))));
		}
	}

	/**
	 * matches() needs the whole string to match, so only a single allowed digit passes: 9 is a
	 * valid medium, while 10 or an empty string is not. An unknown identifier throws
	 * IllegalArgumentException.
	 */
	private boolean isValid(String identifier, String arg) {

		Pattern pattern = null;
		if (identifier.equals("Abwasserart/Medium"))
			pattern = Pattern.compile("[012349]");
		else if (identifier.equals("Grundwasserabstand"))
			pattern = Pattern.compile("[012]");
		else if (identifier.equals("Untergrund"))
			pattern = Pattern.compile("[0123]");
		else if (identifier.equals("Wasserschutzzone"))
			pattern = Pattern.compile("[0123]");
		else
			throw new IllegalArgumentException();

		Matcher matcher = pattern.matcher(arg);
		return matcher.matches();

	}

}
