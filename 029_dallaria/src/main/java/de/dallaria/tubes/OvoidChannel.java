/*
 * Computes free-surface flow in an egg-shaped (ovoid) profile whose section is built from a small
 * sole arc, two wide side arcs and a crown arc, with total height 1.5·diam. berechne picks one
 * unknown (slope, depth, diam or discharge) from a combo value and solves it by a bracketing
 * secant iteration. It then fills the other hydraulic results, each step reading fields set by
 * earlier steps. Geometry is computed for one half of the symmetric section and doubled. Most calc
 * methods read and write the inherited state fields, while their lowercase twins take depth and
 * diam as arguments and return a value, so iterations can probe trial values without touching
 * state.
 */
package de.dallaria.tubes;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Eiprofil (Sohlengewoelbe-Profil):
 * Es handelt sich hierbei  um einen Rohrduchfluss unter
 * Freispiegelgefälle
 *
 */
public class OvoidChannel extends Tubes{


	private static Log _log = LogFactory.getLog(OvoidChannel.class);

  /**
   * Zusätzliche Attribute nur für Eiprofil
   */
  double velocityFull = 0.;

  /**
   * Sets no inputs; they must be assigned before berechne is called.
   */
  public OvoidChannel() {}

  /**
   * Stores the six inputs unchanged; diam is the widest width of the section (reached at depth
   * 2·radius), while the height is 3·radius.
   */
  public OvoidChannel(double roughH, double kinV, double slope, double depth,
                      double diam, double discha) {
    this.roughH = roughH;
    this.kinV = kinV;
    this.slope = slope;
    this.depth = depth;
    this.diam = diam;
    this.discha = discha;

  }

  /**
   * comboWert selects the unknown: 2 slope, 3 depth, 4 diam, 5 discharge; any other value computes
   * nothing. Order inside a branch matters: calcHydrRad reads flowArea and wettedPerimeter,
   * calcVelocity reads hydrRad, and velocity feeds Reynolds number, velocity head, specific energy
   * and Froude number. calcFroudeCircle also needs topWidth, and calcCritSlope reads the stored
   * discharge.
   */
  public void berechne(int comboWert) {

    _log.debug("values in ovoidchanel #####  discha"+ discha + " roughH "+ roughH
    		+ " diam "+ diam + " slope "+slope + " kinV "+ kinV +" combobox "+ comboWert);

    // Depth and discharge are given; calcSlope runs before calcVelocity so the velocity uses the
    // solved slope.
    if (comboWert == 2) { //slope gesucht

      calcFlowArea();
      calcWettedPerimeter();
      calcHydrRad();
      calcSlope();
      calcPercentFull();
      calcVelocity();
      calcVelocityHead();
      calcReynoldsNumb();
      calcTopWidth();
      calcSpecificEnergy();
      calcFroudeCircle();
      // Logs a depth solved from the now-known slope without storing it; the depth field keeps its
      // given value.
      _log.debug("Cicle Depth Tiefe: " + circleDepth(discha, diam, roughH, slope));
      calcCritSlope();
      calcDischaFull();
    }

    if (comboWert == 3) { //depth gesucht

      // Depth is solved first because the geometry and every later step read the depth field.
      calcCircleDepth(discha, diam, roughH, slope);

      calcFlowArea();
      calcWettedPerimeter();
      calcHydrRad();
      calcPercentFull();
      calcVelocity();
      calcVelocityHead();

      calcReynoldsNumb();
      calcTopWidth();
      calcSpecificEnergy();
      calcFroudeCircle();

      calcCritSlope();
      calcDischaFull();
    }

    // calcDiam sizes the profile so it runs just full at discha; the given depth is then evaluated
    // in the resized section.
    if (comboWert == 4) { //diam gesucht
      calcDiam();

      calcFlowArea();
      calcWettedPerimeter();
      calcHydrRad();
      calcPercentFull();
      calcVelocity();
      calcVelocityHead();
      calcReynoldsNumb();

      calcTopWidth();
      calcSpecificEnergy();
      calcFroudeCircle();
      _log.debug("Cicle Depth Tiefe: " + circleDepth(discha, diam, roughH, slope));
      calcCritSlope();

    }

    // Geometry comes from the given depth and diam; calcDischa must follow calcHydrRad and
    // calcFlowArea and precede calcCritSlope, which reads the discharge through getDischa.
    if (comboWert == 5) { //discha gesucht
      calcFlowArea();
      calcWettedPerimeter();
      calcHydrRad();
      calcTopWidth();
      calcDischa();
      calcVelocity();
      calcReynoldsNumb();
      calcFroudeCircle();
      calcSpecificEnergy();
      calcVelocityHead();
      calcPercentFull();
      calcDischaFull();
      calcCritSlope();
    }

  }

  /**
   * Reduced pass: solves depth from the current discharge, then fills area, perimeter, fill ratio,
   * hydraulic radius and velocity; calcPercentFull needs only flowArea, so it may run before
   * calcHydrRad.
   */
  public void berechneTabelle() {
    calcCircleDepth(discha, diam, roughH, slope);
    calcFlowArea();
    calcWettedPerimeter();
    calcPercentFull();
    calcHydrRad();
    calcVelocity();
  }

  /**
   * Berechnung des benetzten Umfangs nach Eiprofil
   * Bereiche: Sohle, Kämpfer, Scheitel
   * @param depth
   * @param diam
   * @return
   */
  public double wettedPerimeter(double depth, double diam) {

    double wettedP = 0.;
    double radius = diam / 2;

    // alpha is the angle whose cosine is 0.8; with the arcs below, the sole and side arcs meet at
    // depth hSohle = radius/5, where both give half width 0.4·radius.
    double alpha = Math.acos(0.8);
    double hSohle = radius / 5;

    if (depth < 0) {
      wettedP = 0.;
    } else if (depth >= 0 && depth < hSohle) {
      // Sole arc of radius radius/2 centred radius/2 above the invert; kappa is the wetted half
      // angle. Example with diam 1: radius 0.5, depth 0.05 gives kappa = acos(0.2/0.25) ≈ 0.6435
      // and a half length of 0.161, doubled to 0.322.
      double kappa = Math.acos( (radius / 2 - depth) / (radius / 2));
      wettedP = (radius / 2) * (kappa);
    } else if (depth >= hSohle && depth < (2 * radius)) {
      // Side arc of radius 3·radius; gamma falls from alpha at hSohle to 0 at 2·radius. With diam
      // 1, depth 0.1 gives gamma = asin(0.9/1.5) = alpha, so the side term starts at zero and the
      // perimeter stays continuous.
      double gamma = Math.asin( (2 * radius - depth) / (3 * radius));
      wettedP = (radius / 2) * (Math.PI / 2 - alpha) + 3 * radius *
          (alpha - gamma);
    } else if (depth >= 2 * radius) {
      // Crown arc of radius radius centred at depth 2·radius; beta reaches π/2 at the top
      // (3·radius) and is held there for deeper input.
      double beta;
      if (depth < (3. * radius)) {
        beta = Math.asin( (depth - 2 * radius) / radius);
      } else {
        beta = Math.PI / 2;
      }
      wettedP = (radius / 2) * (Math.PI / 2 - alpha) + 3 * radius * alpha +
          beta * radius;
    }
    // The branches above measure one half of the symmetric profile.
    wettedP = wettedP * 2.;

    return wettedP;
  }

  /**
   * Berechnung der Fliessfläche beim Eiprofil
   * @param depth
   * @param diam
   * @return
   */
 private double flowArea(double depth, double diam) {
   double flowA = 0.;

   double gamma = 0.0;
   double so = 0.0;
   double ka = 0.0;
   double sc = 0.0;
   double radius = diam / 2;

   double alpha = Math.acos(0.8);
   double hSohle = radius / 5;

   // The half area is the sole segment plus the side part plus the crown part, each filled up to
   // depth; a lower zone gets a depth above its top and so returns its full share.
   if (depth > 0 && depth < hSohle) {
     so = sohlenFlaeche(depth,radius,alpha,hSohle);
   } else if (depth >= hSohle && depth < (2 * radius)) {
     gamma = Math.asin( (2 * radius - depth) / (3 * radius));
     so = sohlenFlaeche(depth,radius,alpha,hSohle);
     ka = kaempferFlaeche(depth,radius,alpha,gamma,hSohle);
   } else if (depth >= (2 * radius) && depth < 3 * radius) {

     so = sohlenFlaeche(depth,radius,alpha,hSohle);
     ka = kaempferFlaeche(depth,radius,alpha,gamma,hSohle);

     sc = scheitelFlaeche(depth,radius);
   } else {

     // The section is treated as full here, so every part is evaluated at 3·radius.
     so= sohlenFlaeche(3*radius,radius,alpha,hSohle);
     ka= kaempferFlaeche(3*radius,radius,alpha,gamma,hSohle);
     sc= scheitelFlaeche(3*radius,radius);

   }

   flowA = (so + ka + sc)*2;
   return flowA;
 }

 /**
  * speichert die Fliessfläche in flowArea
  */
 private void calcFlowArea() {
   // Same zones as flowArea, but on the depth and diam fields; a depth of zero or less matches no
   // branch and leaves the area 0. gamma stays 0 above 2·radius, where kaempferFlaeche does not
   // read it.
   double gamma = 0.0;
   double so = 0.0;
   double ka = 0.0;
   double sc = 0.0;
   double radius = diam / 2;

   double alpha = Math.acos(0.8);
   double hSohle = radius / 5;

   if (depth > 0 && depth < hSohle) {
     so = sohlenFlaeche(depth,radius,alpha,hSohle);
   } else if (depth >= hSohle && depth < (2 * radius)) {
     gamma = Math.asin( (2 * radius - depth) / (3 * radius));
     so = sohlenFlaeche(depth,radius,alpha,hSohle);
     ka = kaempferFlaeche(depth,radius,alpha,gamma, hSohle);
   } else if (depth >= (2 * radius) && depth < 3 * radius) {

     so = sohlenFlaeche(depth,radius,alpha,hSohle);
     ka = kaempferFlaeche(depth,radius,alpha,gamma,hSohle);

     sc = scheitelFlaeche(depth,radius);
   } else if (depth >= 3 * radius) {

     so= sohlenFlaeche(3*radius,radius,alpha,hSohle);
     ka= kaempferFlaeche(3*radius,radius,alpha,gamma,hSohle);
     sc= scheitelFlaeche(3*radius,radius);
   }
   flowArea = (so + ka + sc)*2;

 }

 /**
  * Berechnung der Sohlenfläche
  * @param depth
  * @param radius
  * @param alpha
  * @param hSohle
  * @return
  */
  private double sohlenFlaeche(double depth, double radius,double alpha, double hSohle){
    double kappa = 0.0;
    if (depth > hSohle) {
      // Above hSohle the sole segment is complete, with its half angle fixed at π/2 − alpha.
      kappa = Math.PI / 2 - alpha;
    } else {
      kappa = Math.acos( (radius / 2 - depth) / (radius / 2));
    }
    // Half of a circular segment of radius radius/2 and central angle 2·kappa, since a segment's
    // area is R²/2·(θ − sin θ).
    double so = .25 * Math.pow(radius / 2, 2) * (2 * kappa - Math.sin(2 * kappa));
    return so;
  }

  /**
   * Berechnung der Kämpferfläche
   * @param depth
   * @param radius
   * @param alpha
   * @param gamma
   * @param hSohle
   * @return
   */
  private double kaempferFlaeche(double depth,double radius, double alpha, double gamma, double hSohle){
    double ka = 0.0;
    double h;
    // fc = 0.4·radius, the half width where the sole and side arcs meet.
    double fc = (radius / 2) * Math.sin(Math.PI / 2 - alpha);
    if (depth >= (2 * radius)) {
      h = (2 * radius - hSohle);
      // A trapezoid between half width fc at hSohle and half width radius at 2·radius, plus the
      // segment between that chord and the 3·radius arc, with angle alpha.
      ka = (fc + radius) * h / 2 +
          .5 * (Math.pow(3 * radius, 2) * (alpha - Math.sin(alpha)));
    } else {
      h = (depth - hSohle);
      // Same split up to depth: 3·radius·cos(gamma) − 2·radius is the half width at depth, and the
      // segment angle shrinks to alpha − gamma.
      ka = ( (3 * radius * Math.cos(gamma)) - (2 * radius) + fc) / 2 * (h) +
          .5 * (Math.pow(3 * radius, 2) *
                (alpha - gamma - Math.sin(alpha - gamma)));
    }
    return ka;
  }

  /**
   * Berechnung der Scheitelfläche
   * @param depth
   * @param radius
   * @return
   */
  private double scheitelFlaeche(double depth, double radius){
    double beta = 0.0;
    double sc;
    if (depth >= (3 * radius)) {
      // A full crown is a quarter of the circle of radius radius, i.e. half of the top semicircle.
      sc = Math.PI * Math.pow(radius, 2) / 4;
    } else {
      // Sector of angle beta plus the triangle from the centre at depth 2·radius to the water
      // line, where the half width is radius·cos(beta).
      beta = Math.asin( (depth - 2 * radius) / radius);
      sc = .5 * (beta) * Math.pow(radius, 2) +
          (depth - (2 * radius)) * (radius * Math.sin(Math.PI / 2 - beta)) / 2;
    }
    return sc;
  }

  /**
   * Berechnung des Benetzen Umfangs
   */
  private void calcWettedPerimeter() {
   // Same zones as wettedPerimeter, on the fields; the last branch writes the full crown arc
   // π/2·radius directly instead of clamping beta.
   double radius = diam / 2;

   double alpha = Math.acos(0.8);
   double hSohle = radius / 5;

   if (depth < 0) {
     wettedPerimeter = 0.;
   } else if (depth < hSohle) {
     double kappa = Math.acos( (radius / 2 - depth) / (radius / 2));
     wettedPerimeter = (radius / 2) * (kappa);
   } else if (depth >= hSohle && depth < (2 * radius)) {
     double gamma = Math.asin( (2 * radius - depth) / (3 * radius));
     wettedPerimeter = (radius / 2) * (Math.PI / 2 - alpha) + 3 * radius *
         (alpha - gamma);
   } else if (depth >= (2 * radius) && depth < (radius * 3)) {
     double beta = Math.asin( (depth - 2 * radius) / radius);
     wettedPerimeter = (radius / 2) * (Math.PI / 2 - alpha) + 3 * radius *
         alpha + beta * radius;
   } else {
     wettedPerimeter = (radius / 2) * (Math.PI / 2 - alpha) + 3 * radius *
         alpha + Math.PI / 2 * radius;
   }
   wettedPerimeter = wettedPerimeter * 2.;
 }

 /**
  * Berechnung des hydraulischen Radius
  */
 private void calcHydrRad() {
   // Needs calcFlowArea and calcWettedPerimeter for the current depth and diam; non-positive depth
   // returns 0 instead of dividing 0 by 0.
   if (depth <= 0) {
     hydrRad = 0.;
   } else {

     hydrRad = getFlowArea() / getWettedPerimeter();
   }
 }

  /**
   * Berechnung des hydraulischen Radius
   * Parameter : Tiefe und Durchmesser
   * @return
   */
  private double hydrRad(double depth, double diam) {
    double h;
    if (depth <= 0) {
      h = 0.;
    } else {
      h = flowArea(depth, diam) / wettedPerimeter(depth, diam);
    }
    return h;
  }

 /**
  * Kreisgleichung
  * x = Math.sqrt(Math.pow(r,2)-Math.pow(y-ym, 2))+xm
  * xm, ym Koordinaten des Mittelpunkts
  * r Radius
  */
 private double kreisRaul(double xm, double ym, double radius, double y){
   double x;
   // Returns the right-hand x of the circle at height y; callers pass centres on or left of the
   // axis, so this is a half width. Example: centre (0, 1), radius 0.5, y = 1.25 gives √0.1875 ≈
   // 0.433.
   x= Math.sqrt(Math.pow(radius, 2)-Math.pow(y-ym, 2))+xm;
   return x;
 }

 /**
  * Berechnung der breitesten Stelle des Wasserspiegel
  */
 private void calcTopWidth() {
   double radius = diam / 2;
   double alpha = Math.acos(0.8);
   double hSohle = radius / 5;

   // Each branch uses the circle bounding that zone: sole centred at (0, radius/2), side at
   // (−2·radius, 2·radius), crown at (0, 2·radius). The result is doubled for both halves; depth
   // outside the profile gives 0.
   if (depth > 0 && depth < hSohle) {
     topWidth = kreisRaul(0,(radius/2),radius/2,depth);
   } else if (depth >= hSohle && depth < (2 * radius)) {

     topWidth = kreisRaul(-2*radius,2*radius,3*radius,depth);
   }else if (depth >= (2 * radius) && depth <= (3 * radius)) {

     topWidth = kreisRaul(0,2*radius,radius,depth);
   }else{
     topWidth = 0.0;
   }
   topWidth = 2 * topWidth;

 }

 /**
  * Width of the water surface at the given depth.
  */
 private double topWidth(double depth, double diam) {
   double topW;
   double radius = diam / 2;

   double alpha = Math.acos(0.8);
   double hSohle = radius / 5;

   // Stateless twin of calcTopWidth, used by froudeCircle at trial depths.
   if (depth > 0 && depth < hSohle) {
     topW = kreisRaul(0,(radius/2),radius/2,depth);
   } else if (depth >= hSohle && depth < (2 * radius)) {

     topW = kreisRaul(-2*radius,2*radius,3*radius,depth);
   }else if (depth >= (2 * radius) && depth < (3 * radius)) {

     topW = kreisRaul(0,2*radius,radius,depth);
   }else{
     topW = 0.0;
   }
   topW = 2 * topW;
   return topW;
 }

  /**
   * Berechnet den Durchfluss Discha
   */
  private void calcDischa() {

    // Q = v·A with v from the Prandtl-Colebrook law written with hydraulic diameter 4·R1. R3 =
    // √(2g·R1·slope) is half of √(2g·4R1·slope), hence the factor −4 and the terms 8·R1·R3 and
    // 14.84·R1. g is read as the constant GRAV_CONS.
    if (depth <= 0) {
      discha = 0.0;
    } else {
      double R1 = getHydrRad();
      double R2 = getFlowArea();
      double R3 = Math.sqrt(2 * getLc().getValueOfConstant("GRAV_CONS")) * Math.sqrt(R1 * slope);
      // log10 is formed as ln(x)/ln(10).
      discha = -4. *(Math.log(2.51*kinV/(8* R1 * R3)+roughH/R1/14.84)/Math.log(10))*R3*R2;
    }

  }

  /**
   * Berechnet den Durchfluss Discha nach Formel
   * @param depth
   * @param diam
   * @param slope
   * @param roughH
   * @param kinV
   * @return discha
   */
  private double discha(double depth, double diam, double slope, double roughH, double kinV) {

    // Stateless twin used by the solvers at trial depth, slope or diam; depth 0 returns 0, which
    // circleDepth relies on for its lower bracket.
    double d;
    if (depth <= 0) {
      d = 0.0;
    } else {
      double R1 = hydrRad(depth, diam);
      double R2 = flowArea(depth, diam);
      double R3 = Math.sqrt(2 * getLc().getValueOfConstant("GRAV_CONS")) * Math.sqrt(R1 * slope);
      d = -4. *(Math.log(2.51*kinV/(8* R1 * R3)+roughH/R1/14.84)/Math.log(10))*R3*R2;
    }
    return d;

  }

  /**
   * Berechnung der Rauhigkeitsformel
   * @param depth
   * @param diam
   * @param slope
   * @param roughH
   * @param kinV
   * @return
   */
  private double velocity(double depth, double diam, double slope, double roughH, double kinV) {
    // Same law as discha without the area factor, used by calcCritSlope at trial depths and
    // slopes.
    double v = 0.0;
    if (depth <= 0) {
      v = 0.0;
    } else {
      double R1 = hydrRad(depth, diam);
      double R2 =
          Math.sqrt(2 * getLc().getValueOfConstant("GRAV_CONS")) * Math.sqrt(R1 * slope);
      v = -4. *(Math.log(2.51*kinV/(8* R1 * R2)+roughH/R1/14.84)/Math.log(10))*R2;
    }
    return v;
  }

  /**
   * Berechung der Rauhigkeitsformel mit anschliessender Speicherung in velocity
   */
  private void calcVelocity() {
    // Uses the stored hydrRad and slope, so it must follow calcHydrRad and, when slope is the
    // unknown, calcSlope.
    if (depth <= 0) {
      velocity = 0.0;
    } else {
      double R1 = getHydrRad();
      double R2 =
          Math.sqrt(2 * getLc().getValueOfConstant("GRAV_CONS")) * Math.sqrt(R1 * slope);
      velocity = -4. *(Math.log(2.51*kinV/(8* R1 * R2)+roughH/R1/14.84)/Math.log(10))*R2;
    }
  }

  /**
   * Berechnung der Reynoldszahl
   * Re = 4 * v * R / kinV
   */
  private void calcReynoldsNumb() {
    // Uses 4·hydrRad as the length scale, matching the flow law; velocity must be computed first.
    reynoldsNumb = 4. * velocity * hydrRad / kinV;
  }

  /**
   * Berechnung der Froude-Zahl mit Prof_Hy = Fliessfläche / Breite am Wasserspiegel
   * @param v
   * @param d
   * @param di
   * @return
   */
  private double froudeCircle(double v, double d, double di) {
    // Hydraulic mean depth A/B, both taken at depth d.
    double Prof_Hy = flowArea(d, di) / topWidth(d, di);
    // v/√(g·A/B); calcCritSlope subtracts 1 so that critical flow becomes a root.
    double f = v / Math.sqrt(getLc().getValueOfConstant("GRAV_CONS") * Prof_Hy);
    return f;
  }

  private void calcFroudeCircle() {
    // Reads the stored area and top width, so calcFlowArea and calcTopWidth must already have run.
    double Prof_Hy = flowArea / topWidth;
    froudeCircle = velocity / Math.sqrt(getLc().getValueOfConstant("GRAV_CONS") * Prof_Hy);
  }

  /**
   * Berechnung der spezifischen Energie E = v²/(2g) + h
   */
  private void calcSpecificEnergy() {
    // Equals velocityHead + depth and needs the current velocity.
    specificEnergy = Math.pow(velocity, 2) / (2 * getLc().getValueOfConstant("GRAV_CONS")) + depth;
  }

  /**
   * Berechnung der Auslastung Auslastung =flowArea/flowArea(3*diam,diam)
   */
  private void calcPercentFull() {
    // flowArea(3·diam, diam) is the full area because any depth from 3·radius up is clamped, so
    // half the full area gives 0.5; this is a ratio of areas, not of depths.
    percentFull = flowArea / flowArea(3 * diam, diam);
  }

  /**
   * Geschwindigkeitshöhe
   */
  private void calcVelocityHead() {
    velocityHead = Math.pow(velocity, 2) / (2 * getLc().getValueOfConstant("GRAV_CONS"));
  }

  /**
   * Berechnung des Maximalen Durchflusses bei 3/2D
   */
  private void calcDischaFull() {

    double R1 = 0.0;
    double R2 = 0.0;
    double R3 = 0.0;
    // 3·diam/2 equals 3·radius, the crown top, so R1 and R2 are full-section values.
    R1 = hydrRad( (3. * diam) / 2, diam);
    R2 = flowArea( (3. * diam) / 2, diam);
    R3 = Math.sqrt(2 * getLc().getValueOfConstant("GRAV_CONS")) * Math.sqrt(R1 * slope);
    dischaFull = -4. *(Math.log(2.51*kinV/(8*R1*R3)+roughH/R1/14.84)/Math.log(10))*R3*R2;
  }

  /**
   * überladene Funktion
   * Berechung des Maximum Durchlusses nach
   * Prandtl-Colebrook-Gleichung
   * @param diam
   * @return
   */
  private double calcDischaFull(double diam){

    double R1 = 0.0;
    double R2 = 0.0;
    double R3 = 0.0;
    // Geometry comes from the parameter diam, but slope, roughH and kinV come from the fields;
    // calcDiam varies diam through this method.
    R1 = hydrRad( (3. * diam) / 2, diam);
    R2 = flowArea( (3. * diam) / 2, diam);
    R3 = Math.sqrt(2 * getLc().getValueOfConstant("GRAV_CONS")) * Math.sqrt(R1 * slope);
    double d = -4. *(Math.log(2.51*kinV/(8*R1*R3)+roughH/R1/14.84)/Math.log(10))*R3*R2;
    return d;
  }

  /**
   * Berechnung der max Geschwindigkeit bei voller Auslastung
   */
  private void calcVelocityFull() {
    double R1 = 0.0;
    double R3 = 0.0;
    // Full-section hydraulic radius, with the flow law applied without the area factor.
    R1 = hydrRad( (3 * diam) / 2, diam);
    R3 = Math.sqrt(2 * getLc().getValueOfConstant("GRAV_CONS")) * Math.sqrt(R1 * slope);
    velocityFull = -4. *(Math.log(2.51*kinV/(8*R1*R3)+roughH/R1/14.84)/Math.log(10))* R3;
  }

  /**
   * Berechnung der max Geschwindigkeit bei voller Auslastung
   * @param diam
   * @param slope
   * @param roughH
   * @param kinV
   * @return
   */
  private double velocityFull(double diam, double slope, double roughH, double kinV) {
    double R1 = 0.0;
    double R3 = 0.0;
    R1 = hydrRad( (3 * diam) / 2, diam);
    R3 = Math.sqrt(2 * getLc().getValueOfConstant("GRAV_CONS")) * Math.sqrt(R1 * slope);
    double v = -4. *(Math.log(2.51*kinV/(8*R1*R3)+roughH/R1/14.84)/Math.log(10))* R3;
    return v;
  }

  /**
   * durch numerische Rechnung
   * iteriert über discha und vergleicht mit q
   * x2=gesuchter Wert
   * @param q
   * @param d
   * @param rH
   * @param s
   * @return
   */

  private double circleDepth(double q, double d, double rH, double s) {
    double s12 = 0.0;
    double x1 = 0.00;
    // Brackets depth between 0, where discha returns 0 so F1 = −q, and 0.84 of the height 3·diam/2
    // taken from the diam field.
    double x2 = .84 * (3 * diam / 2);
    double F2 = 0.0;
    int cont = 0;
    double F1 = discha(x1, d, s, rH, kinV) - q;
    F2 = discha(x2, d, s, rH, kinV) - q;
    while (Math.abs(x2 - x1) > 1e-5) {
      // Secant slope through the two current points gives the next estimate x3.
      s12 = (F2 - F1) / (x2 - x1);
      double x3 = x2 - F2 / s12;
      double F3 = discha(x3, d, s, rH, kinV) - q;
      // On a sign change against F2, the old x2 becomes the other bracket end; otherwise x1 is
      // kept and F1 is scaled by F2/(F2+F3) (Pegasus rule), so the kept end cannot stall the
      // secant.
      if (F3 * F2 <= 0) {
        x1 = x2;
        x2 = x3;
        F1 = F2;
        F2 = F3;
      } else {
        x2 = x3;
        F1 *= F2 / (F2 + F3);
        F2 = F3;
      }
      cont++;
      // Stops after 101 steps and returns the latest estimate even if the 1e-5 tolerance was not
      // reached.
      if (cont > 100) {
        break;
      }
    }

    return x2;
  }

  private void calcCircleDepth(double q, double d, double rH, double s) {
    double s12 = 0.0;
    // Same solver as circleDepth, but the lower bracket starts at 0.05 and the result is stored in
    // depth for the following geometry steps.
    double x1 = 0.05;
    double x2 = .84 * (3 * diam / 2);
    double F2 = 0.0;
    int cont = 0;
    double F1 = discha(x1, d, s, rH, kinV) - q;
    F2 = discha(x2, d, s, rH, kinV) - q;
    while (Math.abs(x2 - x1) > 1e-5) {
      s12 = (F2 - F1) / (x2 - x1);
      double x3 = x2 - F2 / s12;
      double F3 = discha(x3, d, s, rH, kinV) - q;
      if (F3 * F2 <= 0) {
        x1 = x2;
        x2 = x3;
        F1 = F2;
        F2 = F3;
      } else {
        x2 = x3;
        F1 *= F2 / (F2 + F3);
        F2 = F3;
      }
      cont++;
      if (cont > 100) {
        break;
      }

    }
    depth = x2;
  }

  /**
   * Bestimmt Grenzgefälle und Grenztiefe (Froude-Zahl = 1) nach Sekanten Methode
   */
  private void calcCritSlope() {

    int anz = 0;
    double slop1 = 0.001;
    double slop2 = 0.05;
    double slop3 = 0.0;
    double froude1 = 0.0;
    double froude2 = 0.0;
    double froude3 = 0.0;
    double delta12 = 0.0;
    double dep1 = 0.0;
    double dep2 = 0.0;
    double dep3 = 0.0;
    double v1 = 0.0;
    double v2 = 0.0;
    double v3 = 0.0;
    double q1 = 0.0; //discha
    // Discharge is held fixed; each trial slope needs a fresh normal depth from circleDepth and a
    // velocity before its Froude number exists, so every step runs a nested depth iteration.
    q1 = getDischa();
    dep1 = circleDepth(q1, diam, roughH, slop1);
    v1 = velocity(dep1, diam, slop1, roughH, kinV);
    froude1 = froudeCircle(v1, dep1, diam) - 1;

    dep2 = circleDepth(q1, diam, roughH, slop2);
    v2 = velocity(dep2, diam, slop2, roughH, kinV);
    froude2 = froudeCircle(v2, dep2, diam) - 1;

    while (Math.abs(slop2 - slop1) > 1e-10) {

      delta12 = (froude2 - froude1) / (slop2 - slop1);
      slop3 = slop2 - froude2 / delta12;
      dep3 = circleDepth(q1, diam, roughH, slop3);
      v3 = velocity(dep3, diam, slop3, roughH, kinV);
      froude3 = froudeCircle(v3, dep3, diam) - 1;
      // Same bracket update as the depth solver, applied to Froude − 1 over slope.
      if (froude3 * froude2 <= 0) {
        slop1 = slop2;
        slop2 = slop3;
        froude1 = froude2;
        froude2 = froude3;
      } else {
        slop2 = slop3;
        froude1 *= froude2 / (froude2 + froude3);
        froude2 = froude3;

      }
      anz++;
      // At most 10001 steps; the last slope is kept whether or not the 1e-10 tolerance was met.
      if (anz > 10000) {
        break;
      }

    }
    // Critical depth is the normal depth at the final slope.
    grenzTiefe = circleDepth(q1, diam, roughH, slop2);
    grenzSlope = slop2;
  }


  /**
   * Berechnung des Gefälles bei gegebener Tiefe, iterativ nach Sekanten Methode
   */
  private void calcSlope() {

    double s12 = 0.0;
    double slop1 = 0.0001;
    double slop2 = 0.01;
    double slop3 = 0.0;
    double F1 = 0.0;
    double F2 = 0.0;
    double F3 = 0.0;
    int cont = 0;
    // Depth, diam and discharge are fixed; the residual is the discharge at a trial slope minus
    // the stored discha, starting from slopes 0.0001 and 0.01.
    F1 = discha(depth, diam, slop1, roughH, kinV) - discha;
    F2 = discha(depth, diam, slop2, roughH, kinV) - discha;
    while (Math.abs(slop2 - slop1) > 1e-7) {
      s12 = (F2 - F1) / (slop2 - slop1);
      slop3 = slop2 - F2 / s12;
      F3 = discha(depth, diam, slop3, roughH, kinV) - discha;
      if (F3 * F2 <= 0) {
        slop1 = slop2;
        slop2 = slop3;
        F1 = F2;
        F2 = F3;
      } else {
        slop2 = slop3;
        F1 *= F2 / (F2 + F3);
        F2 = F3;
      }

      cont++;
      // Caps at 1001 steps; the last estimate is written to slope.
      if (cont > 1000) {
        break;
      }
    }
    slope = slop2;
  }

  /**
   * Berechung des Durchmessers
   */
  private void calcDiam() {
    double s12 = 0.0;
    double diam1 = 0.005;
    double diam2 = 10.0;
    double diam3 = 0.0;
    double F1 = 0.0;
    double F2 = 0.0;
    double F3 = 0.0;
    int cont = 0;
    // The residual is the full-section discharge at a trial diam minus discha, bracketed by 0.005
    // and 10.0; the field diam is replaced only at the end.
    F1 = calcDischaFull(diam1) - discha;
    F2 = calcDischaFull(diam2) - discha;
    while (Math.abs(diam2 - diam1) > 1e-7) {
      s12 = (F2 - F1) / (diam2 - diam1);
      diam3 = diam2 - F2 / s12;
      F3 = calcDischaFull(diam3) - discha;
      if (F3 * F2 <= 0) {
        diam1 = diam2;
        diam2 = diam3;
        F1 = F2;
        F2 = F3;
      } else {
        diam2 = diam3;
        F1 *= F2 / (F2 + F3);
        F2 = F3;
      }
      cont++;
      if (cont > 100) {
        break;
      }

    }
    diam = diam2;
  }

}
