/*
 * Completes a rainfall table through its own calculate method and can copy the result into a bean
 * as a rows-by-three grid of duration, height and rainfall.
 */
package de.dallaria.rainfalltable.calculation;

import de.dallaria.rainfalltable.rainfallstats.RainfallTable;
import de.dallaria.rainfalltable.rainfallstats.RainfallTableBean;
import de.dallaria.stormwater.util.NumberConversion;

public class RainfallTableCalculation implements CalcRainfallTableInterface {
  private Object[][] data = null;

  public RainfallTableCalculation() {
  }

  public RainfallTable calcRainfallTable(RainfallTable rt) {
    rt.calculate();
    return rt;
  }

  public RainfallTableBean generateRTB(RainfallTable rt) {
    // A new array is made on each call, so a bean returned earlier keeps its own grid when this
    // field is replaced.
    data = new Object[rt.getLength()][3];
    RainfallTableBean rtb = new RainfallTableBean();
    rt.calculate();
    for (int i = 0; i < rt.getLength(); i++) {
      data[i][0] = new Double(NumberConversion.round(rt.getDuration(i), 3));
      data[i][1] = new Double(NumberConversion.round(rt.getRainfallHeight(i), 3));
      data[i][2] = new Double(NumberConversion.round(rt.getRainfall(i), 3));
    }
    rtb.setTableData(data);
    return rtb;
  }

}
