package de.dallaria.stormwater.util;

import de.dallaria.rainfalltable.rainfallstats.RainfallTable;
import de.dallaria.rainfalltable.rainfallstats.RainfallTableBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SessionValues are used to "store" a set of values:
 * <ul>
 * <li>The last calculation results.</li>
 * <li>A RainfallTable.</li>
 * <li>The available Rainfall Tables.</li>
 * </ul>
 * SessionValues are a bean that should be available to all
 * action and views for easy access to this values.
 */

public class SessionValues {

    /**
     * Stays null until a calculation stores its volumes. Readers must expect null before the first
     * run.
     */
    private ArrayList calculatedSpecificVolumes = null;
    private int maximum = 0;
    private double volume = 0d;
    private double qdrru = 0d;

    /**
     * Temporary storage
     */
    private String[] _rainfallTables;
    /**
     * Stays null until setResults is called. Until then getResult and getResultList throw
     * NullPointerException.
     */
    private Object[] _results;
    private RainfallTableBean _tableBean;
    private RainfallTable _table;
    private ArrayList _labelsAndValues;

    public ArrayList getLabelsAndValues() {
        return _labelsAndValues;
    }

    public RainfallTableBean getTableBean() {
        return _tableBean;
    }

    public RainfallTable getTable() {
        return _table;
    }

    public Object[] getResults() {
        return _results;
    }

    public String[] getRainfallTables() {
        return _rainfallTables;
    }

    /**
     * @param x The index of the Result you want
     * @return The result object
     */
    public Object getResult(int x) {
        // An index outside the stored array throws ArrayIndexOutOfBoundsException.
        Object o = this.getResults()[x];
        return o;
    }

    /**
     * @return The Results as a List
     */
    public List getResultList() {
        // The list is backed by the stored array. set writes through to it, while add and remove
        // throw UnsupportedOperationException.
        return Arrays.asList(getResults());
    }

    /**
     * @return ArrayList The calculated specific volumes.
     */
    public ArrayList getCalculatedSpecificVolumes() {
        return calculatedSpecificVolumes;
    }

    public int getMaximum() {
        return maximum;
    }

    public double getQdrru() {
        return qdrru;
    }
    
    public String getQdrruStr() {
    	// Swaps the point for a comma for display, so 12.5 becomes "12,5". Exponent forms keep the
    	// E, so 1.0E-4 becomes "1,0E-4".
    	return String.valueOf(qdrru).replace('.',',');
    }

    public double getVolume() {
        return volume;
    }

    /**
     * A simple setter to set the parsed labels and
     * values.
     */
    public void setLabelsAndValues(ArrayList labelsAndValues) {
        // Stores the caller's list itself, so later changes to that list show up here.
        _labelsAndValues = labelsAndValues;
    }

    public void setTableBean(RainfallTableBean tableBean) {
        _tableBean = tableBean;
    }

    public void setTable(RainfallTable table) {
        _table = table;
    }

    public void setResults(Object[] results) {
        _results = results;
    }

    public void setRainfallTables(String[] rainfallTables) {
        _rainfallTables = rainfallTables;
    }

    public void setCalculatedSpecificVolumes(ArrayList calculatedSpecificVolumes) {
        this.calculatedSpecificVolumes = calculatedSpecificVolumes;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setQdrru(double qdrru) {
        this.qdrru = qdrru;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

}
