/*
 * Hands out JDBC statements over one cached connection that is opened lazily, either from a JNDI
 * data source or through DriverManager with properties loaded from a class-path file at
 * construction. prepareStatement and createStatement both go through getConnection, and on an
 * SQLException they discard the connection with closeConnection and try exactly once more.
 * getConnection and closeConnection are synchronized on the instance and share the _con field; the
 * two statement methods themselves are not synchronized.
 */
package com.cyteto.agentsystem.datasource;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Connection provider of the agents. It takes its connection from the data source
 * "java:agent_eval_ds" when one is bound, else from the database settings (driver_class, url,
 * username, password of the portal's connection properties). A closed or failing connection is
 * opened again once before the statement is given up.
 */
public class FailoverDataSourceConnection {

  private static final Log _log = LogFactory.getLog(FailoverDataSourceConnection.class);

  public static final String DATASOURCE = "java:agent_eval_ds";

  private static final String PREFIX = "hibernate.connection.";

  private Properties _settings = new Properties();
  private Connection _con = null;

  /**
   * @param settings class-path resource with the database settings, e.g. "hibernate.properties"
   */
  public FailoverDataSourceConnection(String settings) throws Exception {
    // The name is resolved by the class loader of this class, so it is a class-path path, not a
    // file path; a missing resource yields null rather than an exception.
    InputStream in = getClass().getClassLoader().getResourceAsStream(settings);
    if (in == null) {
      throw new IllegalArgumentException("no database settings " + settings);
    }
    try {
      _settings.load(in);
    } finally {
      // Closing in finally releases the stream even when load throws; that exception then leaves
      // the constructor.
      in.close();
    }
  }

  public PreparedStatement prepareStatement(String sql) throws SQLException {
    try {
      return getConnection().prepareStatement(sql);
    } catch (SQLException e) {
      // Any SQLException, whether from opening the connection or from the prepare itself, leads to
      // one reconnect; the second attempt is not caught, so its failure reaches the caller.
      _log.warn("reopening the agents' connection: " + e);
      closeConnection();
      return getConnection().prepareStatement(sql);
    }
  }

  public Statement createStatement() throws SQLException {
    try {
      return getConnection().createStatement();
    } catch (SQLException e) {
      _log.warn("reopening the agents' connection: " + e);
      closeConnection();
      return getConnection().createStatement();
    }
  }

  /**
   * _con is reset to null even when close fails, so the next getConnection always opens a fresh
   * connection.
   */
  private synchronized void closeConnection() {
    if (_con != null) {
      try {
        _con.close();
      } catch (SQLException e) {
        _log.debug("closing the agents' connection: " + e);
      }
      _con = null;
    }
  }

  private synchronized Connection getConnection() throws SQLException {
    if (_con != null && !_con.isClosed()) {
      return _con;
    }
    try {
      DataSource ds = (DataSource) new InitialContext().lookup(DATASOURCE);
      _con = ds.getConnection();
      return _con;
    } catch (Exception e) {
      _log.debug("no data source " + DATASOURCE + ", using the settings: " + e);
    }
    try {
      // Loading the driver class by name lets it register with DriverManager before the connection
      // is requested.
      Class.forName(_settings.getProperty(PREFIX + "driver_class"));
    } catch (ClassNotFoundException e) {
      throw new SQLException("no database driver " + e.getMessage());
    }
    // The three values come from the properties read in the constructor under the
    // hibernate.connection. prefix; a missing key is passed on as null.
    _con = DriverManager.getConnection(_settings.getProperty(PREFIX + "url"),
        _settings.getProperty(PREFIX + "username"), _settings.getProperty(PREFIX + "password"));
    return _con;
  }
}
