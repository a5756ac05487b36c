/*
 * Loads one set of import settings, covering FTP access, the SIS delimiter and record name, and
 * target and download paths, from a properties file either on disk or on the classpath, and
 * exposes each value through a getter. Every getter reads the same Properties object filled once
 * by a constructor, and a key absent from the file gives null. When loading fails a message is
 * printed and the object stays usable with no settings; the 'loaded' message is printed in either
 * case.
 */
package com.cyteto.unitracc.jobmarket.arbeitsagentur.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ImportConfig {

  public static final String PROPERTIES = "import.properties";
  public static final String USERNAME = "ftp.username";
  public static final String FTPDIRECTORY = "ftp.data.directory";
  public static final String HOSTNAME = "ftp.hostname";
  public static final String PASSWORD = "ftp.password";
  public static final String DELIMETER = "sis.delimeter";
  public static final String SATZNAME = "sis.satzname";
  public static final String TARGET_PATH = "sis.import.target.path";
  public static final String TARGET_FILE = "sis.import.target.file";
  public static final String IMPORT_SOURCE_FILE = "sis.import.source.file";
  public static final String IMPORT_CONFIG_FILENAME = "sis.import.config.name";
  public static final String DOWNLOAD_FILENAME = "ftp.data.download.filename";

  public static String getPROPERTIES() {
    return PROPERTIES;
  }

  private Properties properties;

  public ImportConfig() {
    this(PROPERTIES);
  }

  public ImportConfig(File file) {
    try {
      properties = new Properties();
      try (FileInputStream fis = new FileInputStream(file)) {
        properties.load(fis);
      }
    } catch (IOException ex) {
      System.out.println("unable to load properties: " + file);
    }
    System.out.println("loaded  configration properties" + file);
  }

  public ImportConfig(String file) {
    properties = new java.util.Properties();

    // Tries the name as given first, then with a leading slash, both through the current thread's
    // context class loader.
    InputStream input = Thread.currentThread()
      .getContextClassLoader()
      .getResourceAsStream(file);
    if (input == null) {
      input = Thread.currentThread()
        .getContextClassLoader()
        .getResourceAsStream("/" + file);
    }
    try (InputStream in = input) {
      properties.load(in);
    } catch (IOException ex) {
      System.out.println("unable to load properties: " + file);
    }
    System.out.println("loaded  configration properties" + file);
  }

  public String getDelimeter() {
    return (String) properties.get(DELIMETER);
  }

  public String getHostname() {
    return (String) properties.get(HOSTNAME);
  }

  public String getImportConfigFilename() {
    return (String) properties.get(IMPORT_CONFIG_FILENAME);
  }

  public String getPassword() {
    return (String) properties.get(PASSWORD);
  }

  public String getSatzname() {
    return (String) properties.get(SATZNAME);
  }

  public String getTargetFile() {
    return (String) properties.get(TARGET_FILE);
  }

  public String getTargetPath() {
    return (String) properties.get(TARGET_PATH);
  }

  /**
   * Joins path and file by plain concatenation with no separator, so the path needs its own
   * trailing one: '/data/' and 'sis.txt' give '/data/sis.txt'; a missing key shows up as the text
   * 'null'.
   */
  public String getFullTarget() {
    return ((String) properties.get(TARGET_PATH)) + (properties.get(TARGET_FILE));
  }

  public String getUsername() {
    return (String) properties.get(USERNAME);
  }

  public String getDownloadFileLocation() {
    return getTargetPath()+ (properties.get(DOWNLOAD_FILENAME));
  }
  
  public String getDownloadFileName() {
    return (String) properties.get(DOWNLOAD_FILENAME);
  }  

  public String getImportSourceFile() {
    return (String) properties.get(IMPORT_SOURCE_FILE);
  }

  /**
   * Returns the live object, so changes made through it are seen by all getters.
   */
  public Properties getProperties() {
    return properties;
  }

  public String getFtpDirectory() {
    return (String) properties.get(FTPDIRECTORY);
  }
}
