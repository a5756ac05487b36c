package de.dallaria.seepage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Default impl. for eine Teilfläche in der Tabelle der entwässerten Flächen.
 */
public class AreaConnectedTableRow implements IAreaConnectedTableRow {
    
    /**
     * Log-Object for this class (Log for debugging and error logging by the
     * apache commons logging API)
     */
    private static final Log log = LogFactory.getLog(AreaConnectedTableRow.class);

	/**
	 * Size of the pervious Area.
	 */
	private double size;
	
	/**
	 * Unit of the Area.
	 */
	private int sizeUnit;
    
    /**
	 * Flow Coefficient in the average.
	 */
	private double flowCoeffAvg;
	
	/**
	 * Description of the are (supertype) for example asphalt
	 */
	private String description;
	
	/**
	 * Constructs a new impl. of a TableRow (AreaConnectedTableRow)
	 *
	 */
	public AreaConnectedTableRow(){
		// Leaves size 0 in unit 0 (square meters), coefficient 0 and description null.
		super();
	}

    /**
     * Constructs a new impl. of a TableRow (AreaConnectedTableRow)
     */
    public AreaConnectedTableRow(double ASize, int AUnitOfSize, double AFlowCoeff, String ADescription){
        // The unit is stored as given and only checked when a size is read through UNIT_MATRIX.
        setSize(ASize,AUnitOfSize);
        setFlowCoeffAvg(AFlowCoeff);
        setDescription(ADescription);
    }

	/**
	 * Returns the description (value of this.description)
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Sets the description (value of this.description)
	 */
	public void setDescription(String ADescription) {
		description = ADescription;
        log.debug("Attribute \"this.description\" set to: " + ADescription);
	}
	
	/**
	 * Returns the flowCoeffAvg (value of this.flowCoeffAvg)
	 */
	public double getFlowCoeffAvg() {
		return flowCoeffAvg;
	}

	/**
	 * Sets the flowCoeffAvg (value of this.flowCoeffAvg)
	 */
	public void setFlowCoeffAvg(double AFlowCoeffAvg) {
		flowCoeffAvg = AFlowCoeffAvg;
        log.debug("Attribute \"this.flowCoeffAvg\" set to: " + AFlowCoeffAvg);
	}
	
	/**
	 * Returns a String representation of the current state of the objekt.
	 */
	public String toString(){
		// The unit is not part of this text, so equal numbers in qm and ha print alike.
		return "Size: " + size + " / flowCoeffAvg:" + flowCoeffAvg + " / desc: " + description;
	}

    public int getSizeUnit() {
        return sizeUnit;
    }

    /**
     * Changes only the unit, not the stored number: a row of 5000 qm switched to AREA_UNIT_HECTARE
     * then reads as 5000 ha.
     */
    public void setSizeUnit(int unit) {
        sizeUnit = unit;
        log.debug("Attribute \"this.sizeUnit\" set to: " + unit);
    }
    
    public void setSize( double AArea, int AUnit ) {
        size = AArea;
        sizeUnit = AUnit;
    }


    /**
     * The row index is the stored unit and the column the target unit: 2 ha read in square meters
     * is 2 * 10000 = 20000.
     */
    public double getSize( int AUnit ){
        return size * UNIT_MATRIX[sizeUnit][AUnit];
    }


    public double getSizeInHectares(){
        return size * UNIT_MATRIX[sizeUnit][AREA_UNIT_HECTARE];
    }


    public double getSizeInSquareMeters(){
        return size * UNIT_MATRIX[sizeUnit][AREA_UNIT_SQUARE_METERS];
    }
}
