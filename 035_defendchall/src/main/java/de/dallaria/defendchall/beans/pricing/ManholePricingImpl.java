/*
 * Prices one manhole from its depth and adjacent-section count, which come from Manhole, together
 * with rates read from dbMap by key. Each calc method writes one field, and some methods read
 * fields that other methods write, so the call order matters. calcDitchDepth must run before
 * calcShuttering, calcExcavation and calcLaborCost, and calcLaborCost must run before
 * calcManholePrice. calcSurfacing and calcManholeBodyHeight read no computed field, so they can
 * run at any point.
 */
package de.dallaria.defendchall.beans.pricing;

import de.dallaria.defendchall.beans.Manhole;
import de.dallaria.defendchall.beans.ManholePricing;
import de.dallaria.defendchall.beans.Pricing;

import org.apache.log4j.Logger;

public class ManholePricingImpl extends Manhole implements ManholePricing, Pricing {
 
  // Logging
  public final static Logger log = Logger.getLogger(ManholePricingImpl.class);
  
  /**
   * The two breadth fields are changed only through their setters, because the calc methods read
   * the breadths gbschacht and gbhaltung from dbMap.
   */
  private double ditchBreadthMan;
  private double ditchBreadthSection;
  private double ditchDepth;
  private double manholeBodyHeight;
  private double excavation;
  private double surfacing;
  private double shuttering;
  private double laborCost;
  private double totalCostManhole;

  public double getExcavation() {
    return excavation;
  }

  public double getDitchBreadthMan() {
    return ditchBreadthMan;
  }
  
  public double getDitchBreadthSection() {
    return ditchBreadthSection;
  }
  
  public double getDitchDepth() {
    return ditchDepth;
  }
  
  public double getManholeBodyHeight() {
    return manholeBodyHeight;
  }
  
  public double getSurfacing() {
    return surfacing;
  }
  
  public double getShuttering() {
    return shuttering;
  }
  
  public double getLaborCost() {
    return laborCost;
  }
  
  public double getTotalCostManhole() {
    return totalCostManhole;
  }
  
  public void setExcavation(double excavation) {
    this.excavation = excavation;
  }
  
  public void setDitchBreadthMan(double ditchBreadthMan) {
    this.ditchBreadthMan = ditchBreadthMan;
  }
  
  public void setDitchBreadthSection(double ditchBreadthSection) {
    this.ditchBreadthSection = ditchBreadthSection;
  }
  
  public void setDitchDepth(double ditchDepth) {
    this.ditchDepth = ditchDepth;
  }

  public void setManholeBodyHeight(double manholeBodyHeight) {
    this.manholeBodyHeight = manholeBodyHeight;
  }

  public void setSurfacing(double surfacing) {
    this.surfacing = surfacing;
  }

  public void setShuttering(double shuttering) {
    this.shuttering = shuttering;
  }

  public void setLaborCost(double laborCost) {
    this.laborCost = laborCost;
  }

  public void setTotalCostManhole(double totalCostManhole) {
    this.totalCostManhole = totalCostManhole;
  }

  public void calcDitchDepth() {
    // The depth is extended by twice schachtub/1000 and rounded up to a whole number. For example,
    // depth 2.3 and schachtub 150 give 2.3+0.3=2.6, which becomes 3.0.
    ditchDepth = Math.ceil(super.getDepth()+2.0*dbMap.getDouble("schachtub")/1000.0); 
  }
  
  public void calcManholeBodyHeight() {
    // The result is not rounded. For example, depth 2.3, schachtub 150 and schachtua 100 give
    // 2.3+0.15-0.1=2.35.
    manholeBodyHeight = super.getDepth()+dbMap.getDouble("schachtub")/1000.0-
                        dbMap.getDouble("schachtua")/1000.0;
  }
  
  public void calcShuttering() {
    log.debug(" *** Enter shuttering *** ");
    double Sb = this.getDbMap().getDouble("gbschacht");
    double Hb = this.getDbMap().getDouble("gbhaltung");
    double St = this.getDitchDepth();
    double price = this.getDbMap().getDouble("verbau");
    
log.debug("schachtbr="+Sb);
log.debug("haltungbr="+Hb);
log.debug("tiefe="+St);
    
    // The shuttered area shrinks as more sections join the manhole. With Sb=2, Hb=1 and St=3, one
    // section gives (6-1)*3=15, two give 2*1*3=6, three give 3 and four give 0.
    if (this.getAdjacentSections() == 1) {
      shuttering = (3.0 * Sb - Hb) * St;
    } else if (this.getAdjacentSections() == 2) {
log.debug("adjSec is 2");
      shuttering = 2.0*(Sb - Hb)*St;
log.debug("shuttering="+this.shuttering);
    } else if (this.getAdjacentSections() == 3) {
      shuttering = (Sb - Hb) * St;
    } else if (this.getAdjacentSections() == 4) {
      shuttering = 0.0;
    } else
      log.fatal("Wrong Number of adjacent sections in calcShuttering()");
log.debug("Shuttering is="+shuttering);
    // The area is scaled by the verbau rate, so shuttering ends up as a cost rather than an area.
    shuttering *= price;
  }

  public void calcExcavation() {
    log.debug(" *** Enter excavation ***");
    double Sb = this.getDbMap().getDouble("gbschacht");
    double Hb = this.getDbMap().getDouble("gbhaltung");
    double St = this.getDitchDepth(); 
    double price = this.getDbMap().getDouble("erdaushub");
log.debug("Sb="+Sb);
log.debug("Hb="+Hb);
log.debug("St="+St);    
    
    // The dug volume shrinks with each adjoining section. With Sb=2, Hb=1 and St=3, one section
    // gives (4-1)*3=9, two give 2*1*3=6, three give 1*1.5*3=4.5 and four give 1*1*3=3.
    if (this.getAdjacentSections() == 1) {
      excavation = (Sb*Sb - (Sb/2.0)*Hb) * St;
    } else if (this.getAdjacentSections() == 2) {
log.debug("Adj Sec=2");
      excavation = Sb*(Sb-Hb)*St;
    } else if (this.getAdjacentSections() == 3) {
      excavation = (Sb-Hb)*(Sb-(Hb/2.0))*St;
    } else if (this.getAdjacentSections() == 4) {
      excavation = ((Sb-Hb)*(Sb-Hb))*St;
    } else
      log.fatal("Wrong Number of adjacent sections in calcExcavation()");
log.debug("Excavation is="+excavation);    
    // The volume is scaled by the erdaushub rate, so the field holds a cost.
    excavation *= price;
  }
  
  public void calcSurfacing() {
    
    double Sb = this.getDbMap().getDouble("gbschacht");
    double Hb = this.getDbMap().getDouble("gbhaltung");
    double costSur = this.getDbMap().getDouble("strassenab");
    int adjSec = this.getAdjacentSections();
    // Half a section-breadth strip is taken off the square manhole area for each adjoining
    // section. With Sb=2, Hb=1 and two sections, the area is 4-2=2, which is then multiplied by
    // strassenab.
    double asec=Sb*(Hb/2.0)*adjSec;
    double aman=Math.pow(Sb,2.); 
    surfacing = (aman-asec)*costSur;
  }
  
  public void calcLaborCost() {
    
    double fix = this.getDbMap().getDouble("fixlohn");
    double depthCost = this.getDbMap().getDouble("tiefelohn");
    
    // Labor is a fixed amount plus a rate per unit of ditch depth. For example, fix 100, rate 20
    // and depth 3.0 give 160.
    laborCost = fix + depthCost*this.getDitchDepth();
  }
  
  public void calcManholePrice() {
    
    double manholeGround = this.getDbMap().getDouble("schachtunter");
    double bonus = this.getDbMap().getDouble("zulagen");
    double costSa = this.getDbMap().getDouble("kostensa");
    double manholeCover = this.getDbMap().getDouble("schachtab");
    // The zulagen rate is charged once for each feature counted by calcBonus, so 2 features at 50
    // add 100. Excavation, shuttering and surfacing are not part of this sum.
    totalCostManhole = manholeGround + calcBonus()*bonus + costSa 
                       + manholeCover + this.getLaborCost();
  }

  /**
   * The percent is taken as a fraction, so calcPercent(200, 0.1) returns 20.
   */
  public double calcPercent(double sum, double percent) {
    return sum*percent;
  }

  // Number of manhole features that each add a bonus charge
  private int calcBonus() {
    
    int i = 0;
    
    if (this.isAdditionalBranch()) {
      i++;
    }
    if (this.isFlowAngled()) {
      i++;
    }
    if (this.isFreeFall()) {
      i++;
    }
    if (this.isSwappedDim()) {
      i++;
    }
    return i;
  }
}
