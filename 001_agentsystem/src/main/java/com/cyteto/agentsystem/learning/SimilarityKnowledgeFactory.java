package com.cyteto.agentsystem.learning;

import com.cyteto.agentsystem.BaseAgent;
import com.cyteto.agentsystem.datasource.FailoverDataSourceConnection;

import java.sql.PreparedStatement;

/**
 * Writes the similarity knowledge into table similarity, which SimilarityAgent reads: one row per
 * pair of infobits with its score.
 */
public class SimilarityKnowledgeFactory extends BaseAgent {

  private PreparedStatement _psInsert = null;
  private PreparedStatement _psReset = null;

  public SimilarityKnowledgeFactory(String db, String user, String pw) throws Exception {
    super(db, user, pw);
    prepare();
  }

  public SimilarityKnowledgeFactory(FailoverDataSourceConnection provider) throws Exception {
    super(provider);
    prepare();
  }

  /**
   * Empties table similarity.
   */
  public void resetDB() throws Exception {
    _psReset.executeUpdate();
  }

  /**
   * Stores the similarity of two infobits, given by name, in percent.
   */
  public void addRecommendation(String info1, String info2, int similarity) throws Exception {
    _psInsert.setString(1, info1);
    _psInsert.setString(2, info2);
    _psInsert.setInt(3, similarity);
    _psInsert.executeUpdate();
  }

  private void prepare() throws Exception {
    if (getProvider() != null) {
      _psInsert = getProvider().prepareStatement("INSERT INTO similarity (info1, info2, similarity) VALUES (?,?,?)");
      _psReset = getProvider().prepareStatement("DELETE FROM similarity");
    } else {
      _psInsert = _con.prepareStatement("INSERT INTO similarity (info1, info2, similarity) VALUES (?,?,?)");
      _psReset = _con.prepareStatement("DELETE FROM similarity");
    }
  }
}
