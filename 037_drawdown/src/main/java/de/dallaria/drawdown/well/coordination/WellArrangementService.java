package de.dallaria.drawdown.well.coordination;

import de.dallaria.drawdown.Drawdown;
import de.dallaria.drawdown.buildingpit.BuildingPitCirc;
import de.dallaria.drawdown.buildingpit.BuildingPitRect;
import de.dallaria.drawdown.well.Well;

import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Service-class for calculating and migrating of wells.
 *
 */
public class WellArrangementService implements WellPositionPlacement {

	public static final Logger log = Logger.getLogger(WellArrangementService.class);

	/**
	 * Berechnet die Positionen aller Brunnen anhand des Grundrisses der Baugrube.
	 *
	 * @param drawdown
	 */
	public void calculateWellPositions(Drawdown drawdown) {

		// Holen der gewählten Brunnenkonstellation aus der WellArrangement-Klasse.
		WellArrangement wArrangement = drawdown.getWellArrangement();

		// Wenn bereits Wells vorhanden sind, werden diese gelöscht.
		wArrangement.getWells().clear();

		// The old wells are cleared first, so a count of 0 or less, or a mode other than 1 or 2,
		// leaves the arrangement with an empty well list.
		int wellCount = wArrangement.getWellCountChosen();

		if (wellCount > 0) {

			// Bei Grundriss handelt es sich um Kreis.
			if (drawdown.getDrawdownMode() == 1) {

				// Mode 1 expects the building pit to be a BuildingPitCirc; any other type throws a
				// ClassCastException here.
				BuildingPitCirc pitCirc = (BuildingPitCirc) drawdown.getBuildingPit();

				double radius = pitCirc.getRadiusInclWellDistance();

				// Umlaufwinkel der Brunnen bezogen auf den Mittelpunkt der Baugrube in Grad.
				double angleFactor = 360.0 / wellCount;

				Vector wells = new Vector();

				// Well w sits at w * 360 / wellCount degrees, counted counterclockwise from the
				// positive x axis and turned into radians by / 180 * pi. With 4 wells the angles
				// are 0, 90, 180 and 270, so well 1 starts at (radius, 0). The rotation by 90
				// degrees after the loop then moves it to (0, radius).
				double x = 0.0;
				double y = 0.0;

				// Durchlaufen aller Brunnen.
				for (int w = 0; w < wellCount; w++) {
					// Klonen des in der WellArrangement-Klasse mitgelieferten Referenzbrunnens.
					Well well = (Well) wArrangement.getReferenceWell().clone();

					// Setzen der Nummer des Brunnens.
					well.setNr(w + 1);

					// Koordinatenberechnung (cos für x, sin für y) unter Berücksichtigung der Brunnenzahl.
					x = (Math.cos((w * angleFactor) / 180 * Math.PI)) * radius;
					y = (Math.sin((w * angleFactor) / 180 * Math.PI)) * radius;

					// Speichern des Brunnenwinkels bezogen auf den Mittelpunkt der Baugrube in Grad.
					well.setAngle(w * angleFactor);

					// Setzt die Koordinaten des Brunnen.
					well.setCoordsRelToBuildingPitCenter(new Coordinates(x, y));

					// Der neue Brunnen wird der Vektor wells, der die Brunnenobjekte enthält, hinzugefügt.
					wells.add(well);

				}

				// Brunnenvektor wird gespeichert.
				wArrangement.setWells(wells);

				// Zuweisung der jeweiligen Orientierung zum Brunnen.
				assignWellOrientations(drawdown);

				// Rotiere Brunnen, so dass erste Brunnen-Koordinate bei (0/radius) liegt.
				rotateWells(drawdown, 90.0);

			}

			// Bei Grundriss handelt es sich um Rechteck.
			else if (drawdown.getDrawdownMode() == 2) {

				// Mode 2 expects a BuildingPitRect; any other type throws a ClassCastException
				// here.
				BuildingPitRect pitRect = (BuildingPitRect) drawdown.getBuildingPit();

				Vector wells = new Vector();

				Well well = null;

				well = (Well) wArrangement.getReferenceWell().clone();

				// Well 1 is placed before the loop, which only adds wells 2 to wellCount.
				well.setNr(1);

				if (wellCount == 1) {

					// Bei nur einem zu setzenden Brunnen wird er in der Mitte der Nordseite verortet.
					well.setCoordsRelToBuildingPitCenter(new Coordinates(0, pitRect.getNorthWestCorner().getY()));

				} else {

					// Ansonsten wird erster Brunnen in NORD/WEST-Ecke verortet.
					well.setCoordsRelToBuildingPitCenter(pitRect.getNorthWestCorner());

				}

				// Der neue Brunnen wird dem Brunnenvektor hinzugefügt.
				wells.add(well);

				// From here the loop walks the rectangle's edge counterclockwise: from NW down the
				// west side, along the south side, up the east side and back along the north side.
				// last is the point the remaining distance is measured from. When the distance
				// does not fit on the current side, it is cut by what is left of that side and
				// last jumps to the next corner, so one spacing can wrap around corners. Example
				// with NW(-10,5), SW(-10,-5), SE(10,-5), NE(10,5) and spacing 8: B1 is at (-10,5)
				// and B2 at (-10,-3). From B2 only 2 is left on the west side, so 6 carries past
				// SW and B3 lands at (-4,-5).
				Coordinates last = well.getCoordsRelToBuildingPitCenter();

				// distance is the remaining path to the next well. It is reset to the full average
				// spacing after each placed well and only reduced while passing corners. If the
				// average is 0 or less the loop never runs and only B1 is stored, however many
				// wells were chosen.
				double distance = wArrangement.getDistanceAverage();

				// ctr counts the wells placed so far, and the loop ends once it reaches wellCount.
				// Each new well gets number ctr + 1 before ctr is raised, so numbers run 1 to
				// wellCount in placement order.
				int ctr = 1;

				// xNew and yNew always take one coordinate unchanged from a corner or from last.
				// That keeps the new well exactly on its side, so the exact == side tests match it
				// on the next pass.
				double xNew = 0.0;
				double yNew = 0.0;

				// In the loop the four corner cases are tested before the four side cases. A
				// corner also passes a side test (NW has the north y and the west x) but must
				// continue along a different side.
				log.debug("-----------------------------------------------");
				log.debug("Anzahl Brunnen: " + wellCount);
				log.debug("Setze Brunnen B1");
				log.debug("Koordinate B1(x): " + last.getX());
				log.debug("Koordinate B1(y): " + last.getY());
				log.debug("Entfernung zum nächsten Brunnen: " + distance);

				// Solange nicht alle Brunnen verortet wurden und die Entfernung der Restbrunnen > 0 ist.
				while (ctr <= wellCount - 1 && distance > 0) {

					// Fall: Der letzte Brunnen liegt in NORD/WEST-Ecke.
					if (last.equals(pitRect.getNorthWestCorner())) {

						// Fall: Auf der Westseite ist gerade noch Platz für den neuen Brunnen.
						if (distance <= pitRect.getNorthWestCorner().getY() - pitRect.getSouthWestCorner().getY()) {

							well = (Well) wArrangement.getReferenceWell().clone();

							xNew = pitRect.getNorthWestCorner().getX();

							yNew = pitRect.getNorthWestCorner().getY() - distance;

							well.setNr(ctr + 1);

							well.setCoordsRelToBuildingPitCenter(new Coordinates(xNew, yNew));

							wells.add(well);

							ctr++;

							last = well.getCoordsRelToBuildingPitCenter();

							distance = wArrangement.getDistanceAverage();

							log.debug("Setze Brunnen B" + ctr);
							log.debug("Koordinate B" + ctr + "(x): " + last.getX());
							log.debug("Koordinate B" + ctr + "(y): " + last.getY());
							log.debug("Entfernung zum nächsten Brunnen: " + distance);

						} else {

							// Here last can be set first because the subtraction uses only corner
							// values. No continue is needed, since nothing follows this branch
							// inside the loop.
							last = pitRect.getSouthWestCorner();

							distance = distance
									- (pitRect.getNorthWestCorner().getY() - pitRect.getSouthWestCorner().getY());
							log.debug("Passiere Ecke SÜD/WEST");
							log.debug("Restliche Entfernung zum nächsten Brunnen: " + distance);
						}

					}

					// Fall: Der letzte Brunnen liegt in SÜD/WEST-Ecke.
					else if (last.equals(pitRect.getSouthWestCorner())) {

						// Fall: Auf der Südseite ist gerade noch Platz für den neuen Brunnen.
						if (distance <= pitRect.getSouthEastCorner().getX() - pitRect.getSouthWestCorner().getX()) {

							well = (Well) wArrangement.getReferenceWell().clone();

							xNew = pitRect.getSouthWestCorner().getX() + distance;

							yNew = pitRect.getSouthWestCorner().getY();

							well.setNr(ctr + 1);

							well.setCoordsRelToBuildingPitCenter(new Coordinates(xNew, yNew));

							wells.add(well);

						} else {

							last = pitRect.getSouthEastCorner();

							distance = distance
									- (pitRect.getSouthEastCorner().getX() - pitRect.getSouthWestCorner().getX());
							log.debug("Passiere Ecke SÜD/OST");
							log.debug("Restliche Entfernung zum nächsten Brunnen: " + distance);

							// continue restarts the loop from the new corner without placing a
							// well, so ctr and the reduced distance carry over unchanged.
							continue;
						}

						ctr++;

						last = well.getCoordsRelToBuildingPitCenter();

						distance = wArrangement.getDistanceAverage();

						log.debug("Setze Brunnen B" + ctr);
						log.debug("Koordinate B" + ctr + "(x): " + last.getX());
						log.debug("Koordinate B" + ctr + "(y): " + last.getY());
						log.debug("Entfernung zum nächsten Brunnen: " + distance);

					}

					// Fall: Der letzte Brunnen liegt in SÜD/OST-Ecke.
					else if (last.equals(pitRect.getSouthEastCorner())) {

						// Fall: Auf der Ostseite ist gerade noch Platz für den neuen Brunnen.
						if (distance <= pitRect.getNorthEastCorner().getY() - pitRect.getSouthEastCorner().getY()) {

							well = (Well) wArrangement.getReferenceWell().clone();

							xNew = pitRect.getSouthEastCorner().getX();

							yNew = pitRect.getSouthEastCorner().getY() + distance;

							well.setNr(ctr + 1);

							well.setCoordsRelToBuildingPitCenter(new Coordinates(xNew, yNew));

							wells.add(well);

						} else {
							last = pitRect.getNorthEastCorner();

							distance = distance
									- (pitRect.getNorthEastCorner().getY() - pitRect.getSouthEastCorner().getY());
							log.debug("Passiere Ecke NORD/OST");
							log.debug("Restliche Entfernung zum nächsten Brunnen: " + distance);

							continue;
						}

						ctr++;

						last = well.getCoordsRelToBuildingPitCenter();

						distance = wArrangement.getDistanceAverage();

						log.debug("Setze Brunnen B" + ctr);
						log.debug("Koordinate B" + ctr + "(x): " + last.getX());
						log.debug("Koordinate B" + ctr + "(y): " + last.getY());
						log.debug("Entfernung zum nächsten Brunnen: " + distance);

					}

					// Fall: Der letzte Brunnen liegt in NORD/OST-Ecke.
					else if (last.equals(pitRect.getNorthEastCorner())) {

						// Fall: Auf der Nordseite ist gerade noch Platz für den neuen Brunnen.
						if (distance <= pitRect.getNorthEastCorner().getX() - pitRect.getNorthWestCorner().getX()) {

							well = (Well) wArrangement.getReferenceWell().clone();

							xNew = pitRect.getNorthEastCorner().getX() - distance;

							yNew = pitRect.getNorthEastCorner().getY();

							well.setNr(ctr + 1);

							well.setCoordsRelToBuildingPitCenter(new Coordinates(xNew, yNew));

							wells.add(well);

						} else {

							last = pitRect.getNorthWestCorner();

							distance = distance
									- (pitRect.getNorthEastCorner().getX() - pitRect.getNorthWestCorner().getX());
							log.debug("Passiere Ecke NORD/WEST");
							log.debug("Restliche Entfernung zum nächsten Brunnen: " + distance);

							continue;
						}

						ctr++;

						last = well.getCoordsRelToBuildingPitCenter();

						distance = wArrangement.getDistanceAverage();

						log.debug("Setze Brunnen B" + ctr);
						log.debug("Koordinate B" + ctr + "(x): " + last.getX());
						log.debug("Koordinate B" + ctr + "(y): " + last.getY());
						log.debug("Entfernung zum nächsten Brunnen: " + distance);

					}

					// Fall: Der letzte Brunnen liegt auf der Nordseite.
					else if (last.getY() == pitRect.getNorthWestCorner().getY()) {

						// Fall: Distanz nicht größer als der Weg bis zur NORD/WEST-Ecke.
						if (distance <= last.getX() - pitRect.getNorthWestCorner().getX()) {

							well = (Well) wArrangement.getReferenceWell().clone();

							xNew = last.getX() - distance;

							yNew = last.getY();

							well.setNr(ctr + 1);

							well.setCoordsRelToBuildingPitCenter(new Coordinates(xNew, yNew));

							wells.add(well);
						} else {

							// distance must be reduced before last is replaced by the corner,
							// because the subtraction measures from the old position of last.
							distance = distance - (last.getX() - pitRect.getNorthWestCorner().getX());

							last = pitRect.getNorthWestCorner();
							log.debug("Passiere Ecke NORD/WEST");
							log.debug("Restliche Entfernung zum nächsten Brunnen: " + distance);

							continue;
						}

						ctr++;

						last = well.getCoordsRelToBuildingPitCenter();

						distance = wArrangement.getDistanceAverage();

						log.debug("Setze Brunnen B" + ctr);
						log.debug("Koordinate B" + ctr + "(x): " + last.getX());
						log.debug("Koordinate B" + ctr + "(y): " + last.getY());
						log.debug("Entfernung zum nächsten Brunnen: " + distance);

					}

					// Fall: Der letzte Brunnen liegt auf der Westseite.
					else if (last.getX() == pitRect.getNorthWestCorner().getX()) {

						// Fall: Distanz nicht größer als der Weg bis zur SÜD/WEST-Ecke.
						if (distance <= last.getY() - pitRect.getSouthWestCorner().getY()) {

							well = (Well) wArrangement.getReferenceWell().clone();

							xNew = last.getX();

							yNew = last.getY() - distance;

							well.setNr(ctr + 1);

							well.setCoordsRelToBuildingPitCenter(new Coordinates(xNew, yNew));

							wells.add(well);

						} else {

							distance = distance - (last.getY() - pitRect.getSouthWestCorner().getY());

							last = pitRect.getSouthWestCorner();
							log.debug("Passiere Ecke SÜD/WEST");
							log.debug("Restliche Entfernung zum nächsten Brunnen: " + distance);

							continue;
						}

						ctr++;

						last = well.getCoordsRelToBuildingPitCenter();

						distance = wArrangement.getDistanceAverage();

						log.debug("Setze Brunnen B" + ctr);
						log.debug("Koordinate B" + ctr + "(x): " + last.getX());
						log.debug("Koordinate B" + ctr + "(y): " + last.getY());
						log.debug("Entfernung zum nächsten Brunnen: " + distance);

					}

					// Fall: Der letzte Brunnen liegt auf der Südseite.
					else if (last.getY() == pitRect.getSouthWestCorner().getY()) {

						// Fall: Distanz nicht größer als der Weg bis zur SÜD/OST-Ecke.
						if (distance <= pitRect.getSouthEastCorner().getX() - last.getX()) {

							well = (Well) wArrangement.getReferenceWell().clone();

							xNew = last.getX() + distance;

							yNew = last.getY();

							well.setNr(ctr + 1);

							well.setCoordsRelToBuildingPitCenter(new Coordinates(xNew, yNew));

							wells.add(well);

						} else {

							distance = distance - (pitRect.getSouthEastCorner().getX() - last.getX());

							last = pitRect.getSouthEastCorner();
							log.debug("Passiere Ecke SÜD/OST");
							log.debug("Restliche Entfernung zum nächsten Brunnen: " + distance);

							continue;
						}

						ctr++;

						last = well.getCoordsRelToBuildingPitCenter();

						distance = wArrangement.getDistanceAverage();

						log.debug("Setze Brunnen B" + ctr);
						log.debug("Koordinate B" + ctr + "(x): " + last.getX());
						log.debug("Koordinate B" + ctr + "(y): " + last.getY());
						log.debug("Entfernung zum nächsten Brunnen: " + distance);

					}

					// Fall: Der letzte Brunnen liegt auf der Ostseite.
					else if (last.getX() == pitRect.getSouthEastCorner().getX()) {

						// Fall: Distanz nicht größer als der Weg bis zur NORD/OST-Ecke.
						if (distance <= pitRect.getNorthEastCorner().getY() - last.getY()) {

							well = (Well) wArrangement.getReferenceWell().clone();

							xNew = last.getX();

							yNew = last.getY() + distance;

							well.setNr(ctr + 1);

							well.setCoordsRelToBuildingPitCenter(new Coordinates(xNew, yNew));

							wells.add(well);

						} else {

							distance = distance - (pitRect.getNorthEastCorner().getY() - last.getY());

							last = pitRect.getNorthEastCorner();
							log.debug("Passiere Ecke NORD/OST");
							log.debug("Restliche Entfernung zum nächsten Brunnen: " + distance);

							continue;
						}

						ctr++;

						last = well.getCoordsRelToBuildingPitCenter();

						distance = wArrangement.getDistanceAverage();

						log.debug("Setze Brunnen B" + ctr);
						log.debug("Koordinate B" + ctr + "(x): " + last.getX());
						log.debug("Koordinate B" + ctr + "(y): " + last.getY());
						log.debug("Entfernung zum nächsten Brunnen: " + distance);

					}

				}

				// Speichere den Brunnenvektor.
				wArrangement.setWells(wells);

			}

		}
	}

	/**
	 * rotateWells
	 *
	 * Alle Brunnen werden um den übergebenen Winkel rotiert.
	 * @param drawdown
	 * @param rotation
	 */
	public void rotateWells(Drawdown drawdown, double rotation) {

		log.debug("Beginne mit Rotation --------------------------------");

		// For the circle, rotation is an angle in degrees. For the rectangle it is a path length
		// along the well perimeter, walked counterclockwise in the same direction as the
		// placement.
		WellArrangement wArrangement = drawdown.getWellArrangement();

		Iterator wellIter = wArrangement.getWells().iterator();

		// Bei Grundriss handelt es sich um Kreis.
		if (drawdown.getDrawdownMode() == 1) {

			BuildingPitCirc pitCirc = (BuildingPitCirc) drawdown.getBuildingPit();

			double radius = pitCirc.getRadiusInclWellDistance();

			// Durchlaufe aller Brunnen.
			while (wellIter.hasNext()) {

				Well well = (Well) wellIter.next();

				// Neuen Winkel festlegen.
				double angle = well.getAngle() + rotation;

				// x and y are rebuilt only from the stored angle and the radius, and the existing
				// coordinate object is changed in place. Example: angle 0 rotated by 90 gives y =
				// radius and x = cos(pi/2) * radius, about 6e-17 * radius rather than exactly 0.
				well.setAngle(angle);

				// Neu berechnen der Koordinaten anhand des neuen Winkels.
				well.getCoordsRelToBuildingPitCenter().setX((Math.cos((angle * Math.PI) / 180)) * (radius));
				well.getCoordsRelToBuildingPitCenter().setY((Math.sin((angle * Math.PI) / 180)) * (radius));

			}
		}

		// Bei Grundriss handelt es sich um Rechteck.
		else if (drawdown.getDrawdownMode() == 2) {

			BuildingPitRect pitRect = (BuildingPitRect) drawdown.getBuildingPit();

			log.debug("---------------------------------------------");
			log.debug("NORD/WEST-ECKE(x): " + pitRect.getNorthWestCorner().getX());
			log.debug("NORD/WEST-ECKE(y): " + pitRect.getNorthWestCorner().getY());
			log.debug("SÜD/WEST-ECKE(x): " + pitRect.getSouthWestCorner().getX());
			log.debug("SÜD/WEST-ECKE(y): " + pitRect.getSouthWestCorner().getY());
			log.debug("SÜD/OST-ECKE(x): " + pitRect.getSouthEastCorner().getX());
			log.debug("SÜD/OST-ECKE(y): " + pitRect.getSouthEastCorner().getY());
			log.debug("NORD/OST-ECKE(x): " + pitRect.getNorthEastCorner().getX());
			log.debug("NORD/OST-ECKE(y): " + pitRect.getNorthEastCorner().getY());
			log.debug("---------------------------------------------");

			Well well = null;

			Coordinates old = null;

			// Wird der Winkel größer als der Umfang der Baugrube, so wird der Umfang subtrahiert
			rotation = rotation % wArrangement.getCircumferWells();

			// Bei negativem Rotationswert wird der Umfang hinzugerechnet,
			// da im weiteren Verlauf nur in eine Richtung rotiert wird.
			if (rotation < 0) {
				// Java's % on doubles keeps the sign of the left operand, so a negative rotation
				// is still negative after the modulo. Adding one circumference turns it into the
				// same forward path. Example with circumference 60: -5 becomes 55, and 130 becomes
				// 10. If the circumference is 0, % yields NaN, the loops below never run and no
				// well moves.
				rotation += wArrangement.getCircumferWells();
			}

			double rot = 0.0;

			int i = 0;

			// Every well moves by the same path length. rot is that well's remaining path.
			while (wellIter.hasNext()) {

				well = (Well) wellIter.next();

				// Aktuellen Wert der Rotation retten.
				rot = rotation;

				log.debug("Betrachte Brunnen B" + (i + 1) + ":");
				log.debug("Ursprgl. Koordinaten B" + (i + 1) + "(x): "
						+ well.getCoordsRelToBuildingPitCenter().getX());
				log.debug("Ursprgl. Koordinaten B" + (i + 1) + "(y): "
						+ well.getCoordsRelToBuildingPitCenter().getY());

				// Each pass either moves the well to the next corner and reduces rot, or places it
				// within the current side and sets rot to 0. From NE it moves west, from NW south,
				// from SW east and from SE north. Corners are tested before sides for the same
				// reason as in the placement.
				while (rot > 0) {

					// Fall: Brunnen liegt in NORD/OST-Ecke.
					if (well.getCoordsRelToBuildingPitCenter().equals(pitRect.getNorthEastCorner())) {

						// Fall: Weg für den Brunnen größer als Länge.
						if (rot > pitRect.getLengthInclWellDistance()) {

							// A clone is stored because later passes change the well's coordinate
							// object in place with setX and setY. From a corner the whole side is
							// taken as getLengthInclWellDistance for the north and south sides and
							// getBreadthInclWellDistance for the west and east sides.
							well.setCoordsRelToBuildingPitCenter(
									(Coordinates) pitRect.getNorthWestCorner().clone());

							// rot um Länge der Seite vermindern.
							rot = rot - pitRect.getLengthInclWellDistance();
							log.debug("Setze B" + (i + 1) + " temporär in Ecke NORD/WEST");
							log.debug("Restlicher Weg für B" + (i + 1) + ": " + rot);
						} else {

							// Only x changes here, so the well stays on the north edge, where the
							// exact y test finds it on a later rotation.
							old = well.getCoordsRelToBuildingPitCenter();

							// Brunnenx neu berechnen.
							well.getCoordsRelToBuildingPitCenter().setX(old.getX() - rot);

							rot = 0;

							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(x): "
									+ well.getCoordsRelToBuildingPitCenter().getX());
							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(y): "
									+ well.getCoordsRelToBuildingPitCenter().getY());
						}

					}

					// Fall: Brunnen liegt in NORD/WEST-Ecke.
					else if (well.getCoordsRelToBuildingPitCenter().equals(pitRect.getNorthWestCorner())) {

						// Fall: Weg für den Brunnen größer als Breite.
						if (rot > pitRect.getBreadthInclWellDistance()) {

							well.setCoordsRelToBuildingPitCenter(
									(Coordinates) pitRect.getSouthWestCorner().clone());

							// rot um Breite vermindern.
							rot = rot - pitRect.getBreadthInclWellDistance();

							log.debug("Setze B" + (i + 1) + " temporär in Ecke SÜD/WEST");
							log.debug("Restlicher Weg für B" + (i + 1) + ": " + rot);
						} else {

							old = well.getCoordsRelToBuildingPitCenter();

							// Brunneny neu berechnen.
							well.getCoordsRelToBuildingPitCenter().setY(old.getY() - rot);

							rot = 0;

							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(x): "
									+ well.getCoordsRelToBuildingPitCenter().getX());
							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(y): "
									+ well.getCoordsRelToBuildingPitCenter().getY());

						}
					}

					// Fall: Brunnen liegt in SÜD/WEST-Ecke.
					else if (well.getCoordsRelToBuildingPitCenter().equals(pitRect.getSouthWestCorner())) {

						// Fall: Weg für den Brunnen größer als Länge.
						if (rot > pitRect.getLengthInclWellDistance()) {

							well.setCoordsRelToBuildingPitCenter(
									(Coordinates) pitRect.getSouthEastCorner().clone());

							// rot um Länge der Seite vermindern.
							rot = rot - pitRect.getLengthInclWellDistance();

							log.debug("Setze B" + (i + 1) + " temporär in Ecke SÜD/OST");
							log.debug("Restlicher Weg für B" + (i + 1) + ": " + rot);
						} else {

							old = well.getCoordsRelToBuildingPitCenter();

							// Brunnenx neu berechnen.
							well.getCoordsRelToBuildingPitCenter().setX(old.getX() + rot);

							rot = 0;

							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(x): "
									+ well.getCoordsRelToBuildingPitCenter().getX());
							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(y): "
									+ well.getCoordsRelToBuildingPitCenter().getY());
						}
					}

					// Fall: Brunnen liegt in SÜD/OST-Ecke.
					else if (well.getCoordsRelToBuildingPitCenter().equals(pitRect.getSouthEastCorner())) {

						// Fall: Weg für den Brunnen größer als Breite.
						if (rot > pitRect.getBreadthInclWellDistance()) {

							well.setCoordsRelToBuildingPitCenter(
									(Coordinates) pitRect.getNorthEastCorner().clone());

							// rot um Breite vermindern.
							rot = rot - pitRect.getBreadthInclWellDistance();

							log.debug("Setze B" + (i + 1) + " temporär in Ecke NORD/OST");
							log.debug("Restlicher Weg für B" + (i + 1) + ": " + rot);
						} else {

							old = well.getCoordsRelToBuildingPitCenter();

							// Brunneny neu berechnen.
							well.getCoordsRelToBuildingPitCenter().setY(old.getY() + rot);

							rot = 0;

							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(x): "
									+ well.getCoordsRelToBuildingPitCenter().getX());
							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(y): "
									+ well.getCoordsRelToBuildingPitCenter().getY());

						}
					}

					// Fall: Brunnen liegt auf der Ostseite (nicht in NORD/OST-Ecke)
					else if (well.getCoordsRelToBuildingPitCenter().getX() == pitRect.getNorthEastCorner().getX()) {

						// Fall: Weg für den Brunnen größer als Distanz zum nächsten Eckpunkt.
						if (rot > Math.abs(pitRect.getNorthEastCorner().getY()
								- well.getCoordsRelToBuildingPitCenter().getY())) {

							// rot um Distanz verringern.
							rot = rot - Math.abs(pitRect.getNorthEastCorner().getY()
									- well.getCoordsRelToBuildingPitCenter().getY());

							well.setCoordsRelToBuildingPitCenter(
									(Coordinates) pitRect.getNorthEastCorner().clone());

							log.debug("Setze B" + (i + 1) + " temporär in Ecke NORD/OST");
							log.debug("Restlicher Weg für B" + (i + 1) + ": " + rot);
						} else {

							old = well.getCoordsRelToBuildingPitCenter();

							// Brunneny neu berechnen.
							well.getCoordsRelToBuildingPitCenter().setY(old.getY() + rot);

							rot = 0;

							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(x): "
									+ well.getCoordsRelToBuildingPitCenter().getX());
							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(y): "
									+ well.getCoordsRelToBuildingPitCenter().getY());
						}
					}

					// Fall: Brunnen liegt auf der Nordseite (nicht in NORD/WEST-Ecke)
					else if (well.getCoordsRelToBuildingPitCenter().getY() == pitRect.getNorthWestCorner().getY()) {

						// Fall: Weg für den Brunnen größer als Distanz zum nächsten Eckpunkt.
						if (rot > Math.abs(pitRect.getNorthWestCorner().getX()
								- well.getCoordsRelToBuildingPitCenter().getX())) {

							// Example with NW(-10,5): a well at (4,5) with rot 20 has 14 to reach
							// NW, so 6 is left. The next pass moves it from NW down to (-10,-1).
							rot = rot - Math.abs(pitRect.getNorthWestCorner().getX()
									- well.getCoordsRelToBuildingPitCenter().getX());
							well.setCoordsRelToBuildingPitCenter(
									(Coordinates) pitRect.getNorthWestCorner().clone());

							log.debug("Setze B" + (i + 1) + " temporär in Ecke NORD/WEST");
							log.debug("Restlicher Weg für B" + (i + 1) + ": " + rot);
						} else {

							old = well.getCoordsRelToBuildingPitCenter();

							// Brunnenx neu berechnen.
							well.getCoordsRelToBuildingPitCenter().setX(old.getX() - rot);

							rot = 0;

							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(x): "
									+ well.getCoordsRelToBuildingPitCenter().getX());
							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(y): "
									+ well.getCoordsRelToBuildingPitCenter().getY());
						}
					}

					// Fall: Brunnen liegt auf der Westseite (nicht in SÜD/WEST-Ecke)
					else if (well.getCoordsRelToBuildingPitCenter().getX() == pitRect.getSouthWestCorner().getX()) {
						// Fall: Weg für den Brunnen größer als Distanz zum nächsten Eckpunkt.
						if (rot > Math.abs(pitRect.getSouthWestCorner().getY()
								- well.getCoordsRelToBuildingPitCenter().getY())) {

							rot = rot - Math.abs(pitRect.getSouthWestCorner().getY()
									- well.getCoordsRelToBuildingPitCenter().getY());

							well.setCoordsRelToBuildingPitCenter(
									(Coordinates) pitRect.getSouthWestCorner().clone());

							log.debug("Setze B" + (i + 1) + " temporär in Ecke SÜD/WEST");
							log.debug("Restlicher Weg für B" + (i + 1) + ": " + rot);

						} else {

							old = well.getCoordsRelToBuildingPitCenter();

							// Brunneny neu berechnen.
							well.getCoordsRelToBuildingPitCenter().setY(old.getY() - rot);

							rot = 0;

							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(x): "
									+ well.getCoordsRelToBuildingPitCenter().getX());
							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(y): "
									+ well.getCoordsRelToBuildingPitCenter().getY());

						}
					}

					// Fall: Brunnen liegt auf der Südseite (nicht in SÜD/OST-Ecke)
					else if (well.getCoordsRelToBuildingPitCenter().getY() == pitRect.getSouthEastCorner().getY()) {

						// Fall: Weg für den Brunnen größer als Distanz zum nächsten Eckpunkt.
						if (rot > Math.abs(pitRect.getSouthEastCorner().getX()
								- well.getCoordsRelToBuildingPitCenter().getX())) {

							log.debug("Rotation vorher: " + rot);
							rot = rot - Math.abs(pitRect.getSouthEastCorner().getX()
									- well.getCoordsRelToBuildingPitCenter().getX());

							log.debug("B1(x): " + well.getCoordsRelToBuildingPitCenter().getX());
							log.debug("B1(y): " + well.getCoordsRelToBuildingPitCenter().getY());

							log.debug("SÜD/WEST-ECKE(x): " + pitRect.getSouthWestCorner().getX());
							log.debug("SÜD/WEST-ECKE(y): " + pitRect.getSouthWestCorner().getY());

							well.setCoordsRelToBuildingPitCenter(
									(Coordinates) pitRect.getSouthEastCorner().clone());

							log.debug("Setze B" + (i + 1) + " temporär in Ecke SÜD/OST");
							log.debug("Restlicher Weg für B" + (i + 1) + ": " + rot);

						} else {

							old = well.getCoordsRelToBuildingPitCenter();

							// Brunnenx neu berechnen.
							well.getCoordsRelToBuildingPitCenter().setX(old.getX() + rot);

							rot = 0;

							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(x): "
									+ well.getCoordsRelToBuildingPitCenter().getX());
							log.debug("Endgültige Koordinaten für B" + (i + 1) + "(y): "
									+ well.getCoordsRelToBuildingPitCenter().getY());

						}
					}

				}

				i++;

			}

		}

		// Neue Orientierung wird zugewiesen.
		assignWellOrientations(drawdown);

	}

	/**
	 * berechnet Entfernung zwischen 2 Brunnen anhand der 2 Koordinaten
	 *
	 * @param w1 erster Brunnen
	 * @param w2 zweiter Brunnen
	 *
	 * @return distance
	 */
	public double calcDistance(Well w1, Well w2) {

		// This is the straight-line distance between the two pit-centred positions. Example: (0,0)
		// and (3,4) give 5.
		double y1 = w1.getCoordsRelToBuildingPitCenter().getY();
		double y2 = w2.getCoordsRelToBuildingPitCenter().getY();
		double x1 = w1.getCoordsRelToBuildingPitCenter().getX();
		double x2 = w2.getCoordsRelToBuildingPitCenter().getX();

		double yDist = Math.abs(y2 - y1);
		double xDist = Math.abs(x2 - x1);

		double distance = Math.sqrt(Math.pow(xDist, 2.0) + Math.pow(yDist, 2.0));

		return distance;

	}

	/**
	 * Die Brunnen werden verschiedenen Orientierungen zugewiesen.
	 *
	 * @param drawdown
	 *
	 */
	private void assignWellOrientations(Drawdown drawdown) {

		// Orientation numbers run clockwise from north: 1 north, 2 north-east, 3 east, 4
		// south-east, 5 south, 6 south-west, 7 west, 8 north-west. The circle and the rectangle
		// use the same numbers.
		WellArrangement wArrangement = drawdown.getWellArrangement();

		Iterator wellIter = wArrangement.getWells().iterator();

		// Bei Grundriss handelt es sich um Kreis.
		if (drawdown.getDrawdownMode() == 1) {

			// Each number covers a 45 degree sector centred on a multiple of 45 degrees. Number 3
			// spans from 337.5 through 0 up to 22.5. Only angles from 0 up to 360 fall into a
			// sector.
			while (wellIter.hasNext()) {

				Well well = (Well) wellIter.next();

				// Abfragen, welche Orientierung anliegt.
				if ((well.getAngle() >= 0 && well.getAngle() < 22.5)
						|| (well.getAngle() >= 337.5 && well.getAngle() < 360)) {
					well.setOrientation(WellArrangement.EAST);
				} else if (well.getAngle() >= 22.5 && well.getAngle() < 67.5) {
					well.setOrientation(WellArrangement.NORTH_EAST);
				} else if (well.getAngle() >= 67.5 && well.getAngle() < 112.5) {
					well.setOrientation(WellArrangement.NORTH);
				} else if (well.getAngle() >= 112.5 && well.getAngle() < 157.5) {
					well.setOrientation(WellArrangement.NORTH_WEST);
				} else if (well.getAngle() >= 157.5 && well.getAngle() < 202.5) {
					well.setOrientation(WellArrangement.WEST);
				} else if (well.getAngle() >= 202.5 && well.getAngle() < 247.5) {
					well.setOrientation(WellArrangement.SOUTH_WEST);
				} else if (well.getAngle() >= 247.5 && well.getAngle() < 292.5) {
					well.setOrientation(WellArrangement.SOUTH);
				} else if (well.getAngle() >= 292.5 && well.getAngle() < 337.5) {
					well.setOrientation(WellArrangement.SOUTH_EAST);
				}

			}

		}

		// Bei Grundriss handelt es sich um Rechteck.
		else if (drawdown.getDrawdownMode() == 2) {

			BuildingPitRect pitRect = (BuildingPitRect) drawdown.getBuildingPit();

			// Each side is split into thirds. The middle third gets the side's own number and the
			// outer thirds get the neighbouring corner's number. Example: length 30 with xMin -15
			// gives lengthThird 10, so north wells with x from -5 to 5 get 1, x below -5 get 8 and
			// x above 5 get 2. The middle tests come first and include their bounds, so a well
			// exactly on a third boundary gets the side number.
			double lengthThird = pitRect.getLengthInclWellDistance() / 3;
			double breadthThird = pitRect.getBreadthInclWellDistance() / 3;

			double xMax = pitRect.getNorthEastCorner().getX();
			double xMin = pitRect.getNorthWestCorner().getX();

			double yMax = pitRect.getNorthEastCorner().getY();
			double yMin = pitRect.getSouthEastCorner().getY();

			double x = 0.0;
			double y = 0.0;

			while (wellIter.hasNext()) {

				Well well = (Well) wellIter.next();

				// The edge tests use exact ==, which matches because placement and rotation copy
				// one coordinate from a corner. A well on none of the four edges gets no
				// orientation.
				x = well.getCoordsRelToBuildingPitCenter().getX();
				y = well.getCoordsRelToBuildingPitCenter().getY();

				// Abfragen, welche Orientierung anliegt.
				if (y == yMax && (x >= (xMin + lengthThird)) && x <= (xMax - lengthThird)) {

					well.setOrientation(WellArrangement.NORTH);

				} else if (y == yMin && x >= (xMin + lengthThird) && x <= (xMax - lengthThird)) {

					well.setOrientation(WellArrangement.SOUTH);

				} else if (x == xMax && y >= (yMin + breadthThird) && y <= (yMax - breadthThird)) {

					well.setOrientation(WellArrangement.EAST);

				} else if (x == xMin && y >= (yMin + breadthThird) && y <= (yMax - breadthThird)) {

					well.setOrientation(WellArrangement.WEST);

				} else if ((y == yMax && x >= xMin && x < (xMin + lengthThird))
						|| (x == xMin && y <= yMax && y > (yMax - breadthThird))) {

					well.setOrientation(WellArrangement.NORTH_WEST);

				} else if ((y == yMin && x >= xMin && x < (xMin + lengthThird))
						|| (x == xMin && y >= yMin && y < (yMin + breadthThird))) {

					well.setOrientation(WellArrangement.SOUTH_WEST);

				} else if ((y == yMin && x > (xMax - lengthThird) && x <= xMax)
						|| (x == xMax && y >= yMin && y < (yMin + breadthThird))) {

					well.setOrientation(WellArrangement.SOUTH_EAST);

				} else if ((y == yMax && x > (xMax - lengthThird) && x <= xMax)
						|| (x == xMax && y <= yMax && y > (yMax - breadthThird))) {

					well.setOrientation(WellArrangement.NORTH_EAST);

				}

			}

		}

	}

}
