/*
 * Runs the flushing calculations. hdPrecondition computes discharge, hydraulic radius and invert
 * shear stresses, writes them into the ValueHashMap and returns their formatted strings plus a
 * comparison flag. nozzleValues reads raw inputs from a map and chains the hose and nozzle
 * pressure losses into the pressure left at the nozzle, then derives forces and powers from that
 * pressure. getDouble and format convert between text and numbers.
 */
package de.dallaria.hpflushing.service;

import de.dallaria.hpflushing.calculation.DecisionControl;
import de.dallaria.hpflushing.calculation.HDPressureLossImpl;
import de.dallaria.hpflushing.calculation.HoseForceImpl;
import de.dallaria.hpflushing.calculation.HosePressureLoss;
import de.dallaria.hpflushing.calculation.HydraulicCalculation;
import de.dallaria.hpflushing.helpers.ValueHashMap;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Calculations of the facade
 *
 *
 */


public class CalculationService {
	
	public static final Logger log = Logger.getLogger(CalculationService.class); 
	
	/**Parse a string and returns a double value 
	 * 
	 * 
	 * @param parse
	 * @return d - double value
	 * @throws ParseException 
	 */
	public static double getDouble(String parse) throws ParseException {
		double d;
		// Uses the default locale, so "1,5" parses as 1.5 under a German locale;
		// NumberFormat.parse stops at the first character it cannot parse and throws
		// ParseException only when nothing at the start parses.
		NumberFormat nf = NumberFormat.getInstance();
			d = nf.parse(parse).doubleValue();
			log.debug("d="+d);
		return d;
	} 
	
	/**Calculates discharge and other pre-condition values 
	 * 
	 * @param hc
	 * @param valueMap
	 * @return precondVals
	 */
	public ArrayList hdPrecondition(HydraulicCalculation hc, ValueHashMap valueMap) {
		log.debug("*** Entered hdPrecindition() ***");
		// Each result is stored under a fixed key so that getFormattedOutPut applies that key's
		// output rules; the returned list holds discharge, hydRadius, exInvertStress,
		// minInvertStress, then the flag, in that order.
		valueMap.putDouble("discharge", hc.calcDischarge());
		valueMap.putDouble("hydRadius", hc.calcHydrRadius());
		DecisionControl dc = new DecisionControl();
		valueMap.putDouble("exInvertStress", dc.existingInvertShearStress(hc.getDepth(), hc.getDiam(), hc.getSlope()));
		valueMap.putDouble("minInvertStress", dc.minInvertShearStress(hc.getDasProcess(),hc.getDischarge()));
		ArrayList precondVals = new ArrayList();
		precondVals.add(valueMap.getFormattedOutPut("discharge"));
		precondVals.add(valueMap.getFormattedOutPut("hydRadius"));
		precondVals.add(valueMap.getFormattedOutPut("exInvertStress"));
		precondVals.add(valueMap.getFormattedOutPut("minInvertStress"));
		// The flag is the string "true" or "false", read from the DecisionControl after both shear
		// stress calls.
		precondVals.add(dc.getTau0() > dc.getTauMin()? "true" : "false" );
	return precondVals;
	}
	
	/** Calculates nozzle values
	 * 
	 * @param valueMap
	 * @return nozzleVals
	 * @throws Exception 
	 */
	public ArrayList nozzleValues(Map valueMap) throws Exception {
		// Expects Double values under discharge, diamHDHose, hoseLength, flowCatalyst,
		// coiledHoseLength, nozzleDiam, nozzleCoeff, outputPressure, pressureLossVehicle and
		// blastingAngle, and an Integer under nozzleInserts; an absent key or a value of another
		// type throws NullPointerException or ClassCastException.
		log.debug("*** Entered nozzleValues() ***");
		HDPressureLossImpl hdpl = new HDPressureLossImpl();
		log.debug("discharge="+HydraulicCalculation.literPMinToM3PS(((Double)valueMap.get("discharge")).doubleValue()));
		log.debug("diameter="+((Double)valueMap.get("diamHDHose")).doubleValue());
		
		// Only the HD loss object gets the discharge converted through literPMinToM3PS; the hose
		// loss and force calls below receive the map value unconverted.
		hdpl.setDischarge(HydraulicCalculation.literPMinToM3PS((Double)valueMap.get("discharge")));
		hdpl.setDiameter((Double)valueMap.get("diamHDHose"));
		
		log.debug("dis="+hdpl.getDischarge());
		log.debug("dia="+hdpl.getDiameter());
		
		double baffleLoss = hdpl.baffleLoss();
		log.debug("Buffleloss="+baffleLoss);
		log.debug("vel HDhose="+hdpl.getVelocityHDHose());
		
		HosePressureLoss hpl = new HosePressureLoss();
		double dPHose = hpl.calDeltaPHose((Double)valueMap.get("discharge"),
				(Double)valueMap.get("hoseLength"), valueMap.get("hoseMaterial").toString(),
				valueMap.get("dnHose").toString()); 
		log.debug("dpHose="+dPHose);
		// The baffle loss goes through newtonPM2ToBar before it is combined with the hose loss.
		double plhdHose =  hdpl.pressureLossHDHose(HydraulicCalculation.newtonPM2ToBar(baffleLoss),dPHose, (Double)valueMap.get("flowCatalyst"), (Double)valueMap.get("coiledHoseLength"));
		log.debug("plhdHose="+plhdHose);
		hdpl.setDiamNozzle((Double)valueMap.get("nozzleDiam"));
		hdpl.setAlpha((Double)valueMap.get("nozzleCoeff"));
		hdpl.setNozzleQuant((Integer)valueMap.get("nozzleInserts"));
		double pressureLossNozzle = HydraulicCalculation.newtonPM2ToBar(hdpl.deltaPNozzle()); 
		log.debug("pressureLossNozzle="+pressureLossNozzle);
		ArrayList nozzleVals = new ArrayList();
		// Example: outputPressure 150, pressureLossVehicle 5, plhdHose 40 and pressureLossNozzle
		// 20 leave a total pressure of 85.
		double totalPressure = (Double) valueMap.get("outputPressure") -
				(Double)valueMap.get("pressureLossVehicle")-
				plhdHose-
				pressureLossNozzle;  	
		log.debug("total pressure="+totalPressure);
		nozzleVals.add(new Double(totalPressure));
		log.debug(" NozzleValues.size()="+nozzleVals.size());
		// Either branch leaves seven entries. When the total pressure is positive, entries 0 and 1
		// both hold totalPressure, followed by the blasting, tensile and radial forces and the
		// hose power in front and behind; the force calls read entry 0.
		if (totalPressure > 0.0) {

			nozzleVals.add(new Double(totalPressure));
			HoseForceImpl hfi = new HoseForceImpl();
			nozzleVals.add(new Double(hfi.blastingForce(((Double)valueMap.get("nozzleCoeff")).doubleValue(),((Double)valueMap.get("discharge")).doubleValue(),((Double)nozzleVals.get(0)).doubleValue())));
			nozzleVals.add(new Double(hfi.tensileForce(((Double)valueMap.get("nozzleCoeff")).doubleValue(),((Double)valueMap.get("blastingAngle")).doubleValue(),((Double)valueMap.get("discharge")).doubleValue(),((Double)nozzleVals.get(0)).doubleValue())));
			nozzleVals.add(new Double(hfi.radialForce(((Double)valueMap.get("nozzleCoeff")).doubleValue(),((Double)valueMap.get("blastingAngle")).doubleValue(),((Double)valueMap.get("discharge")).doubleValue(),((Double)nozzleVals.get(0)).doubleValue())));
			nozzleVals.add(new Double(hfi.hosePowerInFront(((Double)valueMap.get("outputPressure")).doubleValue(),(((Double)valueMap.get("pressureLossVehicle")).doubleValue()),plhdHose,hdpl.getDischarge())));
			nozzleVals.add(new Double(hfi.hosePowerBehind(hdpl.getDischarge(),((Integer)valueMap.get("nozzleInserts")).intValue(),((Double)valueMap.get("nozzleDiam")).doubleValue(),((Double)valueMap.get("nozzleCoeff")).doubleValue())));
		} else {
			// no positive pressure left: placeholders instead of values
			nozzleVals.add(new String("-,--"));
			nozzleVals.add(new String("-,--"));
			nozzleVals.add(new String("-,--"));
			nozzleVals.add(new String("-,--"));
			nozzleVals.add(new String("-,--"));
			nozzleVals.add(new String("-,--"));			

		} 
		log.debug(" NozzleValues.size()="+nozzleVals.size());
		log.debug("*** finish nozzleValues(..) ***");
		log.debug("Return="+nozzleVals.toString());
		return nozzleVals;
	}

	public String format(double value){
		// The result always has two decimals and at least one integer digit, using default-locale
		// symbols; for example, 3.14159 gives "3.14" and 0.5 gives "0.50".
		DecimalFormat df = new DecimalFormat("##0.00");
		log.debug("Formatted val"+df.format(value));
		return df.format(value);
	}
}
