package de.dallaria.defendchall.beans.pricing;

import de.dallaria.defendchall.beans.Pricing;
import de.dallaria.defendchall.beans.PricingSection;
import de.dallaria.defendchall.beans.Section;

import org.apache.log4j.Logger;

/**
 * Extends Section so the inherited depth, length, house connexion count and dbMap feed the calc
 * methods; the dbMap has to be set before any of them runs. Each cost field stays 0 until its calc
 * method has run.
 */
public class SectionPricingImpl extends Section implements PricingSection, Pricing{

		public static final Logger log = Logger.getLogger(SectionPricingImpl.class);
		
		private double excavation; //Erdaushub
		private double surfacing; //Strassenaufbruch
		private double shuttering; //Verbau 
		private double waterRetention; //Wasserhaltung
		private double sewerPrice; // sewerPrice
		private double houseConnexionPrice; // houseConnexionPrice
		private double totalCostsSewer; // sewerPrice and houseConnexionPrice together
		
		/**
		 * @return Returns the waterRetention.
		 */
		public double getWaterRetention() {
			return waterRetention;
		}
		/**
		 * @return Returns the totalCostsSewer.
		 */
		public double getTotalCostsSewer() {
			return totalCostsSewer;
		}
		/**
		 * @return Returns the houseConnexionPrice.
		 */
		public double getHouseConnexionPrice() {
			return houseConnexionPrice;
		}
		/**
		 * @return Returns the sewerPrice.
		 */
		public double getSewerPrice() {
			return sewerPrice;
		}
		/**
		 * @return Returns the shuttering.
		 */
		public double getShuttering() {
			return shuttering;
		}
		/**
		 * @return Returns the excavation.
		 */
		public double getExcavation() {
			return excavation;
		}
		/**
		 * @return Returns the surfacing.
		 */
		public double getSurfacing() {
			return surfacing;
		}
		/**
		 * @param waterRetention The waterRetention to set.
		 */
		public void setWaterRetention(double waterRetention) {
			this.waterRetention = waterRetention;
		}
		/**
		 * @param totalCostsSewer The totalCostsSewer to set.
		 */
		public void setTotalCostsSewer(double totalCostsSewer) {
			this.totalCostsSewer = totalCostsSewer;
		}
		/**
		 * @param houseConnexionPrice The houseConnexionPrice to set.
		 */
		public void setHouseConnexionPrice(double houseConnexionPrice) {
			this.houseConnexionPrice = houseConnexionPrice;
		}
		/**
		 * @param sewerPrice The sewerPrice to set.
		 */
		public void setSewerPrice(double sewerPrice) {
			this.sewerPrice = sewerPrice;
		}
		/**
		 * @param shuttering The shuttering to set.
		 */
		public void setShuttering(double shuttering) {
			this.shuttering = shuttering;
		}
		/**
		 * @param excavation The excavation to set.
		 */
		public void setExcavation(double excavation) {
			this.excavation = excavation;
		}
		/**
		 * @param surfacing The surfacing to set.
		 */
		public void setSurfacing(double surfacing) {
			this.surfacing = surfacing;
		}
		
		/**
		 * This method calculates the sewerprice as price per meter times length
		 */
		public void calcSewerPrice(){
			
			double price = this.getDbMap().getDouble("preisekr");
			double length = this.getLength();
			log.debug("price="+price);
			log.debug("length="+length);
			// Rate per metre times length, e.g. 80 × 25 m = 2000.
			sewerPrice = price*length;
		}
		/**
		 * This method calculates the house connection price
		 */
		public void calcHouseConnexionPrice(){
			
			double kostenhausan = this.getDbMap().getDouble("kostenhausan");
			log.debug("kostenhausan="+kostenhausan);
			log.debug("houscon anz="+this.getHouseConnexion());
			// With no house connexions the price is 0.
			houseConnexionPrice = kostenhausan * this.getHouseConnexion();
		}
		
		/**
		 * Sets totalCostsSewer to sewerPrice + houseConnexionPrice
		 */
		public void calcTotalCostsSewer(){
			
			// Reads the stored fields, so calcSewerPrice and calcHouseConnexionPrice must have run
			// first; otherwise their 0 defaults are summed.
			totalCostsSewer = this.getSewerPrice() + this.getHouseConnexionPrice();
		}
		
		/**
		 * This method calculates the cost items shuttering
		 * for both ditch walls from depth, length and shuttering price
		 */
		public void calcShuttering(){
			double shutPrice = this.getDbMap().getDouble("verbau");
			log.debug("verbau="+shutPrice);
			log.debug("depth="+this.getDepth());
			log.debug("length="+ this.getLength());
			// The factor 2 covers both ditch walls: depth 2, rate 15 and length 10 give 2 × 2 × 15
			// × 10 = 600.
			shuttering = 2 * this.getDepth() * shutPrice * this.getLength();
			log.debug("shuttering ="+shuttering);
		}
		
		/**
		 * This method calculates the cost items excavation
		 * from excavation price plus difficulty surcharge,
		 * depth, ditch width and length
		 */
		public void calcExcavation(){
			
			double excPrice = this.getDbMap().getDouble("erdaushub");
			double gbhaltung = this.getDbMap().getDouble("gbhaltung");
			double add = this.getDbMap().getDouble("erschwerniszu");
			log.debug("excPrice="+excPrice);
			log.debug("gbHaltung="+gbhaltung);
			log.debug("depth="+this.getDepth());
			log.debug("length="+ this.getLength());
			// The difficulty surcharge is added to the rate before multiplying: (12 + 3) × depth 2
			// × width 1.2 × length 10 = 360.
			excavation = (excPrice+add) * this.getDepth() * gbhaltung * this.getLength();
			log.debug("excavation="+excavation);
		}
		
		/**
		 * This method calculates the waterretention
		 * 
		 */
		public void calcWaterRetention(){

			// Per-metre rate times length only; depth does not enter here.
			waterRetention = this.getDbMap().getDouble("wasserh") * this.getLength();
		}
		
		/**
		 * This method calculates the cost items surfacing
		 * from ditch width, road surface price and length
		 */
		public void calcSurfacing(){
			
			double gbhaltung = this.getDbMap().getDouble("gbhaltung");
			double surfPrice = this.getDbMap().getDouble("strassenab");
			// Width 1.2 × rate 40 × length 10 = 480.
			surfacing = gbhaltung * surfPrice * this.getLength();
		}
		
		/**
		 * This method calculates the percentual value of the cost amount.
		 * 
		 * @param sum cost amount
		 * @param Percent factor (percent / 100)
		 * @return percentual increase of costs
		 */
		public double calcPercent(double sum,double Percent){
			
			// Percent must be a fraction: 0.16 on 1000 gives 160, while passing 16 would give
			// 16000.
			return (sum*Percent);
		}
		
}
