package com.cyteto.agentsystem;

/**
 * Ordered by ranking alone, ascending; ids are ignored, so different ids with equal ranking
 * compare as 0.
 */
public class Recommendation implements Comparable {

  /**
   * ID - parameter to identify found Recomendation and to give this ID to request
   * of controller.
   */
  private String _id;

  /**
   * ranking of this recomendation to compare with another
   */
  private int _ranking;

  public Recommendation(String id, int rank) {
    _id = id;
    _ranking = rank;
  }

  public String getId() {
    return _id;
  }

  public int getRanking() {
    return _ranking;
  }

  public int compareTo(Object o) {
    // Throws ClassCastException for anything other than a Recommendation.
    Recommendation rec = (Recommendation) o;
    if (getRanking() > rec.getRanking()) {
      return 1;
    } else if (getRanking() < rec.getRanking()) {
      return -1;
    } else {
      return 0;
    }
  }

}
