package de.dallaria.tubes;

import de.dallaria.scientifici18n.localeconstants.LocaleConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Klasse ist abstrakte Oberklasse fuer kreisfoermige Drainagesysteme und stellt gemeinsame Methoden bereit.
 */
public abstract class Tubes {
  private static final Logger log = Logger.getLogger( Tubes.class );
  /**
   * This is reachable only through getLc and setLc, and it stays null until setLc is called.
   */
  private LocaleConstants lc;

  static final double CONS1_NUMB = 3.71D;
  static final double GRAV_FORCE = 9.80665D; // Allgemeine Erdbeschleunigung in m/s^2
  static final double FG = 2.51D;
  static final double PI = Math.PI;

  /**
   * All quantities start at 0.0 and change only through the setters or subclass code such as
   * berechne. Any read before that returns 0.0.
   */
  protected double velocity = 0.0D; // Durchflussgeschwindigkeit in m/s
  protected double reynoldsNumb = 0.0D; // Reynolds-Zahl
  protected double flowArea = 0.0D; // Durchflussflaeche in m^2
  protected double wettedPerimeter = 0.0D; // Benetzter Umfang in m
  protected double velocityHead = 0.0D; // Geschwindigkeitshoehe in m
  protected double specificEnergy = 0.0D; // spezifische Energie in m
  protected double froudeCircle = 0.0D; // Froudezahl
  protected double depth = 0.0D; // Wassertiefe in m
  protected double diam = 0.0D; // Rohrdurchmesser in m
  protected double slope = 0.0D; // Gefaelle
  protected double roughH = 0.0D; // Rauhigkeits-H-Wert nach Prandtl-Colebrook
  protected double kinV = 0.0D; // Kinematische Viskositaet in m²/s
  protected double discha = 0.0D; // Abfluss in Abschnitt in m³/s
  protected double hydrRad = 0.0D; // Hydraulischer Radius in m
  protected double topWidth = 0.0D; // Breite des Wasserspiegels in m
  protected double percentFull = 0.0D; // Fuellprozent

  protected double grenzTiefe = 0.0D; // Grenztiefe in m
  protected double grenzSlope = 0.0D; // Grenzgefaelle
  protected double dischaFull = 0.0D; // Abfluss bei Vollfuellung in m³/s


  /**
   * Berechnung aller Groessen in allen Klassen, die diese Klasse implementieren.
   *
   * @param calcMode    Berechnungsart
   */
  public abstract void berechne( int calcMode );

  /**
   * Rundet auf 4 Nachkommastellen
   *
   * @param numb Double-Wert
   * @return Double-Wert
   */
  public static double roundDouble( double numb ) {

    double x = 0.0D;

    // Scaling by 10^4 makes Math.round act at the fourth decimal. For example, 1.23456 becomes
    // 12345.6, rounds to 12346, and divides back to 1.2346. Ties round toward positive infinity.
    // NaN comes out as 0.0. Magnitudes above about 9.2e14 overflow the long and clamp to roughly
    // ±9.2e14.
    x = Math.round( 10000D * numb );

    return x / 10000D;
  } // roundDouble

  /**
   * Hashtabelle mit den Ein- und Ausgabewerten zum Ausfuellen der Ergebnismaske ...
   *
   * @return Hashtabelle
   */
  public Map getValuesAsMap() {
    // A fresh map is built on every call. Callers can change it without affecting this object, and
    // its boxed values do not follow later changes to the fields.
    Map resultMap = new HashMap();

    // Every key is always present. A quantity that has not been set or computed yet shows up as
    // 0.0 rather than being missing.
    resultMap.put( "depth", new Double( getDepth() ) );
    resultMap.put( "diameter", new Double( getDiam() ) );
    resultMap.put( "discharge", new Double( getDischa() ) );
    resultMap.put( "viscosity", new Double( getKinV() ) );
    resultMap.put( "roughness", new Double( getRoughH() ) );
    resultMap.put( "slope", new Double( getSlope() ) );
    resultMap.put( "dischaFull", new Double( getDischaFull() ) );
    resultMap.put( "flowArea", new Double( getFlowArea() ) );
    resultMap.put( "froudeCircle", new Double( getFroudeCircle() ) );
    resultMap.put( "grenzSlope", new Double( getGrenzSlope() ) );
    resultMap.put( "grenzTiefe", new Double( getGrenzTiefe() ) );
    resultMap.put( "hydrRad", new Double( getHydrRad() ) );
    resultMap.put( "percentFull", new Double( getPercentFull() ) );
    resultMap.put( "reynoldsNumb", new Double( getReynoldsNumb() ) );
    resultMap.put( "specificEnergy", new Double( getSpecificEnergy() ) );
    resultMap.put( "topWidth", new Double( getTopWidth() ) );
    resultMap.put( "velocity", new Double( getVelocity() ) );
    resultMap.put( "velocityHead", new Double( getVelocityHead() ) );
    resultMap.put( "wettedPerimeter", new Double( getWettedPerimeter() ) );

    // The guard avoids walking the map and building strings when debug is off. HashMap iteration
    // order is unspecified, so the entries are logged in no fixed order.
    if( log.isDebugEnabled() ) {
      log.debug( "Map with results" );
      Set keys = resultMap.keySet();
      for( Iterator iter = keys.iterator(); iter.hasNext(); ) {
        Object itemKey = iter.next();
        log.debug( "Entry '" + itemKey.toString() + "' with value '" + resultMap.get( itemKey ) + "'" );
      } // for
    } // if

    return resultMap;
  } // getValuesAsMap

  /**
   * Fliesstiefe
   *
   * @return double value
   */
  public double getDepth() {
    return depth;
  } // getDepth

  /**
   * Fliesstiefe
   *
   * @param depth double
   */
  public void setDepth( double depth ) {
    this.depth = depth;
  } // setDepth

  /**
   * Rohrdurchmesser in m
   *
   * @return double value
   */
  public double getDiam() {
    return diam;
  } // getDiam

  /**
   * Rohrdurchmesser in m
   *
   * @param diam double
   */
  public void setDiam( double diam ) {
    this.diam = diam;
  } // setDiam

  /**
   * Durchfluss (Abfluss Q)
   *
   * @return double value
   */
  public double getDischa() {
    return discha;
  } // getDischa

  /**
   * Durchfluss (Abfluss Q)
   *
   * @param discha double
   */
  public void setDischa( double discha ) {
    this.discha = discha;
  } // setDischa

  /**
   * Kinematische Zaehigkeit
   *
   * @return double value
   */
  public double getKinV() {
    return kinV;
  } // getKinV

  /**
   * Kinematische Zähigkeit
   *
   * @param kinV double
   */
  public void setKinV( double kinV ) {
    this.kinV = kinV;
  } // setKinV

  /**
   * Rauhigkeitshoehe
   *
   * @return double value
   */
  public double getRoughH() {
    return roughH;
  } // getRoughH

  /**
   * Rauhigkeitshoehe
   *
   * @param roughH double
   */
  public void setRoughH( double roughH ) {
    this.roughH = roughH;
  } // setRoughH

  /**
   * Gefaelle
   *
   * @return double
   */
  public double getSlope() {
    return slope;
  } // getSlope

  /**
   * Gefaelle
   *
   * @param slope double
   */
  public void setSlope( double slope ) {
    this.slope = slope;
  } // setSlope

  public LocaleConstants getLc() {
    return lc;
  }

  public void setLc( LocaleConstants lc ) {
    this.lc = lc;
  }

  public double getDischaFull() {
    return dischaFull;
  }

  public double getFlowArea() {
    return flowArea;
  }

  public double getFroudeCircle() {
    return froudeCircle;
  }

  public double getGrenzSlope() {
    return grenzSlope;
  }

  public double getGrenzTiefe() {
    return grenzTiefe;
  }

  public double getHydrRad() {
    return hydrRad;
  }

  public double getPercentFull() {
    return percentFull;
  }

  public double getReynoldsNumb() {
    return reynoldsNumb;
  }

  public double getSpecificEnergy() {
    return specificEnergy;
  }

  public double getTopWidth() {
    return topWidth;
  }

  public double getVelocity() {
    return velocity;
  }

  public double getVelocityHead() {
    return velocityHead;
  }

  public double getWettedPerimeter() {
    return wettedPerimeter;
  }

  public void setDischaFull( double dischaFull ) {
    this.dischaFull = dischaFull;
  }

  public void setFlowArea( double flowArea ) {
    this.flowArea = flowArea;
  }

  public void setFroudeCircle( double froudeCircle ) {
    this.froudeCircle = froudeCircle;
  }

  public void setGrenzSlope( double grenzSlope ) {
    this.grenzSlope = grenzSlope;
  }

  public void setGrenzTiefe( double grenzTiefe ) {
    this.grenzTiefe = grenzTiefe;
  }

  public void setHydrRad( double hydrRad ) {
    this.hydrRad = hydrRad;
  }

  public void setPercentFull( double percentFull ) {
    this.percentFull = percentFull;
  }

  public void setReynoldsNumb( double reynoldsNumb ) {
    this.reynoldsNumb = reynoldsNumb;
  }

  public void setSpecificEnergy( double specificEnergy ) {
    this.specificEnergy = specificEnergy;
  }

  public void setTopWidth( double topWidth ) {
    this.topWidth = topWidth;
  }

  public void setVelocity( double velocity ) {
    this.velocity = velocity;
  }

  public void setVelocityHead( double velocityHead ) {
    this.velocityHead = velocityHead;
  }

  public void setWettedPerimeter( double wettedPerimeter ) {
    this.wettedPerimeter = wettedPerimeter;
  }
}
