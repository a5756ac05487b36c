package com.cyteto.agentsystem;

import java.util.List;

/**
 * Contract for recommendation sources: set the request first, then read the list.
 */
public interface Agent {

  /**
   * Every Agent gets a request about what recomendations are wanted
   *
   * @param paramId identifier of the request
   */
  public void setRequest(String paramId);


  /**
   * All Agents return a list with recomendations
   *
   * @return List
   */
  public List getRecommendationList() throws Exception;

}
