package de.dallaria.gaussianarea.area;

import java.util.ArrayList;

/**
 * Berechnet den Flächeninhalt eines mindestens 3 atomigen Polygons
 */
public class GaussianAreaService {

	private ArrayList points;

	/**
	 * Constructor for GaussianAreaService.
	 */
	public GaussianAreaService() {
		super();
	}
	
	public GaussianAreaService(ArrayList points) {
		
		this.points = points;
	}

	//****************** Getter / Setter *****************************

	public ArrayList getPoints() {

		return points;
	}

	public void setPoints(ArrayList points) {
	
		this.points = points;
	}

	//****************** Methoden zur Berechnung des Flächeninhalts *****************************
	
	/**
	 * Berechnet den Flächeninhalt des gesetzten Polygons (Gaußsche Trapezformel)
	 * @return Gibt die Fläche des Polygons zurück
	 */
	public double doCalculate() {

		// Initialisierung
		double sum = 0;
		double area = 0;
		
		// Summiert die Trapezflächen zwischen aufeinanderfolgenden Punkten
		for (int i = 0; i < getPoints().size() - 1; i++) {

			sum +=
				(
					((Point) getPoints().get(i)).getXCoord()
						- ((Point) getPoints().get(i + 1)).getXCoord())
					* (
						((Point) getPoints().get(i)).getYCoord()
							+ ((Point) getPoints().get(i + 1)).getYCoord());

		}

		// Schließt das Polygon vom letzten zum ersten Punkt
		sum +=
			(
				((Point) getPoints().get(getPoints().size() - 1)).getXCoord()
					- ((Point) getPoints().get(0)).getXCoord())
				* (
					((Point) getPoints().get(getPoints().size() - 1)).getYCoord()
						+ ((Point) getPoints().get(0)).getYCoord());
		area = 0.5 * sum;
		
		return Math.abs(area);
	}

}
