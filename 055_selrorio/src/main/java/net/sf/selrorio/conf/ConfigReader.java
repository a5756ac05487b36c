package net.sf.selrorio.conf;

import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.selrorio.exceptions.ParserException;
import net.sf.selrorio.exceptions.UnitReferenceException;
import net.sf.selrorio.units.ComposedUnit;
import net.sf.selrorio.units.LinierUnit;
import net.sf.selrorio.units.UnitConversion;
import net.sf.selrorio.units.UnitOfMeasure;
import net.sf.selrorio.units.UnitSubstitution;
import net.sf.selrorio.utils.DocumentReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Parser for unit configuration files
 */
final class ConfigReader {

  /**
   * Reads units, substitutions and conversions from one XML document.
   */
  private static final Log log = LogFactory.getLog(ConfigReader.class);

  /**
   * Document instance containing config XML
   */
  private Document config;
  /**
   * Map of simple units. Any units defined in configuration based on defined before
   * will be built on the fly, so all of them will be present in this Map set
   */
  private Map linierUnits;
  /**
   * Unit substitutions
   */
  private Set substitutions;
  /**
   * Unit Conversions
   */
  private Set conversions;

  /**
   * Holds information about complex units
   */
  private Map complexunits = null;

  /**
   * Build information about base units
   * Base unit is unit, which doesn't have basedon attribute in it definition
   *
   * @param items unit definition elements
   * @param result map to put built units into
   */
  private static void populateBaseUnits(List items, Map result) {

    for (Iterator iter = items.iterator(); iter.hasNext();) {
      Element unit = (Element) iter.next();

      /*
       * Reading Unit definition
       */

      String unitName = unit.getAttribute("name").getValue();

      // Checking if we can have unit measure for it.
      if ((unit.getAttribute("basedon") == null)) {

        // The first definition of a name wins. Units already in the supplied map are never
        // replaced.
        if (!result.containsKey(unitName)) {
          LinierUnit base = new LinierUnit(unitName);
          result.put(unitName, base);
        }
      }
    }
  }

  /**
   * Build information about complex units (units which has basedon attribute in it definiton)
   *
   * @param items unit definition elements
   * @param result map to put built units into
   */
  private static void populateComplexUnits(List items, Map result) {

    double coef;

    for (Iterator iter = items.iterator(); iter.hasNext();) {

      Element unit = (Element) iter.next();
      // Reset on every unit, so a missing or invalid coef falls back to 1 and not to the previous
      // unit's value.
      coef = 1;
      /*
       * Reading Unit definition
       */

      String unitName = unit.getAttribute("name").getValue();

      // We don't care if value is invalid - just giving info to logs and using the default
      if (unit.getAttribute("coef") != null) {
        try {
          coef = unit.getAttribute("coef").getDoubleValue();
        } catch (DataConversionException e) {
          log.debug("Invalid coefficient value. " + unit.getAttribute("coef").getValue() + " in unit definition " + unitName, e);
          coef = 1;
        }
      }

      // Units already built are skipped, which makes repeated passes add only new entries.
      if ((unit.getAttribute("basedon") != null) && !result.containsKey(unitName)) {
        // Getting values
        String baseName = unit.getAttribute("basedon").getValue();
        UnitOfMeasure base = (UnitOfMeasure) result.get(baseName);

        // If the base is not built yet, the unit is left for a later pass. A unit whose base never
        // resolves is dropped without an error.
        if (base != null) {
          result.put(unitName, new LinierUnit(unitName, base, coef));
        }
      }
    }
  }

  /**
   * Populate all linier units
   * We can't do it in single iteration - to have possibilities to re-order withing document
   * we must do it iteratively until we will not populate all units
   */
  private void extractLinierUnits() {

    Element units = config.getRootElement().getChild("units");

    if (units == null) {
      return;
    }

    Element linier = units.getChild("linier-units");

    if (linier == null) {
      return;
    }

    List items = linier.getChildren("unit");

    // Base units must be in the map before any basedon unit can resolve.
    populateBaseUnits(items, linierUnits);

    // Passes repeat until one adds nothing. The map only grows over a finite item list, so the
    // loop ends. Units may therefore appear before their base in the file.
    int i = 0;
    while (i != linierUnits.size()) {
      i = linierUnits.size();
      populateComplexUnits(items, linierUnits);
    }
  }

  /**
   * Extracting substitutions from configuration
   *
   * @return
   * @throws ParserException
   */
  private Set extractSubstitutions() throws ParserException {

    Set result = new HashSet();

    Element subs = config.getRootElement().getChild("substitutions");

    if (subs == null) {
      return result;
    }

    Iterator defs = subs.getChildren("substitution").iterator();

    while (defs.hasNext()) {
      Element element = (Element) defs.next();
      try {
        // The first unresolvable unit aborts the whole set as a ParserException.
        UnitSubstitution sub = new UnitSubstitution(buildComposedUnit(element.getChild("source")), buildComposedUnit(element.getChild("target")));
        result.add(sub);
      } catch (UnitReferenceException e) {
        throw new ParserException(e);
      }
    }
    return result;
  }

  /**
   * Extracting conversions from configuration
   *
   * @return
   * @throws ParserException
   */
  private Set extractConversions() throws ParserException {

    Set result = new HashSet();

    Element convs = config.getRootElement().getChild("conversions");

    if (convs == null) {
      return result;
    }

    Iterator defs = convs.getChildren("conversion").iterator();

    while (defs.hasNext()) {
      Element element = (Element) defs.next();
      try {
        // Missing or non-numeric coefficient text throws an unchecked exception, not
        // ParserException.
        Double coef = new Double(element.getChildTextTrim("coefficient"));

        UnitConversion conversion = new UnitConversion(
          buildComposedUnit(element.getChild("source")),
          buildComposedUnit(element.getChild("target")),
          coef);
        result.add(conversion);
      } catch (UnitReferenceException e) {
        throw new ParserException(e);
      }
    }
    return result;
  }

  /**
   * Utility method to build composed unit definition basing on information found in document
   *
   * @param subelement
   * @return
   * @throws UnitReferenceException
   */
  private ComposedUnit buildComposedUnit(Element subelement) throws UnitReferenceException {

    ComposedUnit source = new ComposedUnit();

    Iterator dividends = subelement.getChildren("dividend").iterator();

    while (dividends.hasNext()) {
      Element item = (Element) dividends.next();
      // Dividends are added before divisors. An element with neither yields an empty ComposedUnit.
      source.addDividend(findUnitDefinition(item));
    }

    Iterator divisors = subelement.getChildren("divisor").iterator();

    while (divisors.hasNext()) {
      Element item = (Element) divisors.next();
      source.addDivisor(findUnitDefinition(item));
    }

    return source;
  }

  /**
   * Find UnitOfMeasure definition by name
   *
   * @param item
   * @return
   */
  private UnitOfMeasure findUnitDefinition(Element item) throws UnitReferenceException {

    String unitName = item.getAttributeValue("name");

    if ((unitName == null) || ("".equals(unitName))) {
      throw new UnitReferenceException("Unit name is required and can't be empty string");
    }

    // Names resolve only against linier units. This is why parse extracts them before
    // substitutions and conversions.
    UnitOfMeasure unit = (UnitOfMeasure) linierUnits.get(unitName);
    if (unit == null) {
      throw new UnitReferenceException("Unit " + unitName + " not found");
    }

    return unit;
  }

  /**
   * Private constructor taking already built document
   */
  private ConfigReader(Document source, Map supportedUnits) {
    config = source;
    // The map is kept by reference, so parsing adds entries to the caller's map.
    linierUnits = supportedUnits;
  }

  ConfigReader(String configFileName, Map supportedUnits) throws Exception {
    this(new DocumentReader().build(configFileName), supportedUnits);
  }

  ConfigReader(URL configFileUrl, Map supportedUnits) throws Exception {
    this(new DocumentReader().build(configFileUrl), supportedUnits);
  }

  ConfigReader(InputStream config, Map supportedUnits) throws Exception {
    this(new DocumentReader().build(config), supportedUnits);
  }

  void parse() throws ParserException {
    if (config == null) {
      throw new ParserException("Configuration file could not be found");
    }
    // Units must come first because the later sections look names up in linierUnits.
    extractLinierUnits();

    // TODO add parsing of complex units
    substitutions = extractSubstitutions();
    conversions = extractConversions();
  }

  /**
   * Get parsed linier units
   *
   * @return
   */
  Map getLinierUnits() {
    return linierUnits;
  }

  /**
   * Get parsed complex units
   *
   * @return
   */
  Map getComplexUnits() {
    return complexunits;
  }

  /**
   * Get parsed substitutions
   *
   * @return
   */
  Set getSubstitutions() {
    return substitutions;
  }

  /**
   * Get parsed conversions
   *
   * @return
   */
  Set getConversions() {
    return conversions;
  }
}
