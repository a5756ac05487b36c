/*
 * Holds one configuration path string, set at construction and replaceable later through the
 * setter, with no validation.
 */
package com.cyteto.tree;

public class Application {

  private String _configPath;

  public Application ( String configPath ) {
    setConfigPath ( configPath );
  }

  public String getConfigPath () {
    return _configPath;
  }

  public void setConfigPath ( String configPath ) {
    _configPath = configPath;
  }

}
