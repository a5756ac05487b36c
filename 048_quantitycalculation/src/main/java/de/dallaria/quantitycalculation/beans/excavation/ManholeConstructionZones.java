/*
 * Declares an empty interface, so implementing it requires no methods and adds no constants.
 */
package de.dallaria.quantitycalculation.beans.excavation;

public interface ManholeConstructionZones {
}
