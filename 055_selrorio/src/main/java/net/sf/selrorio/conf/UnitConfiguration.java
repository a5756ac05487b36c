package net.sf.selrorio.conf;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.sf.selrorio.exceptions.ParserException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is keeper for all unit XML configuration
 */
public final class UnitConfiguration {

  /**
   * Holds the parsed unit configuration. Every constructor leaves the units, substitutions and
   * conversions non-null, either from the file or empty.
   */
  private static final Log log = LogFactory.getLog(UnitConfiguration.class);

  /**
   * Map of defined units
   */
  private Map units;

  /**
   * Set of unit substitutions
   */
  private Set substitutions;

  /**
   * Set of unit conversions
   */
  private Set conversions;

  /**
   * Map of complex unit definitions.
   * Values can be only of {@link net.sf.selrorio.units.ComposedUnit} type
   */
  private Map complexunits;

  /**
   * Default constructor
   */
  public UnitConfiguration() {
    // All collections start empty and non-null.
    setUpDefaults();
  }

  /**
   * Constructor based on unit configuration
   *
   * @param configFileName
   * @param units
   */
  public UnitConfiguration(String configFileName, Map units) throws Exception {

    // Failures while building the document propagate to the caller. Only a ParserException from
    // parsing falls back to defaults.
    ConfigReader reader = new ConfigReader(configFileName, units);

    // On fallback every field gets a new empty collection. The caller's map may still hold units
    // that were added before the failure.
    try {
      setUpConfig(reader);
    } catch (ParserException e) {
      // Setting all config parameters to default if exception has ben cought
      setUpDefaults();
      log.error("Exception parsing configuration", e);
    }
  }

  /**
   * Constructor based on unit configuration
   *
   * @param configFileUrl
   * @param units
   */
  public UnitConfiguration(URL configFileUrl, Map units) throws Exception {

    ConfigReader reader = new ConfigReader(configFileUrl, units);

    try {
      setUpConfig(reader);
    } catch (ParserException e) {
      // Setting all config parameters to default if exception has ben cought
      setUpDefaults();
      log.error("Exception parsing configuration", e);
    }
  }

  /**
   * Constructor based on unit configuration
   *
   * @param configFile
   * @param units
   */
  public UnitConfiguration(InputStream configFile, Map units) throws Exception {

    ConfigReader reader = new ConfigReader(configFile, units);

    try {
      setUpConfig(reader);
    } catch (ParserException e) {
      // Setting all config parameters to default if exception has ben cought
      setUpDefaults();
      log.error("Exception parsing configuration", e);
    }
  }

  /**
   * Constructor based on unit configuration
   *
   * @param configFileName
   */
  public UnitConfiguration(String configFileName) throws Exception {
    // A fresh map per instance keeps parsed units from being shared between configurations.
    this(configFileName, new HashMap());
  }

  /**
   * Constructor based on unit configuration
   *
   * @param configFileUrl
   */
  public UnitConfiguration(URL configFileUrl) throws Exception {
    this(configFileUrl, new HashMap());
  }

  /**
   * Constructor based on unit configuration
   *
   * @param configFile
   */
  public UnitConfiguration(InputStream configFile) throws Exception {
    this(configFile, new HashMap());
  }

  /**
   * Set default defintion rules for configuration parameters
   */
  private void setUpDefaults() {
    units = new HashMap();
    substitutions = new HashSet();
    conversions = new HashSet();
    complexunits = new HashMap();
  }

  /**
   * Setup parameters from reader object
   *
   * @param reader
   * @throws ParserException
   */
  private void setUpConfig(ConfigReader reader) throws ParserException {

    // Parsing must finish before the getters are read. The collections are taken over as they are,
    // so units is the same map given to the constructor.
    reader.parse();

    units = reader.getLinierUnits();
    substitutions = reader.getSubstitutions();
    conversions = reader.getConversions();
    complexunits = reader.getComplexUnits();
  }

  /**
   * Map of definitions for units
   *
   * @return
   */
  public Map getUnits() {
    // Returns the live map, not a copy.
    return units;
  }

  /**
   * Set of substiutions with defined rules.
   * Set consists of {@link net.sf.selrorio.units.UnitSubstitution} items
   *
   * @return
   */
  public Set getSubstitutions() {
    return substitutions;
  }

  /**
   * Set of conversions with defined rules.
   * Set consists of {@link net.sf.selrorio.units.UnitConversion} items
   *
   * @return
   */
  public Set getConversions() {
    return conversions;
  }

  /**
   * Map of recognizable complex units definitions
   *
   * @return
   */
  public Map getComplexunits() {
    return complexunits;
  }
}
