package de.dallaria.quantitycalculation.beans;

/**
 * Bean for a manhole
 */
public class Manhole {
   /**
    * id is null until setId runs. CostItems.compare calls length() on it, so it must be set before
    * the manhole is added to a CostItems list.
    */
   private String id=null;
   private int diameter=0;
   private double height=0;

   /**
    * Inits the bean
    */
   public Manhole(){

   }

   /**
    * concatenates the leading S to the id and returns it
    * @return id with symbol (String)
    */
    public String getIdWithSymbol(){
    	// CostItems looks items up by this prefixed form, e.g. id "01" gives "S01". A null id
    	// gives "Snull".
    	return (new StringBuffer().append("S").append(this.id).toString());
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
    * getter for height
    * @return height 
    */
   public double getHeight() {
      return this.height;
   }
   
   /**
    * setter for id
    * @param id (String)
    */
   public void setId(String id) {
      this.id = id;
   }
   /**
    * setter for diameter
    * @param diameter (int)
    */
   public void setDiameter(int diameter) {
      this.diameter = diameter;
   }
   /**
    * setter for height
    * @param height (double)
    */
   public void setHeight(double height) {
      this.height = height;
   }

}
