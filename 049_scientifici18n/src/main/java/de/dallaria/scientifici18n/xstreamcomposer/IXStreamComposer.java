/*
 * Declares the single operation for reading an object from a named resource.
 */
package de.dallaria.scientifici18n.xstreamcomposer;

public interface IXStreamComposer {

    IXStreamSerializable compose(String resourceName);
}
