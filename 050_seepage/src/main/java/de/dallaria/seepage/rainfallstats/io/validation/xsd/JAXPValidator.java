package de.dallaria.seepage.rainfallstats.io.validation.xsd;

import de.dallaria.seepage.rainfallstats.io.SeepageRainfallStatisticImportException;

import java.io.IOException;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Validates a document against an XML schema with the JDK's javax.xml.validation. A schema on
 * the host schemas.example is the one shipped with the code: it is read from the class path
 * under the URL's path, no network is used. A document breaking the schema gives reason 4.
 */
public class JAXPValidator implements ISeepageXSDValidation
{
  private static final String LOCAL_SCHEMA_HOST = "schemas.example";

  public void validateSchema(URL input, URL schema) throws SeepageRainfallStatisticImportException
  {
    URL schemaURL = schema;
    if (LOCAL_SCHEMA_HOST.equals(schema.getHost()))
    {
      schemaURL = JAXPValidator.class.getResource(schema.getPath());
      if (schemaURL == null)
      {
        throw new SeepageRainfallStatisticImportException("Schema " + schema + " is not on the class path.", 6);
      }
    }
    try
    {
      SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schemaURL).newValidator()
        .validate(new StreamSource(input.toString()));
    }
    catch (SAXException e)
    {
      throw new SeepageRainfallStatisticImportException("Import file does not match the schema: " + e.getMessage(), e, 4);
    }
    catch (IOException e)
    {
      throw new SeepageRainfallStatisticImportException("Import file could not be read.", e, 1);
    }
  }
}
