package de.dallaria.seepage;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse repräsentiert eine Tabelle, in der die einzelnen 
 * zu entwässernden Teilflächen aufgelistet sind. Diese Teilflächen 
 * setzen sich zusammen aus der Größe in qm oder ha, dem mittleren 
 * Abflussbeiwert und einer Beschreibung der Fläche. 
 */
public class AreaConnectedTable extends ArrayList
implements IAreaConnectedTable{

	/**
	 * explicite serialVersionUID
	 * (Eindeutige Identifizierung für Serialisierbare Klassen
	 *  - determines the correct mapping between a serialized
	 *  object's state and the corresponding class-file. man hat
	 *  die möglichkeit die serialVersionUID selber zu festlegen.
	 *  bei nicht spezifikation wird durch eine automatische Funktion
	 *  diese ermittelt - der Wert ist implementierungsabhängig - deshalb
	 *  wird empfohlen die serialVersionUID explizit festzulegen)
	 *  {@value}
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Log-Objekt für diese Klasse.
	 */
	private static final Log log = LogFactory.getLog(AreaConnectedTable.class);
	
	// constructors -------------------------------------------------------
	/**
	 * Standartkonstruktor.
	 */
	public AreaConnectedTable(){
		super();
	}
	
	// public methods -------------------------------------------------------
	/**
	 * Fuegt eine neue zu berücksichtigende Teilfläche 
	 * in die Auflista aller berücksichtigten Flächen ein.
	 */
	public void addConnectedArea(double ASize, int AUnitOfSize, double AFlowCoeffAvg, String ADescription){
		IAreaConnectedTableRow row = new AreaConnectedTableRow(ASize,AUnitOfSize,AFlowCoeffAvg,ADescription);
		add(row);		
	}
	
	/**
	 * Loescht die zu berücksichtigende Teilfläche an der
	 * angegebenen Listenposition aus der Auflistung
	 * der berücksichtigten Flächen.
	 */
	public void deleteConnectedArea(int AIndex) throws IndexOutOfBoundsException{
		// Later rows shift down one index, so indexes held by callers move after a delete.
		remove(AIndex);
	}
	
	/**
	 * Liefert die zu berücksichtigende Teilfläche 
	 * für das angegebene Listenelement zurück.
	 * @throws IndexOutOfBoundsException if (AIndex < 0 || AIndex >= size())
	 */
	public IAreaConnectedTableRow getConnectedArea(int AIndex) throws IndexOutOfBoundsException{
		// The cast requires every element to be an IAreaConnectedTableRow. An object of another
		// type added through the inherited List methods throws ClassCastException here and in the
		// area sums.
		return (IAreaConnectedTableRow) get(AIndex);
	}
	
	/**
	 * Setzt die Inhalte der angegebenen Teilfläche.
	 * @throws IndexOutOfBoundsException 
	 */
	public void setConnectedArea(int AIndex, double ASize, int AUnitOfSize, double AFlowCoeffAvg, String ADescription) throws IndexOutOfBoundsException{
		// A new row object replaces the old one, so a row fetched earlier by getConnectedArea
		// keeps its old values and is no longer part of the table.
		AreaConnectedTableRow row = new AreaConnectedTableRow(ASize,AUnitOfSize,AFlowCoeffAvg,ADescription);
		set(AIndex, row);
	}
	
	/**
	 * Liefert die Summe der wirksamen, befestigten Flächen
	 * in ha zurück. (Z.B. für die Berechnung von Zuschlägen für Grundwasser)
	 *
	 * @return impervious Area in ha
	 */
	public double getImperviousAreaInHectares() {
		// Sum of size times mean flow coefficient over all rows; an empty table gives 0. Example:
		// 5000 qm at 0.9 plus 1 ha at 0.5 give 0.45 + 0.5 = 0.95 ha.
		double areaImperv = 0;
		
		if ( this.size() >= 0 ) {
			for ( int i = 0; i < this.size(); i++ ) {
				IAreaConnectedTableRow row = this.getConnectedArea(i);
				areaImperv += row.getSizeInHectares() * row.getFlowCoeffAvg();

				log.debug("areaSize (ha): " + row.getSizeInHectares() );
				log.debug("flowCoeffAvg: " + row.getFlowCoeffAvg() );
			}
		}
		log.debug("areaImperv (ha): " + areaImperv );

		return areaImperv;
	}

	/**
	 * Liefert die Summe der wirksamen, befestigten Flächen
	 * in qm zurück. (Z.B. für die Berechnung von Zuschlägen für Grundwasser)
	 *
	 * @return impervious Area in qm
	 */
	public double getImperviousAreaInSquareMeters() {
		// Same sum as the hectare variant, but each row is converted to square meters; the example
		// rows give 4500 + 5000 = 9500 qm.
		double areaImperv = 0;
		
		if ( this.size() >= 0 ) {
			for ( int i = 0; i < this.size(); i++ ) {
				IAreaConnectedTableRow row = this.getConnectedArea(i);
				areaImperv += row.getSizeInSquareMeters() * row.getFlowCoeffAvg();

				log.debug("areaSize (ha): " + row.getSizeInSquareMeters() );
				log.debug("flowCoeffAvg: " + row.getFlowCoeffAvg() );
			}
		}
		log.debug("areaImperv (ha): " + areaImperv );
		return areaImperv;
	}

	/**
	 * Liefert die Summe der wirksamen, befestigten Flächen in der angegebenen Einheit ( qm / ha )
	 * zurück. (Z.B. für die Berechnung von Zuschlägen für Grundwasser)
	 * 
	 * @param	unit	target unit (AREA_UNIT_XXX)
	 * @return	impervious area in the specified unit
	 */
	public double getImperviousArea( int unit ) {
		double areaImperv = 0;
		
		if ( this.size() >= 0 ) {
			for ( int i = 0; i < this.size(); i++ ) {
				IAreaConnectedTableRow row = this.getConnectedArea(i);
				// The unit is not checked here. A value other than AREA_UNIT_SQUARE_METERS or
				// AREA_UNIT_HECTARE throws ArrayIndexOutOfBoundsException on the first row, while
				// an empty table returns 0 for any unit.
				areaImperv += row.getSize(unit) * row.getFlowCoeffAvg();

				log.debug("areaSize (unit: "+unit+"): " + row.getSize(unit) );
				log.debug("flowCoeffAvg: " + row.getFlowCoeffAvg() );
			}
		}
		log.debug("areaImperv (unit: "+unit+"): " + areaImperv );
		
		return areaImperv;
	}

}
