package de.dallaria.quantitycalculation.beans;

/**
 * Bean for a Section object 
 */
public class Section {
   /**
    * id must be set before adding to a CostItems list, because sorting reads its length.
    */
   private String id=null;
   private int diameter=0;
   /**
    * depth and length are taken as metres by ExcavationCalculation.
    */
   private double depth=0;
   private double length=0;
   /**
    * startMan and endMan hold the bare manhole id without the "S". showContent adds the prefix,
    * and findCorrelateSections compares them to Manhole.getId(). The "" default keeps those
    * equals() calls working when they are unset.
    */
   private String startMan = "";
   private String endMan = "";

   /**
    * Inits the bean
    */
   public Section(){

   }

   /**
    * concatenates the leading H to the id and returns it
	* @return id with symbol (String)
	*/
	public String getIdWithSymbol(){
	// The "H" prefix tells sections from manholes with the same bare id, e.g. "H01" vs "S01". A
	// null id gives "Hnull".
	return (new StringBuffer().append("H").append(this.id).toString());
	}       
    /**
     * getter for id
     * @return id
     */
   public String getId() {
      return this.id;
   }
   /**
    * getter for diameter
    * @return diameter
    */
   public int getDiameter() {
      return this.diameter;
   }
   /**
    * getter for depth
    * @return depth
    */
   public double getDepth() {
      return this.depth;
   }
   /**
	* getter for length
    * @return length
    */
   public double getLength() {
      return this.length;
   }
   /**
    * getter for startMan
    * @return id of the manhole, where section begins
    */
   public String getStartMan() {
   	return this.startMan;
   }
   /**
	* getter for endMan
	* @return id of the manhole, where section ends
	*/
   public String getEndMan() {
   	return this.endMan;
   }   
   /**
    * setter for id
    * @param id(String) of the section
    */
   public void setId(String id) {
      this.id = id;
   }
   /**
	* setter for diameter
    * @param diameter (int) of the section
    */
   public void setDiameter(int diameter) {
      this.diameter = diameter;
   }
   /**
	* setter for depth
    * @param depth (double) of the section
    */
   public void setDepth(double depth) {
      this.depth = depth;
   }
   /**
	* setter for length
    * @param length (double) of the section
    */
   public void setLength(double length) {
      this.length = length;
   }
   /**
    * setter for startman
    * @param startMan (id of the manhole, where section begins)
    */
   public void setStartMan(String startMan) {
   	this.startMan = startMan;
   }   
   /**
	 * setter for endman
	 * @param endMan (id of the manhole, where section ends)
	 */
   public void setEndMan(String endMan) {
   	this.endMan = endMan;
   }		
	 
}
