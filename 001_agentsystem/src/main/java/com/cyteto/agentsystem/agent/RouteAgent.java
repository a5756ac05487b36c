/*
 * Records how often users move from one named item to another, and recommends the items reached
 * most often from the current one. learn() takes this request's "name" parameter and the "name" in
 * the referer's query, and learn(from, to) raises or inserts a counter row in table useractivity.
 * createList() reads the rows for the current request id that lie above a minimum counter, highest
 * first. All five statements come from prepare(), through the provider when one is set and
 * otherwise through _con, and these methods share them.
 */
package com.cyteto.agentsystem.agent;

import com.cyteto.agentsystem.BaseAgent;
import com.cyteto.agentsystem.Recommendation;
import com.cyteto.agentsystem.datasource.FailoverDataSourceConnection;

import java.net.URI;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionContext;

public class RouteAgent extends BaseAgent {

	/**
	 * Statements built by prepare(). learn(String, String) and createList() call prepare() again
	 * when a statement they need is still null, for example after the no-argument constructor.
	 */
	private PreparedStatement	_psSelectRecommendations = null;
	private PreparedStatement	_psLearn = null;
	private PreparedStatement	_psGetCounter = null;
	private PreparedStatement	_psInsertRecord = null;
    
    private PreparedStatement	_psResetRecords = null;

	/**
	 * A row is selected only when its counter is strictly greater than this. With the default 0,
	 * every stored row (counter 1 or more) qualifies; with 2, only pairs seen at least three times
	 * qualify.
	 */
	private int _minCounterSelect = 0;

	/**
	 * A failure in prepare() is only printed, so the agent can still be built with null
	 * statements, which the lazy checks in learn and createList retry.
	 */
	public RouteAgent(String db, String user, String pw) {
		
		super(db, user, pw);
		try {
            prepare();
		} catch (Exception ex) {
			ex.printStackTrace();	
		}    	
	}
	
    public RouteAgent(FailoverDataSourceConnection provider) {
        super(provider);
        try {
            prepare();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }	
	
    public RouteAgent() {
    }    

	/**
	 * Sets the minimum counter for selected user activity records.
	 */
	public void setMinCounter( int mc ){
		_minCounterSelect = mc;
	}

    /**
     * Deletes every row of useractivity, for all requests alike.
     */
    public void resetDB() throws Exception {
        _psResetRecords.executeUpdate();
    }
	/**
	 * Learn as part of a web application controller.
	 * The method uses the ActionContext to extract information that might
	 * be helpful. If no request, referer or infobit names are available,
	 * nothing happens.
	 */
	public void learn() throws Exception {
		
		HttpServletRequest request = ActionContext.getRequest();
		if (request==null) {
			return;
		}
		// The target is this request's name parameter; if it is missing, the null check below ends
		// the call.
		String to = request.getParameter("name");
	
		String from = null;
		String referer = request.getHeader("referer");
		// Only the query part of the referer counts, and a referer without a query stops the
		// method. For a referer query name=a&x=1 and a request with name=b, from becomes a and
		// learn("a", "b") is called.
		if( referer != null ){
			URI uri = new URI(referer);
			String query = uri.getQuery();
			if (query == null) {
				return;
			}
			StringTokenizer st = new StringTokenizer(query, "&");
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				// When name= appears more than once, the last one wins. indexOf finds the first
				// '=', so a value that itself contains '=' is kept whole.
				if (token.startsWith("name=")) {
					int pos = token.indexOf("=");
					from = token.substring(pos + 1);
				}
			}
		}

		if (from == null || to == null) {
			return;
		}
		
		learn( from, to );
	}
	
	/**
	 * The source goes into column request and the target into recommendation, so createList later
	 * finds the targets counted for the item it is asked about.
	 */
	public void learn( String from, String to ) throws Exception {

		if (_psGetCounter == null || _psLearn == null || _psInsertRecord == null) {
			prepare();
		}

		_psGetCounter.setString(1, from);
		_psGetCounter.setString(2, to);
		// A matching row means this pair was seen before: its counter is read, raised by one and
		// written back, so 4 becomes 5. Without a row, a new one starts at 1.
		ResultSet rs = _psGetCounter.executeQuery();
		if (rs.next()) {
			int counter = rs.getInt("counter");
			counter++;
			
			_psLearn.setInt(1, counter);
			_psLearn.setString(2, from);
			_psLearn.setString(3, to);
		
			_psLearn.executeUpdate();
		} else {
			_psInsertRecord.setString(1, from);
			_psInsertRecord.setString(2, to);
			_psInsertRecord.setInt(3, 1);
		
			_psInsertRecord.executeUpdate();
		}
	}	

	/**
	 * Retrieve recommendations that are stored in a table.
	 * For using this agent table useractivity must be created.
	 */
	public List createList() throws Exception {

		if (_psSelectRecommendations == null) {
			prepare();
		}

		List resultList = new ArrayList();

		// The request id is matched against column request, the same column that learn fills with
		// the source name.
		_psSelectRecommendations.setString(1, getRequest().getId() );
		_psSelectRecommendations.setInt(2, _minCounterSelect);
		ResultSet result = _psSelectRecommendations.executeQuery();

		int listLengthCounter = 0;		
		// Rows arrive highest counter first, so stopping after getMaxListLength() entries keeps
		// the top ones.
		while ((result.next()) && ( listLengthCounter<getMaxListLength())) {
			listLengthCounter++;
			String ib = result.getString("recommendation");
			int counter = result.getInt("counter");
			Recommendation rec = new Recommendation(ib,counter);
			resultList.add(rec);
		}
		return resultList;
	}

	private void prepare() throws Exception {
        
        // Both branches prepare the same five statements; only the source of the statements
        // differs.
        if (getProvider() != null) {
            _psSelectRecommendations =
                getProvider().prepareStatement(
                    "SELECT recommendation, counter FROM useractivity WHERE request=? AND counter >? ORDER BY counter DESC"
                );

            _psGetCounter =
                getProvider().prepareStatement(
                    "SELECT counter FROM useractivity WHERE request=? AND recommendation=?"
                );

            _psLearn =
                getProvider().prepareStatement(
                    "UPDATE useractivity SET counter=? WHERE request=? AND recommendation=?"
                );
            
            _psInsertRecord =
                getProvider().prepareStatement(
                    "INSERT INTO useractivity (request, recommendation, counter) VALUES (?,?,?)"
                );
            
            _psResetRecords =
                getProvider().prepareStatement(
                    "DELETE FROM useractivity"
                );
            
        } else {
            _psSelectRecommendations =
                _con.prepareStatement(
                    "SELECT recommendation, counter FROM useractivity WHERE request=? AND counter >? ORDER BY counter DESC"
                );

            _psGetCounter =
                _con.prepareStatement(
                    "SELECT counter FROM useractivity WHERE request=? AND recommendation=?"
                );

            _psLearn =
                _con.prepareStatement(
                    "UPDATE useractivity SET counter=? WHERE request=? AND recommendation=?"
                );
            
            _psInsertRecord =
                _con.prepareStatement(
                    "INSERT INTO useractivity (request, recommendation, counter) VALUES (?,?,?)"
                );     
            
            _psResetRecords =
                _con.prepareStatement(
                    "DELETE FROM useractivity"
                );                       
        }
	}
}
