package de.dallaria.hpflushing.action;

import de.dallaria.hpflushing.beans.GlobalOptions;
import de.dallaria.hpflushing.helpers.ValidationHelpers;
import de.dallaria.hpflushing.service.CalculationService;
import de.dallaria.scientifici18n.service.Scientifici18nFacade;
import de.dallaria.scientifici18n.service.SingleElementFacade;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/**
 * This class implements the calculation of the required pressure for the
 * predefined nozzle configuration.
 */

public class CalculatePressureLossAction extends BaseCalculateAction
	implements CommandDriven {
		
		/**
		 * Inputs stay as raw Strings until validate() passes, and cancel resets them to empty
		 * strings.
		 */
		private String outputPressure;
		private String discharge;
		private String pressureLossVehicle;
		private String hoseLength;
		private String flowCatalyst;
		private String coiledHoseLength;
		private String diamHDHose;
		private String hoseMaterial;
		private String nozzleDiam;
		private String nozzleInserts;
		private String nozzleCoeff;
		private String blastingAngle;
		private String hoseParam;
		private String cancel;
		
		/**
		 * this variable is used by log4j to write messages to logfiles
		 */
		static final Logger log =
			Logger.getLogger(CalculatePressureLossAction.class);

		public CalculatePressureLossAction(
			GlobalOptions go,
			MessageTranslator messageTranslator) {
			super(go, messageTranslator);
		}
		
		/**
		 * this method returns the String property cancel.
		 * @return
		 */
		public String getCancel() {
			return cancel;
		}

		/**
		 * this method returns the String property blasting angle.
		 * @return
		 */
		public String getBlastingAngle() {
			return blastingAngle;
		}
		/**
		 * this method returns the String property coiled hose length.
		 * @return
		 */
		public String getCoiledHoseLength() {
			return coiledHoseLength;
		}
		
		/**
		 * this method returns the String property hd hose diameter.
		 * @return
		 */
		public String getDiamHDHose() {
			return diamHDHose;
		}
		
		/**
		 * this method returns the String property flow catalyst.
		 * @return
		 */
		public String getFlowCatalyst() {
			return flowCatalyst;
		}
		
		/**
		 * this method returns the String property hose length.
		 * @return
		 */
		public String getHoseLength() {
			return hoseLength;
		}
		
		/**
		 * this method returns the String property hose material.
		 * @return
		 */
		public String getHoseMaterial() {
			return hoseMaterial;
		}
		
		/**
		 * this method returns the String property nozzle coeff.
		 * @return
		 */
		public String getNozzleCoeff() {
			return nozzleCoeff;
		}
		
		/**
		 * this method returns the String property nozzle diameter.
		 * @return
		 */
		public String getNozzleDiam() {
			return nozzleDiam;
		}
		
		/**
		 * this method returns the String property nozzle inserts.
		 * @return
		 */
		public String getNozzleInserts() {
			return nozzleInserts;
		}
		
		/**
		 * this method returns the String property output pressure.
		 * @return
		 */
		public String getOutputPressure() {
			return outputPressure;
		}
		
		/**
		 * this method returns the String property pressure loss in vehicle.
		 * @return
		 */
		public String getPressureLossVehicle() {
			return pressureLossVehicle;
		}
		
		/**
		 * this method returns the String property discharge.
		 * @return
		 */
		public String getDischarge() {
			return discharge;
		}
		
		/**
		 * this method returns the String property hose parameter. It
		 * specifies the hose diameter and the hose material, separated by ";".
		 * @return
		 */
		public String getHoseParam(){
			return hoseParam;
		}

		/**
		 * this method sets the String property cancel.
		 * @param cancel
		 */
		public void setCancel(String cancel) {
			this.cancel = cancel;
		}

		/**
		 * this method sets the String property blasting angle.
		 * @param blastingAngle
		 */
		public void setBlastingAngle(String blastingAngle) {
			this.blastingAngle = blastingAngle;
		}
		
		/**
		 * this method sets the String property coiled hose length.
		 * @param coiledHoseLength
		 */
		public void setCoiledHoseLength(String coiledHoseLength) {
			this.coiledHoseLength = coiledHoseLength;
		}
		
		/**
		 * this method sets the String property hd hose diameter.
		 * @param diamHDHose
		 */
		public void setDiamHDHose(String diamHDHose) {
			this.diamHDHose = diamHDHose;
		}
		
		/**
		 * this method sets the String property flow catalyst.
		 * @param flowCatalyst
		 */
		public void setFlowCatalyst(String flowCatalyst) {
			this.flowCatalyst = flowCatalyst;
		}
		
		/**
		 * this method sets the String property hose length.
		 * @param hoseLength
		 */
		public void setHoseLength(String hoseLength) {
			this.hoseLength = hoseLength;
		}
		
		/**
		 * this method sets the String property hose material.
		 * @param hoseMaterial
		 */
		public void setHoseMaterial(String hoseMaterial) {
			this.hoseMaterial = hoseMaterial;
		}
		
		/**
		 * this method sets the String property nozzle coeff.
		 * @param nozzleCoeff
		 */
		public void setNozzleCoeff(String nozzleCoeff) {
			this.nozzleCoeff = nozzleCoeff;
		}
		
		/**
		 * this method sets the String property nozzle diameter.
		 * @param nozzleDiam
		 */
		public void setNozzleDiam(String nozzleDiam) {
			this.nozzleDiam = nozzleDiam;
		}
		
		/**
		 * this method sets the String property nozzle inserts.
		 * @param nozzleInserts
		 */
		public void setNozzleInserts(String nozzleInserts) {
			this.nozzleInserts = nozzleInserts;
		}
		
		/**
		 * this method sets the String property output pressure.
		 * @param outputPressure
		 */
		public void setOutputPressure(String outputPressure) {
			this.outputPressure = outputPressure;
		}
		
		/**
		 * this method sets the String property pressure loss in vehicle.
		 * @param pressureLossVehicle
		 */
		public void setPressureLossVehicle(String pressureLossVehicle) {
			this.pressureLossVehicle = pressureLossVehicle;
		}
		
		/**
		 * this method sets the String property discharge.
		 * @param discharge
		 */
		public void setDischarge(String discharge) {
			this.discharge = discharge;
		}
	
		/**
		 * this method sets the String property hose parameters.
		 * @param hoseParam
		 */
		public void setHoseParam(String hoseParam){
			this.hoseParam = hoseParam;
		}
		
		/**
		 * the following method validates the inputs, calculates the nozzle
		 * values and stores them together with the resulting pressure in the
		 * global options. If cancel was pressed all inputs are cleared.
		 * @return "success" or "error"
		 */
		public String doCalculate() throws Exception {

			log.debug("***  Entered CalculatePressureLossAction ***");
			GlobalOptions go = super.getGlobalOptions();
			// Any non-null cancel value counts as pressed, even an empty one. Clearing skips
			// validation and always returns "success".
			if (getCancel() != null) {
				log.debug("Cancel pressed!");
				//clear button wipes out data
				setOutputPressure("");
				setDischarge("");
				setPressureLossVehicle("");
				setHoseLength("");
				setFlowCatalyst("");
				setCoiledHoseLength("");
				setHoseParam("");
				setNozzleDiam("");
				setNozzleInserts("");
				setNozzleCoeff("");
				setBlastingAngle("");
				//clear nozzlevalues
				go.setNozzleValues(null);
				//reset pressure
				go.setPressure(0.0001);
				return "success";
			}
			// This must run before validate(), because diamHDHose and hoseMaterial are only filled
			// from hoseParam. If hoseParam does not split into exactly two parts, both keep their
			// earlier values.
			splitHoseParam(getHoseParam());
			
			log.debug("outputPressure=" + getOutputPressure());
			log.debug("discharge=" + getDischarge());
			log.debug("pressureLossVehicle=" + getPressureLossVehicle());
			log.debug("hoseLength=" + getHoseLength());
			log.debug("flowCatalyst=" + getFlowCatalyst());
			log.debug("coiledHoseLength=" + getCoiledHoseLength());
			log.debug("diamHDHose=" + getDiamHDHose());
			log.debug("hoseMaterial=" + getHoseMaterial());
			log.debug("nozzleDiam=" + getNozzleDiam());
			log.debug("nozzleInserts=" + getNozzleInserts());
			log.debug("nozzleCoeff=" + getNozzleCoeff());
			log.debug("blastingAngle=" + getBlastingAngle());
			
			// With 32 buckets and a load factor of 0.75 the map holds 24 entries before resizing,
			// which leaves room for the 14 keys put below.
			HashMap mapToTransform = new HashMap(32, 0.75F);
			validate(); //validate all inputs
				// The map is only built when validate() added no messages. With validation errors
				// the method still returns "success", so callers must check the error messages.
				if (
					!super.getHasErrorMessages()) {
					//values were checked against errors, save as double, add them to hashmap
					mapToTransform.put(
						"outputPressure",
						formatDouble(getOutputPressure()));
					mapToTransform.put(
						"discharge",
						formatDouble(getDischarge()));
					mapToTransform.put(
						"pressureLossVehicle",
						formatDouble(getPressureLossVehicle()));
					mapToTransform.put(
						"hoseLength",
						formatDouble(getHoseLength()));
					mapToTransform.put(
						"flowCatalyst",
						formatDouble(getFlowCatalyst()));
					mapToTransform.put(
						"coiledHoseLength",
						formatDouble(getCoiledHoseLength()));
					mapToTransform.put(
						"diamHDHose",
						new Double(Double.parseDouble(getDiamHDHose())));
					mapToTransform.put(
						"dnHose", "DN" + getDiamHDHose());
					mapToTransform.put(
						"hoseMaterial",
						getHoseMaterial());
					mapToTransform.put(
						"nozzleDiam",
						new Double(Double.parseDouble((getNozzleDiam().replace(',','.')))));
					mapToTransform.put(
						"nozzleInserts",
						new Integer(getNozzleInserts()));
					mapToTransform.put(
						"nozzleCoeff",
						formatDouble(getNozzleCoeff()));
					mapToTransform.put(
						"blastingAngle",
						formatDouble(getBlastingAngle()));
						if(log.isDebugEnabled()){
							Iterator it = mapToTransform.keySet().iterator();
							while (it.hasNext()) {
							Object key = it.next();
							log.debug(key + " " + mapToTransform.get(key));
						}
					}
					
					Scientifici18nFacade sciFac = new Scientifici18nFacade("hpflushing");
					sciFac.changeLocale(super.getLocaleFromContext());
					// The returned map is cast to HashMap, so checkInput must return one. It is
					// read with the locale set just above.
					HashMap transformedMap = (HashMap)sciFac.checkInput(mapToTransform);
					
					if(log.isDebugEnabled()){
						Iterator it = transformedMap.keySet().iterator();
						while (it.hasNext()) {
							Object key = it.next();
							log.debug("transformedMap " + key + " " + transformedMap.get(key));
						}
					}
					
					CalculationService cv = new CalculationService();
					
					ArrayList valuesToTransform = cv.nozzleValues(transformedMap);
					go.setNozzleValues(formatOutput(
						transformOutput(valuesToTransform)));
					// The result list must hold exactly seven entries. transformOutput and
					// formatOutput keep the length when the first value is positive; otherwise the
					// list from nozzleValues is passed on as it came, so any other length ends the
					// request with "error".
					if (go.getNozzleValues().size() != 7) {
						//if there is a false input we cancel
						log.debug("NozzleValues size is not 7 it is " + go.getNozzleValues().size() + " and I will now return ERROR");
						return "error";

					}
					//set pressure from the first nozzle value
					double val = ((Double)go.getNozzleValues().get(0)).doubleValue();
					
					// A negative first value stores the same 0.0001 pressure that cancel uses, not
					// the negative number.
					if (val < 0.00) {
						log.debug("Entered if with pressure=" + go.getNozzleValues().get(0).toString());
						log.debug("Equals -,--=" + go.getNozzleValues().get(0).toString().equals("-,--"));
						go.setPressure(0.0001); 
					} else {
						log.debug("Else tree");
						log.debug("Entered with pressure=" + go.getNozzleValues().get(0).toString());
						log.debug("Equals -,--=" + go.getNozzleValues().get(0).toString().equals("-,--"));
						// Element 0 is never reformatted by transformOutput or formatOutput, so it
						// is still a Double here and its toString parses back to the same number.
						// A first value of exactly 0 also takes this branch and stores 0.0.
						go.setPressure(
							Double.parseDouble(
								go.getNozzleValues().get(0).toString()));
					}
					log.debug("reached end");
				}
				return "success";

		}

		/**
		 * this method transforms the numbers at positions 1 to 4 of the result
		 * set if the first value is positive, otherwise the given list is
		 * returned unchanged
		 * @param valuesToTransform contains all numbers that shall be
		 * part of the result set
		 * @return
		 */
		public ArrayList transformOutput(ArrayList valuesToTransform) {
			// Element 0 must be a Double. When it is positive the list needs at least seven
			// entries, because indices 1 to 6 are read without a size check.
			if(((Double) valuesToTransform.get(0)).doubleValue() > 0){
				ArrayList transformed = new ArrayList();
				SingleElementFacade singleFacade = new SingleElementFacade("hpflushing");
				singleFacade.changeLocale(super.getLocaleFromContext());
				//fill ArrayList with values
				transformed.add(valuesToTransform.get(0));
				transformed.add(singleFacade.checkOutput(
					(Double) valuesToTransform.get(1), new String("nozzlepressure")));
				transformed.add(singleFacade.checkOutput(
						(Double) valuesToTransform.get(2), new String("fst")));
				transformed.add(singleFacade.checkOutput(
						(Double) valuesToTransform.get(3), new String("fz")));
				transformed.add(singleFacade.checkOutput(
						(Double) valuesToTransform.get(4), new String("fr")));
				// Positions 5 and 6 are copied unchanged and are formatted later in formatOutput.
				transformed.add(valuesToTransform.get(5));
				transformed.add(valuesToTransform.get(6));
				log.debug("value 0="+transformed.get(0));
				log.debug("value 1="+transformed.get(1));
				log.debug("value 2="+transformed.get(2));
				log.debug("value 3="+transformed.get(3));
				log.debug("value 4="+transformed.get(4));
				
				return transformed;
			}else{
				return valuesToTransform;
			}
		}
		
		/**
		 * this method formats the numbers at positions 1 to 6 of the result
		 * set if the first value is positive, otherwise the given list is
		 * returned unchanged
		 * @param valuesToFormat contains all numbers that shall be
		 * part of the result set
		 * @return
		 */
		public ArrayList formatOutput(ArrayList valuesToFormat) {
			// Only applied when element 0 is positive. Otherwise the list is returned as is, and
			// doCalculate then checks its size.
			if(((Double) valuesToFormat.get(0)).doubleValue() > 0){
				ArrayList formattedResult = new ArrayList();
				SingleElementFacade singleFacade = new SingleElementFacade("hpflushing");
				singleFacade.changeLocale(super.getLocaleFromContext());
				//fill ArrayList with values
				formattedResult.add(valuesToFormat.get(0));
				// Elements 1 to 6 are cast to Double here, so the values that transformOutput puts
				// at positions 1 to 4 must be Doubles by this point, or the cast fails.
				formattedResult.add(singleFacade.formatOutput(
					(Double) valuesToFormat.get(1), new String("nozzlepressure")));
				formattedResult.add(singleFacade.formatOutput(
						(Double) valuesToFormat.get(2), new String("fst")));
				formattedResult.add(singleFacade.formatOutput(
						(Double) valuesToFormat.get(3), new String("fz")));
				formattedResult.add(singleFacade.formatOutput(
						(Double) valuesToFormat.get(4), new String("fr")));
				formattedResult.add(singleFacade.formatOutput(
						(Double) valuesToFormat.get(5), new String("beforenozzle")));
				formattedResult.add(singleFacade.formatOutput(
						(Double) valuesToFormat.get(6), new String("afternozzle")));
				log.debug("value 0="+formattedResult.get(0));
				log.debug("value 1="+formattedResult.get(1));
				log.debug("value 2="+formattedResult.get(2));
				log.debug("value 3="+formattedResult.get(3));
				log.debug("value 4="+formattedResult.get(4));
				log.debug("value 5="+formattedResult.get(5));
				log.debug("value 6="+formattedResult.get(6));
				
				return formattedResult;
			}else{
				return valuesToFormat;
			}
		}

		/**
		 * this method validates all input values if they are positive values,
		 * it is also used to check if valid doubles are entered
		 */
		public void validate() {
			// Each check adds its own message, so one request can collect several errors.
			Locale locale = super.getLocaleFromContext();
			// catch strange input as outputpressure
			if (ValidationHelpers.isInvalid(
				getOutputPressure(),
				ValidationHelpers.POS_DOUBLE)) {
				addErrorMessage(
					getMessageTranslator().getString(locale, "assessment.errors.outputpressure"));
			}
			if (ValidationHelpers.isInvalid(
				getDischarge(),
				ValidationHelpers.POS_DOUBLE)) {
				addErrorMessage(
					getMessageTranslator().getString(locale, "assessment.errors.discharge"));
			}
			if (ValidationHelpers.isInvalid(
				getPressureLossVehicle(),
				ValidationHelpers.POS_DOUBLE)) {
				addErrorMessage(
					getMessageTranslator().getString(locale, "assessment.errors.pressurelossvehicle"));
			}
			if (ValidationHelpers.isInvalid(
				getHoseLength(),
				ValidationHelpers.POS_DOUBLE)) {
				addErrorMessage(
					getMessageTranslator().getString(locale, "assessment.errors.hoselength"));
			}
			if (ValidationHelpers.isInvalid(
				getDiamHDHose(),
				ValidationHelpers.POS_DOUBLE)) {
				// A bad diameter is reported with the hoseparam message because the diameter comes
				// from hoseParam. hoseMaterial itself is never validated.
				addErrorMessage(
					getMessageTranslator().getString(locale, "assessment.errors.hoseparam"));
			}
			if (ValidationHelpers.isInvalid(
				getFlowCatalyst(),
				ValidationHelpers.POS_DOUBLE)) {
				addErrorMessage(
					getMessageTranslator().getString(locale, "assessment.errors.flowcatalyst"));
			}
			if (ValidationHelpers.isInvalid(
				getCoiledHoseLength(),
				ValidationHelpers.POS_DOUBLE)) {
				addErrorMessage(
					getMessageTranslator().getString(locale, "assessment.errors.coiledhoselength"));
			}
			if (ValidationHelpers.isInvalid(
				getNozzleDiam(),
				ValidationHelpers.POS_DOUBLE)) {
				addErrorMessage(
					getMessageTranslator().getString(locale, "assessment.errors.nozzlediam"));
			}
			if (ValidationHelpers.isInvalid(
				getNozzleInserts(),
				ValidationHelpers.POS_INTEGER)) {
				addErrorMessage(
					getMessageTranslator().getString(locale, "assessment.errors.nozzleinserts"));
			}
			if (ValidationHelpers.isInvalid(
				getNozzleCoeff(),
				ValidationHelpers.POS_DOUBLE)) {
				addErrorMessage(
					getMessageTranslator().getString(locale, "assessment.errors.nozzlecoeff"));
			}
			if (ValidationHelpers.isInvalid(
				getBlastingAngle(),
				ValidationHelpers.POS_DOUBLE)) {
				addErrorMessage(
					getMessageTranslator().getString(locale, "assessment.errors.blastingangle"));
			}
		}

		/**
		 * the following method splits a string that contains two parameters into
		 * two separate strings and saves the parameters to the according
		 * instance variables
		 * @param hoseParam
		 */
		private void splitHoseParam(String hoseParam) {
			//divide hoseParam String into a string array with separator ;
			String[] array = new String[2];
			// hoseParam must not be null, because split is called on it directly. For example, "25
			// ; rubber" gives diamHDHose "25" and hoseMaterial "rubber", and extra separators make
			// the length differ from 2.
			array = hoseParam.split(";");
			//if two separate entities exist save them to according variables
			if (array.length == 2) {
				log.debug("array[0]=" + array[0] + " array[1]=" + array[1]);
				setDiamHDHose(array[0].trim());
				setHoseMaterial(array[1].trim());
			} else {
				System.err.println("Can not split this String!!!");
			}
		}
		
		/**
		 * this method formats a given string so that a double is received. All
		 * commas are replaced by decimal points before the string is converted
		 * into a double.
		 * @param val
		 * @return Double value of given string
		 */
		private Double formatDouble(String val){
			// Commas become decimal points, so "1,5" gives 1.5. A null value or a non-numeric
			// string throws, so this is only called after validate() passed.
			return new Double((val.replace(',','.')));
		}
	}
