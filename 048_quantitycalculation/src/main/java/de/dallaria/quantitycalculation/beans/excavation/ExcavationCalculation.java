package de.dallaria.quantitycalculation.beans.excavation;

import de.dallaria.quantitycalculation.beans.Manhole;
import de.dallaria.quantitycalculation.beans.Section;
import de.dallaria.quantitycalculation.beans.cost.CostItems;
import de.dallaria.quantitycalculation.beans.cost.NetworkItems;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * The bean is responsible to control the excavation costs of the whole network,
 * as well of single sections or manholes
 */
public class ExcavationCalculation {
   public static final Logger log = Logger.getLogger(ExcavationCalculation.class);   
   /**
    * Each calc call replaces this with a new list, so lists returned earlier are not changed.
    */
   ArrayList singleResults = null;
   /**
    * getter for singleresults
    * @return singleResults (ArrayList)
    */
   public ArrayList getSingleResults(){
   	return this.singleResults;
   }
   /**
    * setter for singleresults
    * @param singleResults (ArrayList)
    */
   public void setSingleResults(ArrayList singleResults){
   	this.singleResults = singleResults;
   }

   /**
    * Determines all excavation costs of the section or the manhole. The double array
    * where all the excavation costs are contained, are each transformed into a String
    * in the corresponding method. Thus, any sublayer of the double array could be
    * chaned there without cosequences here.
    * This method considers only the layer concept.
    * @param network (NetworkItems)
    * @return singleresults (ArrayList of single double Arrays, casted by the methods into
    * an String Array)
    */
   public ArrayList calcExcavation(NetworkItems network){
   	log.debug(" *** entered calcExcavation() *** ");
   	this.singleResults = new ArrayList();	// no static size here => use ArrayList
  	CostItems cItem = network.getItem();
   	// One result is added per Section or Manhole, in sorted list order. Any other element type
   	// adds nothing, so result indexes match list indexes only when the list holds just those two
   	// types.
   	for (int i=0; i<cItem.size(); i++){
  		Object item = cItem.get(i);
  		
  		if (item instanceof Section){
  			log.debug("Entered calcExca section");
  			this.singleResults.add(this.calcSectionLayersExc((Section)item));
  		}
  		if (item instanceof Manhole){
  			int dnOne = 0; // diameter of a section flowing into a manhole
  			int dnTwo = 0; // diameter of a section carrying away from a manhole
  			// Index 0 is the diameter of the incoming section and index 1 the outgoing one. It is
  			// 0 where no section ends or starts at this manhole.
  			int[] dnOneTwo = findCorrelateSections(network, ((Manhole)item).getId()); 
  			this.singleResults.add(this.calcManholeLayersExc((Manhole)item, dnOneTwo[0], dnOneTwo[1]));
  		}
   	}
  	log.debug(" *** Finish calcExcavation() *** ");
  	return this.singleResults;
   	
   }
   
   /**
    * Determines all excavation costs of the section or the manhole. The double array
    * where all the excavation costs are contained, are each transformed into a String
    * in the corresponding method. ONLY THE FINAL RESULT, i.e. the sum of all layers, is
    * shown. Refactor: DRY!
    * @param network (NetworkItems)
    * @return singleresults (ArrayList of single Strings)
    */
   public ArrayList calcNewExcavation(NetworkItems network){
   	log.debug(" *** entered calcExcavation() *** ");
   	this.singleResults = new ArrayList();	// no static size here => use ArrayList
  	CostItems cItem = network.getItem();
   	for (int i=0; i<cItem.size(); i++){
  		Object item = cItem.get(i);
  		
  		if (item instanceof Section){
  			log.debug("Entered calcExca section");
  			this.singleResults.add(this.calcSectionNewExc((Section)item));
  		}
  		if (item instanceof Manhole){
  			int dnOne = 0; // diameter of a section flowing into a manhole
  			int dnTwo = 0; // diameter of a section carrying away from a manhole
  			int[] dnOneTwo = findCorrelateSections(network, ((Manhole)item).getId()); 
  			this.singleResults.add(this.calcManholeNewExc((Manhole)item, dnOneTwo[0], dnOneTwo[1]));
  		}
   	}
  	log.debug(" *** Finish calcExcavation() *** ");
  	return this.singleResults;
   }   
   /**
    * Calculates the excavation costs for a section according to the layer concept
    * @param section (Section)
    * @return excavation costs (String[])
    */
   public String[]  calcSectionLayersExc(Section section){
   	double[] values = new double[4]; // 0-> layer one etc., (3) -> total costs
   	String[] resultStr;
   	SectionExcavation se = new SectionExcavation();
   	QuantityCalculation qc = new QuantityCalculation();
   	double ditchBreadth = se.getDitchBreadth(section.getDiameter());
   	// Layers 0..2 are road surface, main backfill and embedment. Each is a cross-section area
   	// times the section length.
   	values[0] = qc.calcPlaneQuantity(section.getLength(), //m
   						 		se.calcRoadSurfaceArea(ditchBreadth)); //m^2
   	values[1] = qc.calcPlaneQuantity(section.getLength(), //m
   	                       se.calcMainBackFillArea(ditchBreadth, //m^2
   	                       section.getDiameter()/1000.0, //m
   	                       section.getDepth())); //m
   	values[2] = qc.calcPlaneQuantity(section.getLength(), // m
   							    se.calcEmbedmentArea(ditchBreadth, //m^2
   							    section.getDiameter()/1000.0)); //m 
   	// The total is summed before rounding, so it can differ from the rounded layers. For example,
   	// three layers of 0.004 show as "0.00" each, while the total shows "0.01".
   	values[3] = values[0]+values[1]+values[2];
   	resultStr = this.formatValues(values);
   	return resultStr;
   }
   /**
    * Calculates the total excavation costs for a section
    * @param section (Section)
    * @return excavation costs (String)
    */
   public String calcSectionNewExc(Section section){
   	double value = 0.0;
   	SectionExcavation se = new SectionExcavation();
   	QuantityCalculation qc = new QuantityCalculation();
   	double ditchBreadth = se.getDitchBreadth(section.getDiameter());
    value = qc.calcPlaneQuantity(section.getLength(), //m
                                         se.calcTotalExcavationArea(ditchBreadth,section.getDepth())); //m^2
   	return this.formatValue(value);
   }   
   /**
    * Calculates the excavation costs for a manhole according to the layer concept
    * @param manhole (Manhole)
    * @param dnOne (int)
    * @param dnTwo (int)
    * @return String[] excavation costs
    */
   
   public String[] calcManholeLayersExc(Manhole manhole, int dnOne, int dnTwo){
   	
   	log.debug(new StringBuffer().append("calcManholeLayersExc() dnOne=")
   	.append(dnOne).append(" dnTwo=").append(dnTwo).toString());
   	double[] values = new double[4];
   	String[] resultStr;
   	ManholeExcavation me = new ManholeExcavation();
   	QuantityCalculation qc = new QuantityCalculation();
   	me.setDnOne(dnOne);
   	me.setDnTwo(dnTwo);
   	double area = me.calcExcavationArea(manhole.getDiameter());
   	// Layer one always uses a 0.4 m thickness, whatever the manhole height.
   	values[0] = qc.calcPlaneQuantity(0.4, // feste Tiefe
   							area);
   	values[1] = qc.calcPlaneQuantity(me.calcLayerTwoThickness(manhole.getHeight()
   				, me.getMaxDN()), // m
   				area); // m^2
   	values[2] = qc.calcPlaneQuantity(me.calcLayerThreeThickness(me.getMaxDN()), // m
   				area); // m^2
   	values[3] = values[0]+values[1]+values[2];
   	
   	resultStr = this.formatValues(values);
   	return resultStr;
   }
   /**
    * Calculates the total excavation costs for a manhole
    * @param manhole (Manhole)
    * @param dnOne (int)
    * @param dnTwo (int)
    * @return String excavation costs
    */
   
   public String calcManholeNewExc(Manhole manhole, int dnOne, int dnTwo){
   	
   	log.debug(new StringBuffer().append("calcManholeLayersExc() dnOne=")
   	.append(dnOne).append(" dnTwo=").append(dnTwo).toString());
   	double value = 0.0;
   	ManholeExcavation me = new ManholeExcavation();
   	QuantityCalculation qc = new QuantityCalculation();
   	me.setDnOne(dnOne);
   	me.setDnTwo(dnTwo);
   	double area = me.calcTotalExcavationArea(manhole.getDiameter());
   	// Here the manhole height is the depth that multiplies the total area.
   	value = qc.calcPlaneQuantity(manhole.getHeight()
   							, // m
   							area); // m^2
   	return this.formatValue(value);      
   }   
   
   /**
    * Calculates the total result for the whole network. Therefore, the 
    * single results get read out and added up according to their object
    * type.
    * @param singleResult (ArrayList with the single results as String[])
    * @param ni (Networkitems) to correlate the objects
    * @return totalResult (String[] totalResult)
    */
   public String[] calcTotalResult(ArrayList singleResult, NetworkItems ni){
   	log.debug(" *** Entered calcTotalResult() *** ");
   	// Indexes 0..2 are section layers, 3..5 are manhole layers, and 6 is the grand total, giving
   	// seven strings.
   	double[] totalResult = new double[7]; // for the final output
   	String[] values = null;
   	CostItems cItem = ni.getItem();
   	// singleResult must come from calcExcavation on this same network, so that entry i belongs to
   	// item i. The sums are built from already-rounded strings. The "##0.00" pattern has no
   	// grouping, so the locale decimal comma is the only character to swap before parsing.
   	for(int i=0; i<singleResult.size();i++){	
   		if (cItem.get(i) instanceof Manhole){
   			 values = (String[])singleResult.get(i);
   			log.debug("Added Manhole");
   			totalResult[3] = totalResult[3] + Double.parseDouble(values[0].replace(',', '.'));
   			totalResult[4] = totalResult[4] + Double.parseDouble(values[1].replace(',', '.'));
   			totalResult[5] = totalResult[5] + Double.parseDouble(values[2].replace(',', '.'));
   		}   	
   		if (cItem.get(i) instanceof Section){
   			log.debug("Added Section");
   			values = (String[])singleResult.get(i);
   		 	totalResult[0] = totalResult[0] + Double.parseDouble(values[0].replace(',', '.'));
   			totalResult[1] = totalResult[1] + Double.parseDouble(values[1].replace(',', '.'));
   			totalResult[2] = totalResult[2] + Double.parseDouble(values[2].replace(',', '.'));
   		} 
   	}
   	totalResult[6] = totalResult[0]+totalResult[1]+totalResult[2]+totalResult[3]+
   						 totalResult[4]+totalResult[5];
   	log.debug(new StringBuffer().append("totalResult=").append(totalResult[6]).toString());
   	return this.formatValues(totalResult);
   }
   /**
    * Calculates the total result for the whole network by adding up
    * the single total results. Only the last entry of the returned array is used.
    * @param newResult (ArrayList with the single results as String)
    * @return totalResult (String[] totalResult)
    */
   public String[] calcTotalNewResult(ArrayList newResult){
   	log.debug(" *** Entered calcTotalNewResult() *** ");
   	// Only index 3 carries the sum, and 0..2 stay 0.0. An empty list gives four zero strings.
   	// Every element must be a String.
   	double[] totalResult = new double[4]; // for the final output
   	totalResult[0] = 0.0;
   	totalResult[1] = 0.0;
   	totalResult[2] = 0.0;
   	for(int i=0; i<newResult.size();i++){
   		
   		log.debug(new StringBuffer().append("newResult").append(newResult.get(i)).toString());
   		totalResult[3] = totalResult[3] + 
   		Double.parseDouble(((String)newResult.get(i)).replace(',', '.'));
   		log.debug(new StringBuffer().append("totalResult=").append(totalResult[3]).toString());   		   		
   	}
   	return this.formatValues(totalResult);
   }   
   /*
   *****************************************************
   utilities
   *****************************************************
   */
   // convert the entered double values to prevent double values like 4.55555
   private String[] formatValues (double[] values){
   	log.debug("Entered formatValues()");
   	String[] result = new String[values.length];
   	// This pattern keeps the leading zero: 0.1234 -> "0.12", 1234.567 -> "1234.57". The decimal
   	// separator follows the default locale, e.g. a comma in a German locale.
   	DecimalFormat df = new DecimalFormat("##0.00");
   	for (int i=0; i<values.length; i++){
   	log.debug(new StringBuffer().append("Format values[]=")
   	.append(values[i]).toString());
   		result[i] = df.format(values[i]);
   	log.debug(new StringBuffer().append("Format value=")
   	.append(result[i]).toString());
   	}
   	return result;
   }
   private String formatValue (double value){
   	log.debug("Entered formatValue()");
   	String result = "";
   	DecimalFormat df = new DecimalFormat("##0.00");
   		log.debug(new StringBuffer().append("Format value=")
   		.append(value).toString());
   		result = df.format(value);
   	return result;
   }  
   /**
    * If several sections end (or start) at the manhole, the last one in list order wins. startMan
    * and endMan must be non-null.
    */
   private int[] findCorrelateSections(NetworkItems netItems, String id){
   	/* we search for the section with endMan = id -> dnOne and
   	 *  for the section with startMan = id -> dnTwo
   	 */
   	log.debug(new StringBuffer().append("Entered findCorrelateSection() with id=")
   	.append(id).toString());
   	CostItems cItem = netItems.getItem();
   	int[] dnOneTwo = new int[2];
   	for (int i=0; i<cItem.size(); i++){
  		Object item = cItem.get(i);
  		
  		if (item instanceof Section){
   			Section section = (Section)item;
   			log.debug(new StringBuffer().append("Section id=")
   			.append(section.getId()).toString());
   			if (section.getEndMan().equals(id)){
   				log.debug("Found dnOne");
   				dnOneTwo[0] = section.getDiameter();
   				
   			}
   			if (section.getStartMan().equals(id)){
   				log.debug("Found dntwo");
   				dnOneTwo[1] = section.getDiameter();
   			}
   		}
   	}
   	return dnOneTwo;
  }   
}
