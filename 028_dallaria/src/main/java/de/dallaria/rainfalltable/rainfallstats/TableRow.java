/*
 * One row of duration, rainfall height and rainfall. getData copies them into a new array in that
 * order on each call, so editing the array leaves the row unchanged.
 */
package de.dallaria.rainfalltable.rainfallstats;

public class TableRow {
	
	double duration;
	double rainfallHeight;
	double rainfall;
		
		public TableRow(double dur, double rfHeight, double rainfall){
			this.duration = dur;
			this.rainfallHeight = rfHeight;
			this.rainfall = rainfall;
		}
		
		public double[] getData(){
			double[] temp = new double[3];
			temp[0] = this.duration;
			temp[1] = this.rainfallHeight;
			temp[2] = this.rainfall;
			
			return temp;
		}

}
