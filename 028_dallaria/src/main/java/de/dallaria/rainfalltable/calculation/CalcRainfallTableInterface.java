/*
 * Contract for filling in a rainfall table's derived columns and for turning a table into a
 * rounded bean.
 */
package de.dallaria.rainfalltable.calculation;

import de.dallaria.rainfalltable.rainfallstats.RainfallTable;
import de.dallaria.rainfalltable.rainfallstats.RainfallTableBean;

public interface CalcRainfallTableInterface {

  public RainfallTable calcRainfallTable(RainfallTable rt);
  
  public RainfallTableBean generateRTB(RainfallTable rt);
}
