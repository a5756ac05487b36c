/*
 * Records and counts evaluation events for recommendation agents in three tables: clicks,
 * recommended and rated. Both constructors call prepare, which builds every statement once, on the
 * provider if one is set and otherwise on _con. Every later method reuses these shared statements,
 * so prepare must have succeeded first. logging turns one incoming click into a clicks row, taking
 * agent, position and target from request parameters and the previous page from the referer.
 * saveRecommendation and saveRating write from fields filled by the setters, and resetDB empties
 * all three tables.
 */
package com.cyteto.agentsystem.agent;

import com.cyteto.agentsystem.BaseAgent;
import com.cyteto.agentsystem.datasource.FailoverDataSourceConnection;

import java.net.URI;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class EvalAgent extends BaseAgent {

  private PreparedStatement _psGetAllClicks = null;
  private PreparedStatement _psGetClicks = null;
  private PreparedStatement _psGetAllRecommendations = null;
  private PreparedStatement _psGetAllRatings = null;
  private PreparedStatement _psInsertClickedRecord = null;
  private PreparedStatement _psInsertRecommendedRecord = null;
  private PreparedStatement _psInsertRatedRecord = null;
  private PreparedStatement _psResetClickedRecords = null;
  private PreparedStatement _psResetRatedRecords = null;
  private PreparedStatement _psResetRecommendedRecords = null;
  private int _position;
  private String _agent;
  private String _RecId;
  private String _rate;
  private PreparedStatement _psGetRecommendationsFor;
  private PreparedStatement _psUpdateRecommendation;
  private String _prev;

  /**
   * This is the Constructor of EvalAgent which inherits from BaseAgent.
   * Information of a vision in a store are logged into this DB-Tables: clicks,
   * rated, recommended.
   * @param db - database connection string
   * @param user - username spelled from CM
   * @param pw - password spelled from CM
   * @exception Exception
   */
  public EvalAgent(String db, String user, String pw) throws Exception {
    // If super could not connect, _con is null and prepare throws a NullPointerException, which
    // reaches the caller of this constructor.
    super(db, user, pw);
    prepare();
  }

  public EvalAgent(FailoverDataSourceConnection provider) {
    super(provider);
    // Unlike the string constructor, a prepare failure here is only printed. The statements stay
    // null, and every later query or insert throws a NullPointerException.
    try {
      prepare();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public int getLoggings(String agent) throws Exception {
    // The agent name is bound and the count alias "c" is read. A count query yields one row, so
    // the loop leaves that count in result, which is 0 when no clicks match.
    int result = 0;
    _psGetClicks.setString(1, agent);
    ResultSet rs = _psGetClicks.executeQuery();
    while (rs.next()) {
      result = rs.getInt("c");
    }
    return result;
  }

  public int getAllLoggings() throws Exception {
    int result = 0;
    ResultSet rs = _psGetAllClicks.executeQuery();
    while (rs.next()) {
      result = rs.getInt("c");
    }
    return result;
  }

  public int getAllRatings() throws Exception {
    int result = 0;
    ResultSet rs = _psGetAllRatings.executeQuery();
    while (rs.next()) {
      result = rs.getInt("c");
    }
    return result;
  }

  /**
   * The SUM of counter is SQL NULL when the table is empty, and JDBC getInt reads NULL as 0, so
   * the result is then 0.
   */
  public int getAllRecommendations() throws Exception {
    int result = 0;
    ResultSet rs = _psGetAllRecommendations.executeQuery();
    while (rs.next()) {
      result = rs.getInt("c");
    }
    return result;
  }

  /**
   * @return the agent
   */
  public String getAgent() {
    return _agent;
  }

  /**
   * @return the prev
   */
  public String getPrev() {
    return _prev;
  }

  /**
   * @return the position
   */
  public int getPosition() {
    return _position;
  }

  /**
   * @return the recommendation
   */
  public String getRecId() {
    return _RecId;
  }

  /**
   * @return the rate
   */
  public String getRate() {
    return _rate;
  }

  /**
   * @param prev
   *            the prev to set
   */
  public void setPrev(String prev) {
    _prev = prev;
  }

  /**
   * @param agent
   *            the agent to set
   */
  public void setAgent(String agent) {
    _agent = agent;
  }

  /**
   * @param pos
   *            the position to set
   */
  public void setPosition(int pos) {
    _position = pos;
  }

  public void setPosStr(String pos) {
    // A string that does not parse as an int, null included, is ignored and the previous position
    // kept. For example "3" sets 3, while "3a" leaves the old value.
    try {
      _position = Integer.parseInt(pos);
    } catch (Exception e) {
    }
  }

  /**
   * @param id
   *            the recommendation to set
   */
  public void setRecId(String id) {
    _RecId = id;
  }

  /**
   * @param rate
   *            the rate to set
   */
  public void setRate(String rate) {
    _rate = rate;
  }

  public void logging(HttpServletRequest realRequest) throws Exception {
    // Only requests that carry no "rate" parameter and do carry an "ag" agent name are logged.
    // "ap" gives the position, and "name", or else "loadPage", gives the clicked target.
    if (realRequest != null && realRequest.getParameter("rate") == null) {
      String agentName = realRequest.getParameter("ag");
      String boost = realRequest.getParameter("ar");
      if (agentName == null) {
        return;
      }
      String position = realRequest.getParameter("ap");
      String to = realRequest.getParameter("name");
      if (to == null) {
        to = realRequest.getParameter("loadPage");
      }
      // "$prev" is stored as the source when there is no referer or its query has no name
      // parameter.
      String from = "$prev";
      String referer = realRequest.getHeader("referer");
      if (referer != null) {
        // A referer that is not a valid URI makes the URI constructor throw URISyntaxException,
        // which leaves logging and stores nothing.
        URI uri = new URI(referer);
        String query = uri.getQuery();
        if (query != null) {
          // getQuery returns the decoded query. For "a=1&name=shoes&b=2" the token "name=shoes"
          // sets from to "shoes", and when several name tokens appear the last one wins.
          StringTokenizer st = new StringTokenizer(query, "&");
          while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (token.startsWith("name=")) {
              int pos = token.indexOf("=");
              from = token.substring(pos + 1);
            }
          }
        }
      }

      // from cannot be null here. The check matters for to, which is null when neither "name" nor
      // "loadPage" was sent, and then no row is written.
      if (from != null && to != null) {
        save(from, to, agentName, position);
      }
    }
  }

  /**
   * Binds agent, position and recommendation id from the setters, while the SQL sets counter to 1.
   * Each call adds a new row, even for a combination that already exists.
   */
  public void saveRecommendation() throws Exception {
    _psInsertRecommendedRecord.setString(1, _agent);
    _psInsertRecommendedRecord.setInt(2, _position);
    _psInsertRecommendedRecord.setString(3, _RecId);
    _psInsertRecommendedRecord.executeUpdate();
  }

  public void saveRating() throws Exception {
    System.out.println("saving: " + _rate + _agent + _RecId + _position);
    // The parameter order follows the column list recommendation, agent, pos, rate, prev. Any
    // field whose setter was not called is written as null, or 0 for the position.
    _psInsertRatedRecord.setString(1, _RecId);
    _psInsertRatedRecord.setString(2, _agent);
    _psInsertRatedRecord.setInt(3, _position);
    _psInsertRatedRecord.setString(4, _rate);
    _psInsertRatedRecord.setString(5, _prev);
    _psInsertRatedRecord.executeUpdate();
  }


  public void resetDB() throws Exception {
    // The three deletes run as separate statements in this order, so a failure partway leaves the
    // earlier tables already emptied unless the connection runs inside a transaction.
    _psResetClickedRecords.executeUpdate();
    _psResetRatedRecords.executeUpdate();
    _psResetRecommendedRecords.executeUpdate();
  }

  /**
   * Only _con is closed. In provider mode _con is null, so nothing is released here.
   */
  public void stop() {
    try {
      if (_con != null) {
        _con.close();
      }
    } catch (SQLException e) {
      System.err.println("can not close connection " + e);
    }
  }

  private void save(String from, String to, String agent, String pos) throws Exception {
    // The columns are prev, clicked, pos and agent, and the position is stored as the raw
    // parameter string, which may be null.
    _psInsertClickedRecord.setString(1, from);
    _psInsertClickedRecord.setString(2, to);
    _psInsertClickedRecord.setString(3, pos);
    _psInsertClickedRecord.setString(4, agent);
    _psInsertClickedRecord.executeUpdate();
  }

  /**
   * prepare data
   * @throws Exception - got no database connection
   */
  private void prepare() throws Exception {

    // Both branches prepare the same eleven statements; only the source of the connection differs.
    if (getProvider() != null) {
      // read
      _psGetAllClicks = getProvider().prepareStatement("SELECT count(*) AS c FROM clicks");
      _psGetClicks = getProvider().prepareStatement("SELECT count(*) AS c FROM clicks WHERE agent=?");
      _psGetAllRecommendations = getProvider().prepareStatement("SELECT sum(counter) AS c FROM recommended");
      _psGetAllRatings = getProvider().prepareStatement("SELECT count(*) AS c FROM rated");
      _psGetRecommendationsFor = getProvider().prepareStatement(
              "SELECT counter FROM recommended WHERE rec=? AND pos=? AND agent=?");

      // write
      _psInsertClickedRecord = getProvider().prepareStatement(
              "INSERT INTO clicks (prev, clicked, pos,agent) VALUES (?,?,?,?)");
      _psInsertRecommendedRecord = getProvider().prepareStatement(
              "INSERT INTO recommended (agent, pos, rec, counter) VALUES (?,?,?,1)");
      _psInsertRatedRecord = getProvider().prepareStatement(
              "INSERT INTO rated (recommendation, agent, pos, rate, prev) VALUES (?,?,?,?,?)");
      _psUpdateRecommendation = getProvider().prepareStatement("UPDATE recommended SET counter=? WHERE rec=? AND pos=? AND agent=?");

      _psResetClickedRecords = getProvider().prepareStatement("DELETE FROM clicks");
      _psResetRatedRecords = getProvider().prepareStatement("DELETE FROM rated");
      _psResetRecommendedRecords = getProvider().prepareStatement("DELETE FROM recommended");
    } else {
      _psGetAllClicks = _con.prepareStatement("SELECT count(*) AS c FROM clicks");
      _psGetClicks = _con.prepareStatement("SELECT count(*) AS c FROM clicks WHERE agent=?");
      _psGetAllRecommendations = _con.prepareStatement("SELECT sum(counter) AS c FROM recommended");
      _psGetAllRatings = _con.prepareStatement("SELECT count(*) AS c FROM rated");
      _psGetRecommendationsFor = _con.prepareStatement(
              "SELECT counter FROM recommended WHERE rec=? AND pos=? AND agent=?");
      _psInsertClickedRecord = _con.prepareStatement("INSERT INTO clicks (prev, clicked, pos,agent) VALUES (?,?,?,?)");
      _psInsertRecommendedRecord = _con.prepareStatement("INSERT INTO recommended (agent, pos, rec, counter) VALUES (?,?,?,1)");
      _psInsertRatedRecord = _con.prepareStatement("INSERT INTO rated (recommendation, agent, pos, rate, prev) VALUES (?,?,?,?,?)");
      _psUpdateRecommendation = _con.prepareStatement("UPDATE recommended SET counter=? WHERE rec=? AND pos=? AND agent=?");

      _psResetClickedRecords = _con.prepareStatement("DELETE FROM clicks");
      _psResetRatedRecords = _con.prepareStatement("DELETE FROM rated");
      _psResetRecommendedRecords = _con.prepareStatement("DELETE FROM recommended");
    }


  }


}
