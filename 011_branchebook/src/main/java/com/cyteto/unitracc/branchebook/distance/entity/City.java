package com.cyteto.unitracc.branchebook.distance.entity;

import com.cyteto.unitracc.branchebook.distance.query.Coordinate;

import org.apache.log4j.Logger;

/**
 * City with coordinates in degrees. Distances are straight-line chords through the sphere, not
 * arcs along the surface.
 */
public class City implements Coordinate
{
	public City()
	{}

	/** 
	 * @return deutscher Name der Stadt
	 */
	public String getName() 
	{
		return name;
	}

	/** 
	 * @return Stelle der Stadt auf dem Breitengrad
	 */
	public double getDegNorth() 
	{
		return degNorth;
	}

	/** 
	 * @return Stelle der Stadt auf dem Laengengrad
	 */
	public double getDegEast() 
	{
		return degEast;
	}

	/** 
	 * @return PLZ der Stadt
	 */
	public String getPlz() 
	{
		return plz;
	}

	/** 
	 * @param newName - Name der Stadt
	 */
	public void setName(String newName) 
	{
		name = newName;
	}

	/** 
	 * @param newNorth - Stelle der Stadt auf dem Breitengrad
	 */
	public void setDegNorth(double newNorth) 
	{
		degNorth = newNorth;
	}

	/** 
	 * @param newEast - Stelle der Stadt auf dem Laengengrad
	 */
	public void setDegEast(double newEast) 
	{
		degEast = newEast;
	}

	/** 
	 * @param newPlz - PLZ der Stadt
	 */
	public void setPlz(String newPlz) 
	{
		plz = newPlz;
	}

	/**
	 * Berechnet den direkten Abstand zu einer anderen Stadt, also
	 * quasi durch den Erdkern hindurch, als kartesische Entfernung.
	 *
	 * @param Coordinate c - Stadt, zu der der Abstand gemessen werden soll
	 * @return double distance - entfernung der beiden Städte
	 */
	public double calcDistance(Coordinate c)
	{
		// Cached on first use and never reset. Changing degNorth or degEast after the first
		// calcDistance does not affect later results.
		if (cartCoords == null)
		{
			// Distances come out in the unit of the radius 6378.14.
			cartCoords = transformToCart(this.getDegNorth(), this.getDegEast(), EARTH_RADIUS);
		}

		double[] c_cartCoords;
		// The other coordinate is converted on every call.
		c_cartCoords = transformToCart(c.getDegNorth(), c.getDegEast(), EARTH_RADIUS);

                // Standard-formel zur Berechnung des Abstands
		return Math.sqrt(Math.pow((cartCoords[0] - c_cartCoords[0]), 2) + Math.pow((cartCoords[1] - c_cartCoords[1]), 2) + Math.pow((cartCoords[2] - c_cartCoords[2]), 2));
	}

	/**
	 * Rechnet einen angegebenen Breitengrad, Laengengrad und einen
	 * Abstand r von einem Koordinatenursprung in x-,y- und z-Werte
	 * um.
	 *
	 * @param double north - Breitengrad
	 * @param double east - Laengengrad
	 * @param double r - Abstand vom Koordinatenursprung
	 * @return double[] k - Vektor der die kartesischen Koordinaten enthält.
	 */
	public double[] transformToCart(double north, double east, double r)
	{
		double[] k = new double[3];
		double latitudeTMP;
		// Converts latitude to polar angle: north 90 gives 0 and k = (0, 0, r); north 0 lies on
		// the equator with k[2] = 0.
		latitudeTMP = 90- north;
		k[0] = r * Math.sin(Math.toRadians(latitudeTMP)) * Math.cos(Math.toRadians(east));
		k[1] = r * Math.sin(Math.toRadians(latitudeTMP)) * Math.sin(Math.toRadians(east));
		k[2] = r * Math.cos(Math.toRadians(latitudeTMP));
		return k;
	}

	/**
	 * Der eigene Name
	 */
	private String name;

	/**
	 * Position auf dem Breitengrad
	 */
	private double degNorth;

	/** 
	 * Position auf dem Laengengrad
	 */
	private double degEast;

	/** 
	 * Postleitzahl
	 */
	private String plz;

	/** 
	 * Kartesische (x,y,z) - Koordinaten der Stadt
	 */
	private double[] cartCoords;
	public static final Logger log = Logger.getLogger( City.class );
}
