/*
 * Verifies that UnitConfiguration builds its unit map, conversion set and substitution set from
 * three XML resources, and that the default constructor leaves every collection non-null and
 * empty. Each file-based test uses the String constructor, which parses into a fresh HashMap.
 */
package net.sf.selrorio.conf;

import junit.framework.Assert;
import junit.framework.TestCase;

public class UnitConfigurationTest extends TestCase {

  private static final String UNIT_XML = "test-units.xml";
  private static final String CONVERSION_XML = "test-conversions.xml";
  private static final String SUBSTITUTION_XML = "test-substitutions.xml";


  protected void setUp() throws Exception {
    super.setUp();
  }

  public void testUnitsOnlyConfiguration() throws Exception {

    // The no-argument constructor only runs setUpDefaults, giving an empty map and empty sets.
    UnitConfiguration configuration = new UnitConfiguration();

    assertNotNull("Default configuration should initialize all lists", configuration.getUnits());
    // default configuration should have no units at all!
    assertEquals("Default configuration should not include any units", 0, configuration.getUnits().keySet().size());

    configuration = new UnitConfiguration(UNIT_XML);
    assertNotNull("Configuration should have units", configuration.getUnits());
    // The count includes units without a basedon attribute and those derived from them, since
    // ConfigReader puts both kinds into the same map.
    assertEquals("Test configuration should have 4 units defined", 4, configuration.getUnits().size());

    assertNotNull("Configuration should initialize conversion set", configuration.getConversions());
    // When a file has no conversions or substitutions element, ConfigReader returns a new empty
    // set, not null, so isEmpty can be called directly.
    assertTrue("Unexpected number of conversions", configuration.getConversions().isEmpty());

    assertNotNull("Configuration should initialize substitution set", configuration.getSubstitutions());
    assertTrue("Unexpected number of substitutions", configuration.getSubstitutions().isEmpty());
  }

  public void testConversionsConfiguration() throws Exception {

    // The constructor catches a ParserException, logs it and resets to defaults, so a broken file
    // shows up here as wrong counts of 0, not as a thrown exception.
    UnitConfiguration configuration = new UnitConfiguration(CONVERSION_XML);

    assertNotNull("Configuration should have units", configuration.getUnits());
    assertEquals("Test configuration should have units defined", 7, configuration.getUnits().size());

    assertNotNull("Configuration should initialize conversion set", configuration.getConversions());
    assertEquals("Unexpected number of conversions", 1, configuration.getConversions().size());

    assertNotNull("Configuration should initialize substitution set", configuration.getSubstitutions());
    assertTrue("Unexpected number of substitutions", configuration.getSubstitutions().isEmpty());
  }

  public void testFullConfiguration() throws Exception {

    UnitConfiguration configuration = new UnitConfiguration(SUBSTITUTION_XML);

    assertNotNull("Configuration should have units", configuration.getUnits());
    assertEquals("Test configuration should have units defined", 8, configuration.getUnits().size());

    assertNotNull("Configuration should initialize conversion set", configuration.getConversions());
    assertEquals("Unexpected number of conversions", 1, configuration.getConversions().size());

    assertNotNull("Configuration should initialize substitution set", configuration.getSubstitutions());
    // A substitution naming an unknown unit raises UnitReferenceException, which is wrapped in
    // ParserException and resets every collection, so all three counts would then fail.
    assertEquals("Unexpected number of substitutions", 1, configuration.getSubstitutions().size());
  }
}
