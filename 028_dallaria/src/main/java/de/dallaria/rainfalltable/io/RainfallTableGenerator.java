/*
 * Loads rainfall tables from a file through RainfallTableReader and keeps both the parsed list and
 * a parallel list of its labels. readTable is the only method here that fills these fields. The
 * no-argument constructor leaves them null until readTable is called, while the path constructor
 * calls it at once.
 */
package de.dallaria.rainfalltable.io;

import de.dallaria.rainfalltable.rainfallstats.RainfallTableList;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class RainfallTableGenerator {

	public final static Logger log = Logger
			.getLogger(RainfallTableGenerator.class);

	private String tablePath = "";
	private ArrayList rainfallTables = null;
	private RainfallTableList rainfallTableList = null;

	public RainfallTableGenerator() {

	}

	public RainfallTableGenerator(String path) {
		log.debug("initialised Constructor RainfallTableGenerator");
		this.readTable(path);
	}

	public RainfallTableList getRainfallTableList() {
		return rainfallTableList;
	}

	public ArrayList getRainfallTables() {
		return rainfallTables;
	}

	public String getTablePath() {
		return tablePath;
	}

	public void setRainfallTables(ArrayList rainfallTables) {
		this.rainfallTables = rainfallTables;
	}

	public void setRainfallTableList(RainfallTableList rainfallTableList) {
		this.rainfallTableList = rainfallTableList;
	}

	public void setTablePath(String tablePath) {
		this.tablePath = tablePath;
	}

	public void readTable(String path) {
		log.debug("Entered readTable()" + "witn path=" + path);
		this.setTablePath(path);
		RainfallTableReader rtr = new RainfallTableReader();
		RainfallTableList rtl = rtr.readRainfallTables(path);

		log.debug("Size=" + rtl.size());
		// Labels take the form of the description plus " n=[frequency]", for example "Name
		// n=[5.0]", in the list's own order.
		this.setRainfallTables(rtl.getAllRainfallTablesAsList());
		this.setRainfallTableList(rtl);
	}

}
