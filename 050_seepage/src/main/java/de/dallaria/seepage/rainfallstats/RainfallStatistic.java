package de.dallaria.seepage.rainfallstats;

import de.dallaria.seepage.util.UUIDHelper;

import java.util.Map;
import java.util.TreeMap;

/**
 * A rainfall statistic: a named set of rain data tables, one per annual frequency, keyed by the
 * table key. Two statistics are the same when their UUIDs are.
 */
public class RainfallStatistic implements IRainfallStatistic
{
  private String uuid;
  private String name;
  private String description;
  private Map rainDataTables = new TreeMap();

  public RainfallStatistic()
  {
    this.uuid = UUIDHelper.getUUID();
  }

  public String getName()
  {
    return name;
  }

  public void setName(String ident)
  {
    this.name = ident;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public IRainDataTable getRainDataTable(String key) throws SeepageRainDataTableNotFoundException
  {
    IRainDataTable table = (IRainDataTable) rainDataTables.get(key);
    if (table == null)
    {
      throw new SeepageRainDataTableNotFoundException("No rain data table with key " + key);
    }
    return table;
  }

  public Map getRainDataTables()
  {
    return rainDataTables;
  }

  /**
   * An empty table is refused; so is a table whose key is already held, so that the caller can
   * ask whether to overwrite it.
   */
  public void attachRainDataTable(IRainDataTable table)
    throws SeepageIllegalRainDataTableStateException, SeepageIllegalRainfallStatisticStateException
  {
    if (table == null || table.getRowCount() == 0)
    {
      throw new SeepageIllegalRainDataTableStateException("A rain data table without rows cannot be attached.");
    }
    if (rainDataTables.containsKey(table.getKey()))
    {
      throw new SeepageIllegalRainfallStatisticStateException("A rain data table with key " + table.getKey() + " exists.");
    }
    rainDataTables.put(table.getKey(), table);
  }

  /**
   * The last table of a statistic cannot be removed.
   */
  public void detachRainDataTable(IRainDataTable table)
    throws SeepageIllegalRainDataTableStateException, SeepageRainDataTableNotFoundException,
      SeepageIllegalRainfallStatisticStateException
  {
    if (table == null)
    {
      throw new SeepageIllegalRainDataTableStateException("No rain data table given.");
    }
    if (rainDataTables.get(table.getKey()) != table)
    {
      throw new SeepageRainDataTableNotFoundException("No rain data table with key " + table.getKey());
    }
    if (rainDataTables.size() == 1)
    {
      throw new SeepageIllegalRainfallStatisticStateException("The last rain data table cannot be removed.");
    }
    rainDataTables.remove(table.getKey());
  }

  /**
   * Puts table in place of replaced. Refused when the key of table is held by another table.
   */
  public void replaceRainDataTable(IRainDataTable replaced, IRainDataTable table)
    throws SeepageIllegalRainDataTableStateException, SeepageIllegalRainfallStatisticStateException
  {
    if (table == null || table.getRowCount() == 0)
    {
      throw new SeepageIllegalRainDataTableStateException("A rain data table without rows cannot be attached.");
    }
    Object holder = rainDataTables.get(table.getKey());
    if (holder != null && holder != replaced)
    {
      throw new SeepageIllegalRainfallStatisticStateException("A rain data table with key " + table.getKey() + " exists.");
    }
    if (replaced != null)
    {
      rainDataTables.values().remove(replaced);
    }
    rainDataTables.put(table.getKey(), table);
  }

  public String getUUID()
  {
    return uuid;
  }

  public void setUUID(String id)
  {
    this.uuid = id;
  }

  public boolean equals(Object o)
  {
    return (o instanceof IRainfallStatistic) && uuid != null && uuid.equals(((IRainfallStatistic) o).getUUID());
  }

  public int hashCode()
  {
    return uuid == null ? 0 : uuid.hashCode();
  }
}
