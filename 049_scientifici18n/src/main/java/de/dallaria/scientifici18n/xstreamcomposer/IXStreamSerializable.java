/*
 * Marker type that compose results must implement to be returned.
 */
package de.dallaria.scientifici18n.xstreamcomposer;

public interface IXStreamSerializable {

}
