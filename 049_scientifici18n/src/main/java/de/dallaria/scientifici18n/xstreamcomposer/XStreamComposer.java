/*
 * Reads an object graph from an XML classpath resource with XStream and returns it as an
 * IXStreamSerializable, keeping the latest result in a field. Callers set aliases on the shared
 * XStream through getXStream before calling compose, because XML element names resolve to classes
 * through those aliases. The main method works in both directions: it builds a UnitTransformer
 * with six items and prints it as XML, then reads a resource into DisplayUnits under the same
 * element names and prints each display unit.
 */
package de.dallaria.scientifici18n.xstreamcomposer;

import com.thoughtworks.xstream.XStream;

import de.dallaria.scientifici18n.displayunits.DisplayUnits;
import de.dallaria.scientifici18n.elementtransformer.UnitTransformer;
import de.dallaria.scientifici18n.elementtransformer.UnitTransformerItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

public class XStreamComposer implements IXStreamComposer {

    private XStream xStream = new XStream();
    {
        // XStream 1.4 loads only the types it is allowed to: the transformers, constants and display units.
        xStream.allowTypesByWildcard(new String[] {"de.dallaria.scientifici18n.**"});
    }
    /**
     * Holds the most recent object read by compose or given to the setter; compose sets it to null
     * before throwing when the read yields nothing.
     */
    private IXStreamSerializable xStreamSerializable;

    // Lazily resolved class references used for the XStream aliases
    static Class unitTransformerClass;
    static Class unitTransformerItemClass;
    static Class displayUnitsClass;
    static Class displayItemClass;

    public static void main(String[] args) {

    	XStreamComposer xtc = new XStreamComposer();
		UnitTransformerItem uti = new UnitTransformerItem();
		uti.setFrontEndUnit("m/sec");
		uti.setFunctionUnit("ft/sec");
		uti.setValueName("velocity");
		uti.setTransformable(true);
		UnitTransformer ut = new UnitTransformer();
		ut.addUnitTransformerItem(uti);
		uti = new UnitTransformerItem();
		uti.setFrontEndUnit("L/sec");
		uti.setFunctionUnit("cu m/sec");
		uti.setValueName("discharge_front");
		uti.setTransformable(true);
		ut.addUnitTransformerItem(uti);
		uti = new UnitTransformerItem();
		uti.setFrontEndUnit("cu m/sec");
		uti.setFunctionUnit("L/sec");
		uti.setValueName("discharge_back");
		uti.setTransformable(true);
		ut.addUnitTransformerItem(uti);
		uti = new UnitTransformerItem();
		uti.setFrontEndUnit("mm");
		uti.setFunctionUnit("m");
		uti.setValueName("diameter_front");
		uti.setTransformable(true);
		ut.addUnitTransformerItem(uti);
		uti = new UnitTransformerItem();
		uti.setFrontEndUnit("sq m");
		uti.setFunctionUnit("sq mm");
		uti.setValueName("daimArea_back");
		uti.setTransformable(true);
		ut.addUnitTransformerItem(uti);
		uti = new UnitTransformerItem();
		uti.setFrontEndUnit("m");
		uti.setFunctionUnit("mm");
		uti.setValueName("wettedDiam_back");
		uti.setTransformable(true);
		ut.addUnitTransformerItem(uti);
		// Maps the root element to UnitTransformer and, on the next line, item entries to
		// UnitTransformerItem; the ternary fills the static cache on first use so later lookups
		// skip Class.forName.
		xtc.getXStream().alias("transformable", unitTransformerClass == null ? (unitTransformerClass = classForName("de.dallaria.scientifici18n.elementtransformer.UnitTransformer")) : unitTransformerClass);
		xtc.getXStream().alias("transformableItem", unitTransformerItemClass == null ? (unitTransformerItemClass = classForName("de.dallaria.scientifici18n.elementtransformer.UnitTransformerItem")) : unitTransformerItemClass);
		// Writes the unitTransformerItems field under the element name item instead of its Java
		// field name.
		xtc.getXStream().aliasField("item",unitTransformerClass == null ? (unitTransformerClass = classForName("de.dallaria.scientifici18n.elementtransformer.UnitTransformer")) : unitTransformerClass, "unitTransformerItems");
		System.out.println(xtc.getXStream().toXML(ut));
		xtc.getXStream().omitField(unitTransformerItemClass == null ? (unitTransformerItemClass = classForName("de.dallaria.scientifici18n.elementtransformer.UnitTransformerItem")) : unitTransformerItemClass, "displayUnit");

		// A fresh composer lets the same element names resolve to DisplayUnits and DisplayItem
		// instead of the transformer classes.
		xtc = new XStreamComposer();
		xtc.getXStream().alias("transformable", displayUnitsClass == null ? (displayUnitsClass = classForName("de.dallaria.scientifici18n.displayunits.DisplayUnits")) : displayUnitsClass);
		xtc.getXStream().alias("transformableItem", displayItemClass == null ? (displayItemClass = classForName("de.dallaria.scientifici18n.displayunits.DisplayItem")) : displayItemClass);
		xtc.getXStream().aliasField("item",displayUnitsClass == null ? (displayUnitsClass = classForName("de.dallaria.scientifici18n.displayunits.DisplayUnits")) : displayUnitsClass,"displayItems");
		 DisplayUnits display = (DisplayUnits) xtc.compose("/resources/scientifici18n/transformer.xml");
        // The cast assumes getDisplayItems returns a HashMap; each key is passed back to
        // getDisplayItemFromMap to print its unit.
        HashMap myMap = (HashMap) display.getDisplayItems();
        Iterator iter = myMap.keySet().iterator();
        while (iter.hasNext()) {
		System.out.println(display.getDisplayItemFromMap(iter.next().toString()).getDisplayUnit());
		}
    }

    public XStream getXStream() {
        return xStream;
    }

    public IXStreamSerializable getXStreamSerializable() {
        return xStreamSerializable;
    }

    public void setXStream(XStream stream) {
        xStream = stream;
    }

    public void setXStreamSerializable(IXStreamSerializable streamSerializable) {
        xStreamSerializable = streamSerializable;
    }

    public IXStreamSerializable compose(String resourceName) {

        if (resourceName == null || resourceName.equals("")) {
            throw new IllegalArgumentException(
                "XStreamComposer : resourceName is null or empty");
        }

        // A name starting with "/" is looked up from the classpath root, any other name relative
        // to this class's package.
        InputStream input = this.getClass().getResourceAsStream(resourceName);

        // A missing resource yields null here, which is turned into an exception naming the
        // resource.
        if (input == null) {
            throw new NullPointerException(
                "XStreamComposer : Could not get resource with name '"
                + resourceName + "'");
        }

        // The finally block closes the stream whether or not fromXML throws.
        try {
            // If the root object is not an IXStreamSerializable the cast throws ClassCastException
            // and the field keeps its previous value.
            xStreamSerializable = (IXStreamSerializable) xStream.fromXML(input);
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                // the object is already read, so a failed close is not reported
            }
        }

        if (xStreamSerializable == null) {
            throw new NullPointerException(
                "XStreamComposer : Could not compose resource with name '"
                + resourceName + "'");
        }

        return xStreamSerializable;
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the
     * inline lookups in main need no try block; only the message is carried over, not the cause.
     */
    static Class classForName(String className) {
        try {
			return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
