package de.dallaria.scientifici18n.elementtransformer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.selrorio.CalculatorFactory;
import net.sf.selrorio.QuantityCalculator;

/**
 * Converts the Double values of its items from their frontEndUnit to their functionUnit with the
 * quantity calculator. Values of other keys, and items not transformable, pass unchanged. The
 * "ut in" file converts form units to calculation units, the "ut out" file back.
 */
public class UnitTransformer implements IElementTransformer {

    private static QuantityCalculator calculator;

    private List unitTransformerItems = new ArrayList();

    public void addUnitTransformerItem(UnitTransformerItem item) {
        unitTransformerItems.add(item);
    }

    public List getUnitTransformerItems() {
        return unitTransformerItems;
    }

    public Object transform(Object key, Object value) {
        UnitTransformerItem item = getItem(key);
        if (item == null || !item.isTransformable() || !(value instanceof Double)) {
            return value;
        }
        try {
            return new Double(getCalculator().createQuantity(((Double) value).doubleValue(),
                    item.getFrontEndUnit()).convert(item.getFunctionUnit()).getValue());
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not convert '" + key + "' from '"
                    + item.getFrontEndUnit() + "' to '" + item.getFunctionUnit() + "': " + e.getMessage());
        }
    }

    private UnitTransformerItem getItem(Object key) {
        for (Iterator iter = unitTransformerItems.iterator(); iter.hasNext();) {
            UnitTransformerItem item = (UnitTransformerItem) iter.next();
            if (item.getValueName().equals(String.valueOf(key))) {
                return item;
            }
        }
        return null;
    }

    /**
     * The default units plus the ratios the calculators enter (per mille).
     */
    private static synchronized QuantityCalculator getCalculator() {
        if (calculator == null) {
            calculator = CalculatorFactory.getFactory().createCalculator();
            calculator.loadDefaultUnits();
            calculator.addCustomUnit("ratio", null, 1.0);
            calculator.addCustomUnit("permille", "ratio", 0.001);
        }
        return calculator;
    }
}
