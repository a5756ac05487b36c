package net.sf.selrorio;

import java.io.InputStream;
import java.net.URL;

import net.sf.selrorio.conf.UnitConfiguration;
import net.sf.selrorio.exceptions.ParserException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides preloaded instances of the QuantityCalculator
 * 
 */
public class CalculatorFactory {

    private static final String DEFAULT_CONFIG_FILE = "default-units.xml";

    private static final Log log = LogFactory.getLog(CalculatorFactory.class);

    private UnitConfiguration config;

    private static CalculatorFactory instance = null;

    /**
     * Hidden constructor. Creates and preloads default definitions Base on the
     * built in XML configuration file.
     */
    private CalculatorFactory() {
        // If the built-in file can't be read or parsed, the factory is still created with an empty
        // configuration and the error is only logged, so loadDefaultUnits then supplies no units.
        try {
            config = new UnitConfiguration(DEFAULT_CONFIG_FILE);
        } catch (Exception e) {
            config = new UnitConfiguration();
            log.error("Configuration file initialization error.", e);
        }
    }

    /**
     * Create an empty calculator instance. You can either call 
     * {@link QuantityCalculatorImpl#loadDefaultUnits()} or manually 
     * populate the calculator with units and conversions using 
     * the calculators methods. 
     * @return new calculator instance
     */
    public QuantityCalculator createCalculator() {
        return new QuantityCalculatorImpl(this);
    }

    /**
     * @return Returns the defaultUnits configuration.
     */
    public UnitConfiguration getDefaultConfig() {
        return config;
    }

    /**
     * Load a custom configuration from file
     * @param xmlfile file path
     * @return new immutable instance of UnitConfiguration object.
     */
    public synchronized UnitConfiguration loadCustomConfig(String xmlfile) throws ParserException {
        try {
            // The custom file is parsed against the default units so it can refer to them. Any
            // failure, whether I/O or parsing, is wrapped in ParserException.
            return new UnitConfiguration(xmlfile, config.getUnits());
        } catch (Exception e) {
            throw new ParserException(e);
        }
    }
    public synchronized UnitConfiguration loadCustomConfig(URL file) throws ParserException {
        try {
            return new UnitConfiguration(file, config.getUnits());
        } catch (Exception e) {
            throw new ParserException(e);
        }
    }    
    
    /**
     * Load a custom configuration from inputstream
     * @param source inputstream
     * @return new immutable instance of UnitConfiguration object.
     */
    public synchronized UnitConfiguration loadCustomConfig(InputStream source) throws ParserException {
        try {
            return new UnitConfiguration(source, config.getUnits());
        } catch (Exception e) {
            throw new ParserException(e);
        }
    }
    
    /**
     * Method for obtaining an instance of the CalculatorFactory
     * 
     * @return calculator factory
     */
    public static synchronized CalculatorFactory getFactory() {
        // The singleton is created lazily on first use. The method is synchronized so concurrent
        // first callers get the same instance.
        if (instance == null) {
            instance = new CalculatorFactory();
        }
        return instance;
    }
}
