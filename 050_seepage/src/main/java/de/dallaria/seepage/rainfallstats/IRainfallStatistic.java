package de.dallaria.seepage.rainfallstats;

import java.util.Map;

/**
 * Diese Interface beinhaltet logische Daten (Metadaten) der im System verwendeten Rechenmodelle, z.B.:
 * - Bezeichnung der Modelle
 * 
 * Die Interface soll beschreiben, welche Methoden für ein Berechnungsmodell (Statistik) implementiert
 * werden müssen.
 */
public interface IRainfallStatistic {

	/**
	 * Returns the 'technical' name of this statistic. Only used as a reference within
	 * the system - no label for a gui element or whatsever.
	 * @return	technical name of this statistic
	 */
	public String getName();
	
	
	/**
	 * Sets the 'technical' name of this statistic. Only used as a reference within
	 * the system - no label for a gui element or whatsever.
	 * @param ident
	 */
	public void setName( String ident );
	
	
	/**
	 * Returns the description of this statistic
	 * @return description of the implementation
	 */
	public String getDescription();
	
	/**
	 * Sets the 'functional' description of this statistic
	 * @param description
	 */
	public void setDescription( String description );
	
	/**
	 * Returns the appropriate RainDataTable
	 * @param   key	the name of the table to return.
	 * @return	The RainDataTable
	 * @throws	SeepageRainDataTableNotFoundException	if the desired table does not exists
	 */
	public IRainDataTable getRainDataTable( String key ) throws SeepageRainDataTableNotFoundException;
	
	
	/**
	 * Returns the Map holding all RainDaTables attached to this statistic.
	 * @return the Map holding all RainDaTables attached to this statistic.
	 */
	public Map getRainDataTables();
	
	/**
	 * Attaches a new rain data table to this rain statistic.
	 * If a rain data table with the same key allready exists, this existent table is deleted.
	 * @param table The rain data table to attach.
	 */
	public void attachRainDataTable( IRainDataTable table ) throws SeepageIllegalRainDataTableStateException, SeepageIllegalRainfallStatisticStateException;
	
	
	/**
	 * Detaches a rain data table from this rain statistic.
	 * @param table The rain data table to detach.
	 */
	public void detachRainDataTable( IRainDataTable table ) throws SeepageIllegalRainDataTableStateException, 
            SeepageRainDataTableNotFoundException, SeepageIllegalRainfallStatisticStateException;
	
	
	/**
	 * Replaces a rain data table.
	 * @param replaced The rain data table to replace.
	 * @param table The new rain data table.
	 */
	public void replaceRainDataTable( IRainDataTable replaced, IRainDataTable table ) throws SeepageIllegalRainDataTableStateException, SeepageIllegalRainfallStatisticStateException;

	
	/**
	 * Returns the UUID of this statistic (persistence)
	 * @return the UUID
	 */
	public String getUUID();

	
	/**
	 * Sets the UUID of this statistic (persistence) 
	 * @param id
	 */
	public void setUUID( String id );
}
