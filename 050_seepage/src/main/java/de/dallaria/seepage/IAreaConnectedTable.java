package de.dallaria.seepage;

/**
 * Diese Interface repräsentiert eine Tabelle, in der die einzelnen 
 * zu entwässernden Teilflächen aufgelistet sind. Diese Teilflächen 
 * setzen sich zusammen aus der Größe in qm oder ha, dem mittleren 
 * Abflussbeiwert und einer Beschreibung der Fläche. 
 */
public interface IAreaConnectedTable {
    /**
     * Fuegt eine neue zu berücksichtigende Teilfläche 
     * in die Auflista aller berücksichtigten Flächen ein.
     */
    public void addConnectedArea(double ASize, int AUnitOfSize, double AFlowCoeffAvg, String ADescription);
    
    /**
     * Loescht die zu berücksichtigende Teilfläche an der
     * angegebenen Listenposition aus der Auflistung
     * der berücksichtigten Flächen.
     */
    public void deleteConnectedArea(int AIndex) throws IndexOutOfBoundsException;
    
    /**
     * Liefert die zu berücksichtigende Teilfläche 
     * für das angegebene Listenelement zurück
     */
    public IAreaConnectedTableRow getConnectedArea(int AIndex) throws IndexOutOfBoundsException;
    
    /**
     * Sets the properties of the IAreaConnectedTableRow- object at the given index.
     */
    public void setConnectedArea(int AIndex, double ASize, int AUnitOfSize, double AFlowCoeffAvg, String ADescription) throws IndexOutOfBoundsException;

    /**
     * Returns the impervious Area in sqm
     * 
     * @return impervious Area in qm
     */
	public double getImperviousAreaInSquareMeters();

	/**
	 * Returns the impervious Area in ha
	 * 
	 * @return impervious Area in ha
	 */
	public double getImperviousAreaInHectares();
	
	/**
	 * Liefert die Summe der wirksamen Flächen in der angegebenen Einheit ( qm / ha )
	 * zurück. (Z.B. für die Berechnung von Zuschlägen für Grundwasser)
	 * 
	 * @param	AUnit	target unit (AREA_UNIT_XXX)
	 * @return	impervious area in the specified unit
	 */
	public double getImperviousArea( int AUnit );
	
	/**
	 * Liefert die Anzahl der Elemente 
	 * 
	 * @return the size of the Collection
	 */
	public int size();
	
	/**
	 * Removes all of the elements from this list (optional operation). 
	 * The list will be empty after this call returns. 
	 */
	public void clear();
}
