package de.dallaria.defendchall.beans.pricing;

import de.dallaria.defendchall.beans.Manhole;
import de.dallaria.defendchall.beans.Section;
import de.dallaria.defendchall.beans.cost.CostItems;
import de.dallaria.defendchall.beans.cost.NetworkItems;
import de.dallaria.defendchall.data.RequestMapService;
import de.dallaria.defendchall.util.helper.NumberConversion;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * note: ALL results are Double Objects
 */
public class PricingCalc  {

	public static final Logger log = Logger.getLogger(PricingCalc.class);

	private ArrayList total = null;
	
	private ArrayList single=null;
	/**
	 * @return Returns the total.
	 */
	public ArrayList getTotal() {
		return total;
	}
	/**
	 * @param total The total to set.
	 */
	public void setTotal(ArrayList total) {
		this.total = total;
	}
	
	/**
	 * @param values
	 * index 0=linienbaurestriktion % 1=Baustelleneinrichtung Großprojekte % 2=Einzelvergabe % 3=correction factor  4=GWL lowering
	 * @param intValues 
	 * intarray containing 0=SoilClass 1=RoadType
	 * @param item
	 * @return ArrayList result:
	 * 0 = tubingprice<br>
	 * 1 = shuttering<br>
	 * 2 = excavation<br>
	 * 3 = water retention<br>
	 * 4 = surfacing<br>
	 * 5 = sum<br>
	 * 6 = manholebuilding<br>
	 * 7 = piping guard<br>
	 * 8 = building site fac<br>
	 * 9 = ingenieurleistung<br>
	 * 10= sum additions<br>
	 * 11= sum netto<br>
	 * 12 = ditch width<br>
	 * 13= MWST<br>
	 * 14= sum brutto<br>
	 * 15= reduced price
	 * @throws Exception
	 */
	public ArrayList calcPiping(double[] values, int[] intValues, Section item)throws Exception{
		
		// A fresh SectionPricingImpl per call holds the intermediate costs; this method only reads
		// from item and writes nothing back into it.
		SectionPricingImpl spi = new SectionPricingImpl();
		
		/*calculation of pipings part*/
		spi.setCorrectionFactor(item.getCorrectionFactor()); //correction factor from item
		spi.setDepth(item.getDepth());//sets depth from item
		spi.setDiameter(item.getDiameter());//sets Diameter from item
		spi.setHouseConnexion(item.getHouseConnexion());//sets houseconnexions from item
		spi.setId(item.getId());//sets id from item
		spi.setLength(item.getLength());//sets length from item
		spi.setLoweringGWL(values[4]);//sets loweringgwl from global options
		spi.setRoadType(intValues[1]);//sets roadtype from global options
		spi.setSoilClass(intValues[0]);//sets soilclass from global options
		spi.setDbMap(item.getDbMap());//takes comparevalues from sectionclass and sets it to spi
		
		//calculation (all)
		spi.calcSewerPrice();			//calculation of sewerprice
		spi.calcHouseConnexionPrice();	//calculation of houseconnexionprice
		spi.calcTotalCostsSewer();		//calculates the total sewerprice summed up with houseconnexionprice
		spi.calcShuttering();			//calculates the shuttering price
		spi.calcExcavation();			//calculates the excavation price
		spi.calcWaterRetention();		//calculates the water retention price
		spi.calcSurfacing();			//calculates the surfacing price
		log.debug("section length="+spi.getLength());
		//saves all results in an arraylist
		ArrayList erg = new ArrayList();
		// Entries 0 to 4 are scaled by values[3], the global correction factor, and each goes
		// through NumberConversion.formatPattern before being turned back into a Double. Every
		// later entry is computed from these list values, so the add order must keep the
		// documented index order.
		erg.add(new Double(NumberConversion.formatPattern(spi.getTotalCostsSewer()*values[3])));//0 total sewerprice (including houseconnexion) multiplied by correction factor
		log.debug("tubingprice erg[0]="+erg.get(0));
		erg.add(new Double(NumberConversion.formatPattern(spi.getShuttering()*values[3])));//1 shuttering price multiplied by correction factor
		log.debug("shuttering erg[1]="+erg.get(1));
		erg.add(new Double(NumberConversion.formatPattern(spi.getExcavation()*values[3])));//2 excavation price multiplied by correction factor
		log.debug(" excavation erg[2]="+erg.get(2));
		erg.add(new Double(NumberConversion.formatPattern(spi.getWaterRetention()*values[3])));//3waterretention multiplied by correction factor
		log.debug("water retention erg[3]="+erg.get(3));
		erg.add(new Double(NumberConversion.formatPattern(spi.getSurfacing()*values[3])));//4 surfacing price multiplied by correction factor
		log.debug("roadprice erg[4]="+erg.get(4));
		// Index 5 sums the scaled and formatted entries 0 to 4 as stored in the list, not the raw
		// products.
		erg.add(new Double(((Double)erg.get(0)).doubleValue()+((Double)erg.get(1)).doubleValue()+
						   ((Double)erg.get(2)).doubleValue()+((Double)erg.get(3)).doubleValue()+
						   ((Double)erg.get(4)).doubleValue()));//5 building costs (all construction together) 
		log.debug("Sum1 erg[5]="+erg.get(5));
		// Always 0 for sections. It stays in the list so sections and manholes both produce the
		// same 16 positions, which calcTotal adds index by index.
		erg.add(new Double(0));//6 manhole construction price concerns manholes not pipings
		log.debug("manholebuilding erg[6]="+erg.get(6));
		// The percent options arrive as plain percent numbers and are divided by 100 here, because
		// calcPercent multiplies by a fraction; a line assurance of 10 on a sum of 1000 gives 100.
		erg.add(new Double(spi.calcPercent(((Double)erg.get(5)).doubleValue(),(values[0]/100))));//7 price increase by calculating line assurance
		log.debug("piping guard erg[7]="+erg.get(7));
		// Building site and engineering surcharges (8 and 9) are both taken on 5+6+7 and not on
		// each other, so they never compound. Example: 5=1000, 7=100, values[1]=5 and values[2]=8
		// give 8=55 and 9=88, so 10=243 and 11=1243.
		erg.add(new Double(spi.calcPercent(((Double)erg.get(5)).doubleValue()+((Double)erg.get(6)).doubleValue()+
						   ((Double)erg.get(7)).doubleValue(), (values[1]/100))));//8 price increase by calculating building site adjustment
		log.debug("building site fac erg[8]="+erg.get(8));
		erg.add(new Double(spi.calcPercent(((Double)erg.get(5)).doubleValue() + ((Double)erg.get(6)).doubleValue() +
				((Double)erg.get(7)).doubleValue(), (values[2]/100))));//9 price increase by calculating ingenieurleistung
		log.debug("ingenieurleistung erg[9]="+erg.get(9));
		erg.add(new Double(((Double)erg.get(6)).doubleValue()+((Double)erg.get(7)).doubleValue()+
						   ((Double)erg.get(8)).doubleValue()+((Double)erg.get(9)).doubleValue()));//10 all value increases
		log.debug("summe zuschl\u00e4ge erg[10]="+erg.get(10));
		erg.add(new Double(((Double)erg.get(5)).doubleValue()+((Double)erg.get(10)).doubleValue()));//11 net sum = building costs plus value increases
		log.debug("summe netto erg[11]="+erg.get(11));
		// Index 12 is a width, not a cost. It is the same "gbhaltung" value used for excavation
		// and surfacing, and no sum in this method includes it.
		erg.add(new Double(spi.getDbMap().getDouble("gbhaltung")));//12 ditch width
		// MWST is a fixed 16 % of the net sum, not taken from the options; with 11=1243 this gives
		// 13=198.88 and 14=1441.88.
		erg.add(new Double(spi.calcPercent(((Double)erg.get(11)).doubleValue(), 0.16)));//13 MWST
		erg.add(new Double(((Double)erg.get(11)).doubleValue()+((Double)erg.get(13)).doubleValue()));//14 sum including variable value adds and mwst
		log.debug("Endsumme"+erg.get(14));
		// Must be added last: calcReducedPrice reads entries 1 to 4 from this list, so it leaves
		// out the tubing price at 0 and all surcharges.
		erg.add(new Double(calcReducedPrice(erg)));//15 reduced price
		log.debug("Arraylist size="+erg.size());
		return erg;
	}
	
	/**
	 * @param values
	 * index 0=linienbaurestriktion / 1=Baustelleneinrichtung Großprojekte / 2=Einzelvergabe / 3=correction factor
	 * @param intValues
	 * intarray containing 0=SoilClass 1=RoadType
	 * @param item
	 * @return ArrayList result:<br>
	 * 0 = manholeprice total <br>
	 * 1 = shuttering<br> 
	 * 2 = excavation<br> 
	 * 3 = water retention ((not calculated, only present for easier to see entry to table))<br> 
	 * 4 = surfacing<br> 
	 * 5 = sum of 0-4<br> 
	 * 6 = manholebuilding <br>
	 * 7 = piping guard<br> 
	 * 8 = building site fac<br> 
	 * 9 = ingenieurleistung<br> 
	 * 10= sum additions<br> 
	 * 11= sum netto<br> 
	 * 12 = ditch width<br>
	 * 13= MWST<br> 
	 * 14= sum brutto<br> 
	 * 15= reduced price
	 * @throws Exception
	 */
	public ArrayList calcManhole(double[] values, int[] intValues, Manhole item)throws Exception{
		
		ManholePricingImpl mpImpl = new ManholePricingImpl();
		ArrayList erg = new ArrayList();
		
		/*calculation of manholes part*/
		mpImpl.setDbMap(item.getDbMap());// this fills the comparevalues which affect the calculation
		mpImpl.setAdditionalBranch(item.isAdditionalBranch());//gets presence of an additional branch
		mpImpl.setFlowAngled(item.isFlowAngled());//gets presence if waterflows angeled to each other of every pipe
		mpImpl.setFreeFall(item.isFreeFall());//gets presence if manhole has a freefall
		mpImpl.setSwappedDim(item.isSwappedDim());//gets presence if the dimensions (Height and width) must be swapped
		mpImpl.setAdjacentSections(item.getAdjacentSections());//gets number of adjacent sections
		mpImpl.setCorrectionFactor(item.getCorrectionFactor());//correction factor from item
		mpImpl.setDepth(item.getDepth());//set depth from item
		mpImpl.setDiameter(item.getDiameter());//set diameter from item
		mpImpl.setRoadType(intValues[1]);//gets roadtype from global options
		//calculation (all)
		mpImpl.calcDitchDepth();		//calculates depth of the ditch
		mpImpl.calcManholeBodyHeight();	// calculates height of manhole construction
		mpImpl.calcExcavation();		// calculates excavation price
		mpImpl.calcSurfacing();			// calculates surfacing costs
		mpImpl.calcShuttering();		// calculates the shuttering costs
		mpImpl.calcLaborCost();			// calculates the labor costs
		mpImpl.calcManholePrice();		// calculates manholeprice from costs calculated above

		//saves all results in an arraylist
		
		erg.add(new Double(NumberConversion.formatPattern(mpImpl.getTotalCostManhole()*values[3])));//0 manholeprice and correction factor
		log.debug("manholeprice erg[0]="+erg.get(0));
		erg.add(new Double(NumberConversion.formatPattern(mpImpl.getShuttering()*values[3])));//1 shuttering and correction factor
		log.debug("manhole erg[1]="+erg.get(1));
		erg.add(new Double(NumberConversion.formatPattern(mpImpl.getExcavation()*values[3])));//2 excavation and correction factor
		log.debug(" excavation erg[2]="+erg.get(2));
		// Kept as 0 so position 3 lines up with the section list; the sum at 5 and the reduced
		// price still read it.
		erg.add(new Double(0));//3 water retention is not calculated for manholes
		log.debug("water retention erg[3]="+erg.get(3));
		erg.add(new Double(NumberConversion.formatPattern(mpImpl.getSurfacing()*values[3])));//4 surfacing and correction factor
		log.debug("roadprice erg[4]="+erg.get(4));
		erg.add(new Double(((Double)erg.get(0)).doubleValue()+((Double)erg.get(1)).doubleValue()+
						   ((Double)erg.get(2)).doubleValue()+((Double)erg.get(3)).doubleValue()+
						   ((Double)erg.get(4)).doubleValue()));//5 building costs (all construction together) 
		log.debug("Sum1 erg[5]="+erg.get(5));
		// Also 0 for manholes; the manhole cost itself is entry 0.
		erg.add(new Double(0));//6 manhole construction price
		erg.add(new Double(mpImpl.calcPercent(((Double)erg.get(5)).doubleValue(), values[0]/100)));//7 price increase by calculating line assurance
		
		log.debug("piping guard erg[7]="+erg.get(7));
		
		erg.add(new Double(mpImpl.calcPercent(((Double)erg.get(5)).doubleValue()+((Double)erg.get(6)).doubleValue()+
						   ((Double)erg.get(7)).doubleValue(), values[1]/100)));//8 price increase by calculating building site adjustment
		log.debug("building site fac erg[8]="+erg.get(8));
		erg.add(new Double(mpImpl.calcPercent(((Double)erg.get(5)).doubleValue() + ((Double)erg.get(6)).doubleValue() +
				((Double)erg.get(7)).doubleValue(), values[2]/100)));//9 price increase by calculating ingenieurleistung
		log.debug("ingenieurleistung erg[9]="+erg.get(9));
		erg.add(new Double(((Double)erg.get(6)).doubleValue()+((Double)erg.get(7)).doubleValue()+
						   ((Double)erg.get(8)).doubleValue()+((Double)erg.get(9)).doubleValue()));//10 all value increases
		log.debug("summe zuschl\u00e4ge erg[10]="+erg.get(10));
		erg.add(new Double(((Double)erg.get(5)).doubleValue()+((Double)erg.get(10)).doubleValue()));//11 net sum = building costs plus value increases
		log.debug("summe netto erg[11]="+erg.get(11));
		erg.add(new Double(mpImpl.getDbMap().getDouble("gbhaltung")));//12 ditch width
		log.debug("schachtgrabenbreite erg[12]="+erg.get(12));
		erg.add(new Double(mpImpl.calcPercent(((Double)erg.get(11)).doubleValue(), 0.16)));//13 MWST
		log.debug("mwst erg[13]="+erg.get(13));
		erg.add(new Double(((Double)erg.get(11)).doubleValue()+((Double)erg.get(13)).doubleValue()));//14 sum including variable value adds and mwst
		log.debug("summe brutto erg[14]="+erg.get(14));
		erg.add(new Double(calcReducedPrice(erg)));//15 reduced price
		
		return erg;
		
	}

	/**
	 * Calculates the prices of all single items and sums them up.
	 * The formatted total and single prices are stored in networkItems.
	 * 
	 * @param globalOptions global calculation options
	 * @param networkItems all information about all single items
	 * 
	 * total (summed up) contains all costs:<br>
	 *  
	 * 0 = tubingprice total<br>
	 * 1 = shuttering total<br> 
	 * 2 = excavation total<br> 
	 * 3 = water retention total<br> 
	 * 4 = surfacing total<br> 
	 * 5 = sum 0 - 4<br> 
	 * 6 = 0<br> 
	 * 7 = piping guard total<br> 
	 * 8 = building site fac total<br> 
	 * 9 = ingenieurleistung total<br> 
	 * 10= sum additions <br>
	 * 11= sum netto total<br> 
	 * 12 = ditch width<br> (always a dummy value)
	 * 13= MWST <br>
	 * 14= sum brutto total<br> 
	 * 15= reduced price
	 */
	public void calcTotal(GlobalOptions globalOptions,NetworkItems networkItems)throws Exception{
			
		// changeItems writes soil class, road type and, for sections, GWL lowering from the global
		// options into the items in place before generateResult receives them.
		ArrayList items = changeItems(networkItems.getItem(),globalOptions);
		RequestMapService rms = new RequestMapService();
		
		rms.generateResult(items);
		
		ArrayList singleResult = null;
		// total is a field, so a second calcTotal on the same instance adds onto the previous
		// totals instead of starting from zero; single likewise keeps appending. The 16 zero
		// entries are needed because the loop below uses set(j, ...), which requires each index to
		// exist.
		if(total==null || total.isEmpty()){
			total = new ArrayList();
			for(int k=0;k<16;k++){
				
				total.add(new Double(0));
			}
		}
		log.debug("itemsize()="+items.size());
		for(int i=0;i<items.size();i++){
			// extracting items from arrayList
			Section section = null;
			Manhole manhole= null;
			// values and intValues are rebuilt for every item, so nothing from one item carries
			// over into the next.
			double[] values = new double[5];
			int[] intValues = new int[2];
			Object item = items.get(i);
			
			if(item instanceof Section){
				// Options are strings. A decimal comma is replaced with a point before parsing,
				// and a value that still does not parse throws NumberFormatException out of
				// calcTotal.
				values[0] = Double.parseDouble(globalOptions.getLineAssur().replace(',','.'));//linienbaurestriktion
				values[1] = Double.parseDouble(globalOptions.getLotInstall().replace(',','.'));//Baustelleneinrichtung Großprojekte
				values[2] = Double.parseDouble(globalOptions.getEngineerBenefit().replace(',','.'));//Einzelvergabe
				values[3] = Double.parseDouble(globalOptions.getCorrectionFac().replace(',','.'));//Korrekturfaktor
				log.debug("LoweringGWLGlobal is "+globalOptions.getLoweringGWLGlobal().replace(',','.'));
				values[4]=Double.parseDouble(globalOptions.getLoweringGWLGlobal().replace(',','.'));//GWL lowering
				intValues[0]=Integer.parseInt(globalOptions.getSoilClassGlobal().replace(',','.'));//soil class
				intValues[1]=Integer.parseInt(globalOptions.getRoadTypeGlobal().replace(',','.'));//road type
				section = (Section) item;
				singleResult = calcPiping(values,intValues, section);
			}
			if(item instanceof Manhole){

				values[0]= Double.parseDouble(globalOptions.getLineAssur().replace(',','.'));//linienbaurestriktion
				values[1]= Double.parseDouble(globalOptions.getLotInstall().replace(',','.'));//Baustelleneinrichtung Großprojekte
				values[2]= Double.parseDouble(globalOptions.getEngineerBenefit().replace(',','.'));//Einzelvergabe
				values[3]= Double.parseDouble(globalOptions.getCorrectionFac().replace(',','.'));//Korrekturfaktor
				log.debug("LoweringGWLGlobal="+globalOptions.getLoweringGWLGlobal().replace(',','.'));
				log.debug("roadtypeGlobal="+globalOptions.getRoadTypeGlobal().replace(',','.'));
				log.debug("soilclassGlobal="+globalOptions.getSoilClassGlobal().replace(',','.'));
				values[4]=Double.parseDouble(globalOptions.getLoweringGWLGlobal().replace(',','.'));//GWL lowering
				intValues[0]=Integer.parseInt(globalOptions.getSoilClassGlobal().replace(',','.'));//soil class
				intValues[1]=Integer.parseInt(globalOptions.getRoadTypeGlobal().replace(',','.'));// road type
				manhole = (Manhole) item;
				singleResult = calcManhole(values,intValues,manhole);
								
			}
			log.debug("singleResult="+singleResult.size());
			for(int j=0;j<singleResult.size();j++){

				log.debug("total.isEmpty()="+total.isEmpty());
				if(total.isEmpty()){
					total = new ArrayList();
					for(int k=0;k<16;k++){
						total.add(new Double(0));
						log.debug("total="+total.get(k));
					}
				}
				log.debug("singleRes["+j+"]"+singleResult.get(j));
				log.debug("total["+j+"]"+total.get(j));
				
				// Totals are added position by position, so index 12 of the total becomes the sum
				// of all ditch widths rather than a single width.
				total.set(j, new Double( ((Double)total.get(j)).doubleValue()+((Double)singleResult.get(j)).doubleValue()));
			}
			if(single==null){
				single=new ArrayList();
			}
			// single receives one formatted list per item, in item order; the raw Doubles stay in
			// singleResult.
			single.add(this.formatList(singleResult));
		}
		if(single==null){
			single=new ArrayList();
		}
		log.debug("single.size()="+single.size());
		log.debug("total.size()="+total.size());
		ArrayList tmpList = null;
		
		for(int i=0;i<single.size();i++){
			
			 tmpList = (ArrayList) single.get(i);
			 single.set(i,tmpList);
		}
			// Only a formatted copy of total is handed out; the field keeps its Double values for
			// further adding.
			networkItems.setTotalPrice(this.formatList(total));
			networkItems.setSinglePrices(single);
	}

	
	
	/**
	 * Builds a new list with getMyFormat applied to each entry, keeping size and order; every
	 * entry must be a Double or the cast throws ClassCastException.
	 */
	private ArrayList formatList(ArrayList arrayList){
		
		double val = 0;
		String formatedRes = null;
		ArrayList resultList = new ArrayList();
		NumberConversion nc = new NumberConversion();
		for(int i = 0;i<arrayList.size();i++){
			// extracting items from arrayList
			
			val = ((Double)arrayList.get(i)).doubleValue();
			
			resultList.add(nc.getMyFormat(val));
			
		}
		return resultList;
	}
	
	/**
	 * 
	 * @return 1=shuttering+2=excavation+3=waterretention+4=surfacing
	 */
	private double calcReducedPrice(ArrayList erg){
		//Reduzierte Preise: Verbau, Erdaushub, Wasserhaltung, Strassenaufbruch
		
		double result = 0;
		result  = ((Double)erg.get(1)).doubleValue()+((Double)erg.get(2)).doubleValue()+
		  ((Double)erg.get(3)).doubleValue()+((Double)erg.get(4)).doubleValue();
		
		log.debug("Reduced Price="+result);
		return result;
	}
	
	/**
	 * This method sets soil class, road type and (for sections) GWL lowering
	 * of the cost items from the global options
	 * @param items
	 * @param go
	 * @return the changed items
	 */
	private CostItems changeItems(CostItems items, GlobalOptions go){
		
		// Modifies the given items and returns the same collection. Soil class and road type are
		// parsed without the comma swap, so they must be plain integer strings or
		// NumberFormatException is thrown.
		for(int i = 0; i<items.size();i++){
			
			Object item = items.get(i);
			if(item instanceof Section){
			
					((Section)item).setSoilClass(
							Integer.parseInt(go.getSoilClassGlobal()));
					((Section)item).setRoadType(
							Integer.parseInt(go.getRoadTypeGlobal()));
					((Section)item).setLoweringGWL(Double.parseDouble(go.getLoweringGWLGlobal().replace(',','.')));
					
			}
			if(item instanceof Manhole){
				
					((Manhole)item).setSoilClass(
							Integer.parseInt(go.getSoilClassGlobal()));
					((Manhole)item).setRoadType(
							Integer.parseInt(go.getRoadTypeGlobal()));
			}
						
		}
		
		return items;
	}
}
