/*
 * Counts how often each item identifier is requested and returns the most requested ones from the
 * mostwanted table. The learn methods take an id from the "name" request parameter or from an
 * argument and call learnThis, which raises the stored counter by one or inserts a row with
 * counter 1, storing the given type. createList reads all rows above _minCounterSelect, and
 * createList(types) limits them to a set of types. Both order by counter descending, stop at
 * getMaxListLength and wrap each row in a Recommendation. prepare builds every statement on the
 * provider if one is set, otherwise on _con.
 */
package com.cyteto.agentsystem.agent;

import com.cyteto.agentsystem.BaseAgent;
import com.cyteto.agentsystem.Recommendation;
import com.cyteto.agentsystem.datasource.FailoverDataSourceConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import webwork.action.ActionContext;

public class MostWantedAgent extends BaseAgent {

  private PreparedStatement _psGetRecord = null;
  private PreparedStatement _psGetList = null;
  private PreparedStatement _psGetListByType = null;
  private Statement _psGetListByTypes = null;
  private PreparedStatement _psInsert = null;
  private PreparedStatement _psUpdate = null;
  private PreparedStatement _psResetMostRecords = null;

  /**
   * Nur Ergebnisse mit counter>_minCounterSelect werden von der DB gelesen
   */
  private int _minCounterSelect = 10;

  public MostWantedAgent(String db, String user, String pw) {
    super(db, user, pw);
    // A prepare failure, such as a null _con after a failed connect, is only printed and leaves
    // the statements null.
    try {
      prepare();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Prepares nothing and has no connection, so resetDB does nothing and createList throws a
   * NullPointerException.
   */
  public MostWantedAgent() {
  }

  public MostWantedAgent(FailoverDataSourceConnection provider) {
    super(provider);
    try {
      prepare();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public List getRecommendationList(String type) throws Exception {
    // Wraps the single type in a one-element list, so the result is the same as createList with
    // that list.
    List types = new ArrayList();
    types.add(type);
    return getRecommendationList(types);
  }

  public List getRecommendationList(List types) throws Exception {
    return createList(types);
  }

  public void setMinCounter(int mc) {
    _minCounterSelect = mc;
  }

  public void learn() throws Exception {
    // Without a request, or without a "name" parameter, nothing is learned. Otherwise the id is
    // stored with an empty type.
    HttpServletRequest real = ActionContext.getRequest();
    if (real != null) {
      HttpServletRequestWrapper request = new HttpServletRequestWrapper(real);
      String to = request.getParameter("name");
      if (to != null) {
        learnThis(to);
      }
    }
  }

  public void learn(String type) throws Exception {
    HttpServletRequest real = ActionContext.getRequest();
    if (real != null) {
      HttpServletRequestWrapper request = new HttpServletRequestWrapper(real);
      String to = request.getParameter("name");
      if (to != null) {
        learnThis(to, type);
      }
    }
  }

  public void learn(String to, String type) throws Exception {
    // A null id is ignored. A null type is turned into an empty string by learnThis.
    if (to != null) {
      learnThis(to, type);
    }
  }

  public void resetDB() throws Exception {
    // Skips the delete when neither connection exists; it still needs prepare to have built the
    // statement.
    if (getProvider() != null || _con != null) {
      _psResetMostRecords.executeUpdate();
    }
  }

  /**
   * @return List
   * @throws Exception
   */
  public List createList() throws Exception {
    System.err.println("+++++++++++++++ GET MostWantedAgent CONNECTION createList " + getProvider() + " +++++++++++++++ ");
    List resultList = new ArrayList();
    // Example: with a cap of 1000 and 1500 rows above the threshold, the 1000 rows with the
    // highest counters are returned, highest first.
    _psGetList.setInt(1, _minCounterSelect);
    ResultSet result = _psGetList.executeQuery();
    int listLengthCounter = 0;
    while (result.next() && listLengthCounter < getMaxListLength()) {
      String id = result.getString("id");
      int count = result.getInt("counter");
      Recommendation rec = new Recommendation(id, count);
      resultList.add(rec);
      listLengthCounter++;
    }
    return resultList;
  }

  /**
   * LIST VARIANT
   */
  public List createList(List types) throws Exception {

    List resultList = new ArrayList();
    StringBuffer sb = new StringBuffer();
    // Example: types "a" and "b's" build "... AND type IN ('a','b''s') ORDER BY counter DESC". A
    // null element is appended as the text null inside quotes, so it matches the literal type
    // "null".
    sb.append("SELECT id, counter FROM mostwanted WHERE counter > ");
    sb.append(_minCounterSelect);
    sb.append(" AND type IN (");
    Iterator ita = types.iterator();
    while (ita.hasNext()) {
      sb.append("'");
      String type = (String) ita.next();
      // escape quotes and backslashes so a type cannot leave the string literal
      sb.append(type == null ? null : type.replace("\\", "\\\\").replace("'", "''"));
      sb.append("'");
      if (ita.hasNext()) {
        sb.append(",");
      }
    }
    sb.append(") ");
    sb.append("ORDER BY counter DESC");
    // The one Statement from prepare is shared. Running a new query on it, or re-preparing in
    // learnThis, closes any ResultSet it returned before.
    ResultSet result = _psGetListByTypes.executeQuery(sb.toString());
    int listLengthCounter = 0;
    while (result.next() && listLengthCounter < getMaxListLength()) {
      String id = result.getString("id");
      int count = result.getInt("counter");
      Recommendation rec = new Recommendation(id, count);
      resultList.add(rec);
      listLengthCounter++;
    }
    return resultList;
  }

  /**
   * prepare statements
   * @throws Exception - prepare exception
   */
  private void prepare() throws Exception {
    // The provider takes precedence over _con whenever it is set.
    if (getProvider() != null) {
      _psGetList = getProvider().prepareStatement("SELECT id, counter FROM mostwanted WHERE counter > ? ORDER BY counter DESC");
      _psGetListByType = getProvider().prepareStatement(
              "SELECT id, counter FROM mostwanted WHERE counter > ? AND type LIKE ? ORDER BY counter DESC");
      _psGetListByTypes = getProvider().createStatement();
      _psGetRecord = getProvider().prepareStatement("SELECT counter FROM mostwanted WHERE id = ?");
      _psInsert = getProvider().prepareStatement("INSERT INTO mostwanted (id, counter, type) VALUES (?,?,?)");
      _psUpdate = getProvider().prepareStatement("UPDATE mostwanted SET counter=?,type=? WHERE id=?");
      _psResetMostRecords = getProvider().prepareStatement("DELETE FROM mostwanted");
    } else {
      _psGetList = _con.prepareStatement("SELECT id, counter FROM mostwanted WHERE counter > ? ORDER BY counter DESC");
      _psGetListByType = _con.prepareStatement("SELECT id, counter FROM mostwanted WHERE counter > ? AND type LIKE ? ORDER BY counter DESC");
      _psGetListByTypes = _con.createStatement();
      _psGetRecord = _con.prepareStatement("SELECT counter FROM mostwanted WHERE id = ?");
      _psInsert = _con.prepareStatement("INSERT INTO mostwanted (id, counter, type) VALUES (?,?,?)");
      _psUpdate = _con.prepareStatement("UPDATE mostwanted SET counter=?,type=? WHERE id=?");
      _psResetMostRecords = _con.prepareStatement("DELETE FROM mostwanted");
    }
  }

  private void learnThis(String to) throws Exception {
    learnThis(to, "");
  }

  /**
   * Closes every non-null statement, prints close errors and goes on. The fields keep their closed
   * statements until prepare assigns new ones.
   */
  private void closeStatements() {
    Statement[] all = {_psGetList, _psGetListByType, _psGetListByTypes, _psGetRecord, _psInsert, _psUpdate, _psResetMostRecords};
    for (int i = 0; i < all.length; i++) {
      if (all[i] != null) {
        try {
          all[i].close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void learnThis(String to, String type) throws Exception {
    // Every learn call rebuilds all statements before using them, and a prepare failure reaches
    // the caller before anything is read or written.
    closeStatements();
    prepare();
    _psGetRecord.setString(1, to);
    ResultSet rs = _psGetRecord.executeQuery();
    // A null type is stored as an empty string in both the update and the insert branch.
    if (type == null) {
      type = "";
    }
    // Example: an id with counter 4 is updated to 5 and its type is overwritten with the new one.
    // An unknown id is inserted with counter 1.
    if (rs.next()) {
      int counter = rs.getInt("counter");
      counter++;
      _psUpdate.setInt(1, counter);
      _psUpdate.setString(2, type);
      _psUpdate.setString(3, to);
      _psUpdate.executeUpdate();
    } else {
      _psInsert.setString(1, to);
      _psInsert.setInt(2, 1);
      _psInsert.setString(3, type);
      _psInsert.executeUpdate();
    }
  }

}
