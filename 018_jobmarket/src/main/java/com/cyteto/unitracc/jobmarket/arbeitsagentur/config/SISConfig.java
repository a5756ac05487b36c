/*
 * Represents a tree of job categories, each node holding a bkz code, a Berufsbezeichnung, a
 * timestamp and child nodes in jobs, loaded from and saved to XML with XStream under the alias
 * SISConfig. Each constructor reads a whole tree and keeps it in config, so the constructed object
 * only wraps it and the data is reached through getConfig(). getBkzs walks the children once to
 * build bkzCounts with zero counts, which addBkzCount and getBkzCount then update and read; both
 * need that map built first.
 */
package com.cyteto.unitracc.jobmarket.arbeitsagentur.config;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SISConfig {

  private String configFile;
  private ArrayList bkzList = null;
  private ArrayList jobs;
  private String bkz;
  private long timestamp;
  private String berufsbezeichnung;
  private SISConfig config;
  /**
   * Null until getBkzs builds it or setBkzCounts sets it; maps each bkz to an Integer count.
   */
  private HashMap bkzCounts = null;

  /**
   * A failed read prints the stack trace and leaves config null.
   */
  public SISConfig(String fileName) {
    setConfigFile(fileName);
    config = readConfig(getConfigFile());
  }

  public SISConfig(URL url) {
    config = readConfig(url);
  }

  public SISConfig(File file) {
    setConfigFile(file.getPath());
    config = readConfig(file);
  }

  /**
   * Writes an XML declaration line and then the serialized tree, replacing any file at location;
   * I/O errors are printed, not thrown.
   */
  public static void saveConfig(String location, SISConfig config) {
    FileWriter fw = null;
    XStream xstream = new XStream();
    xstream.alias("SISConfig", SISConfig.class);
    try {
      System.out.println("++++ Speichern der modifizierten Conf. ++++");
      System.out.println("    location: " + location);
      fw = new FileWriter(new File(location));
      fw.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
      xstream.toXML(config, fw);
    } catch (IOException ex) {
      ex.printStackTrace();
    } finally {
      try {
        if (fw != null) {
          fw.close();
        }
      } catch (IOException ex1) {
        ex1.printStackTrace();
      }
    }
    System.out.println("++++ Schwupps, schon erledigt ++++");
  }

  /**
   * Built only on the first call and cached afterwards, so later changes to jobs are not
   * reflected. It holds every descendant's bkz but not this node's own: a node with child A (bkz
   * '1') whose child B has bkz '2' gives {'1','2'}, each mapped to 0, and equal codes collapse to
   * one key.
   */
  public Set getBkzs() {
    if (bkzCounts == null) {
      bkzCounts = new HashMap();
      gatherBkzs(bkzCounts, this);
    }
    return bkzCounts.keySet();
  }

  public ArrayList getJobs() {
    return jobs;
  }

  public String getBerufsbezeichnung() {
    return berufsbezeichnung;
  }

  public String getBkz() {
    return bkz;
  }

  public SISConfig getConfig() {
    return config;
  }

  public HashMap getBkzCounts() {
    return bkzCounts;
  }

  /**
   * Unknown keys count as 0.
   */
  public int getBkzCount(String key) {
    int retVal = 0;
    if (getBkzCounts().containsKey(key)) {
      retVal = ((Integer) getBkzCounts().get(key)).intValue();
    }
    return retVal;
  }

  public String getConfigFile() {
    return configFile;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setJobs(ArrayList jobs) {
    this.jobs = jobs;
  }

  public void setBerufsbezeichnung(String berufsbezeichnung) {
    this.berufsbezeichnung = berufsbezeichnung;
  }

  public void setBkz(String bkz) {
    this.bkz = bkz;
  }

  public void setConfig(SISConfig config) {
    this.config = config;
  }

  public void setBkzCounts(HashMap bkzCounts) {
    this.bkzCounts = bkzCounts;
  }

  public void setConfigFile(String configFile) {
    this.configFile = configFile;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * Replaces any previous count for bkz rather than adding to it.
   */
  public void addBkzCount(String bkz, Integer count) {
    bkzCounts.put(bkz, count);
  }

  private void gatherBkzs(HashMap bkzCounts, SISConfig conf) {
    ArrayList jobs = conf.getJobs();
    if (jobs != null && jobs.size() > 0) {
      for (int i = 0; i < jobs.size(); i++) {
        bkzCounts.put(((SISConfig) jobs.get(i)).getBkz(), new Integer(0));
        gatherBkzs(bkzCounts, (SISConfig) jobs.get(i));
      }
    }
  }

  /**
   * Denies all types first, then allows null, primitives and the listed classes; XML naming any
   * other type makes fromXML throw an XStream exception, which the IOException handlers below do
   * not catch.
   */
  private static void restrictTypes(XStream xstream) {
    xstream.addPermission(NoTypePermission.NONE);
    xstream.addPermission(NullPermission.NULL);
    xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
    xstream.allowTypes(new Class[] {SISConfig.class, ArrayList.class, HashMap.class,
      String.class, Integer.class, Long.class});
  }

  private SISConfig readConfig(File file) {
    SISConfig config = null;
    XStream xstream = new XStream(new DomDriver());
    xstream.alias("SISConfig", SISConfig.class);
    restrictTypes(xstream);
    try (FileReader reader = new FileReader(file)) {
      config = (SISConfig) xstream.fromXML(reader);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return config;
  }

  private SISConfig readConfig(String file) {
    SISConfig config = null;
    XStream xstream = new XStream(new DomDriver());
    xstream.alias("SISConfig", SISConfig.class);
    restrictTypes(xstream);
    try (FileReader reader = new FileReader(new File(file))) {
      config = (SISConfig) xstream.fromXML(reader);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return config;
  }

  /**
   * Unlike the file variants this uses XStream's default driver, and reads the stream with the
   * platform default charset.
   */
  private SISConfig readConfig(URL url) {
    SISConfig config = null;
    XStream xstream = new XStream();
    xstream.alias("SISConfig", SISConfig.class);
    restrictTypes(xstream);
    try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
      config = (SISConfig) xstream.fromXML(reader);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return config;
  }
}
