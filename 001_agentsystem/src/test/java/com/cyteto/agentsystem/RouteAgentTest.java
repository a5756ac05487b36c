package com.cyteto.agentsystem;

import com.cyteto.agentsystem.agent.RouteAgent;
import com.cyteto.agentsystem.datasource.FailoverDataSourceConnection;

import java.util.List;

import junit.framework.TestCase;

/**
 * The route rule: each move from one page to the next counts once per pair, and the page lists
 * where users went next from it, most frequent first.
 */
public class RouteAgentTest extends TestCase {

    public void testCountsEachMoveAndListsTheTargetsByCount() throws Exception {
        RouteAgent agent = new RouteAgent(new FailoverDataSourceConnection("hibernate.properties"));
        agent.resetDB();
        agent.learn("routetest.a", "routetest.b");
        agent.learn("routetest.a", "routetest.c");
        agent.learn("routetest.a", "routetest.c");
        agent.learn("routetest.b", "routetest.a");
        agent.setRequest("routetest.a");
        List list = agent.getRecommendationList();
        assertEquals(2, list.size());
        assertEquals("routetest.c", ((Recommendation) list.get(0)).getId());
        assertEquals(2, ((Recommendation) list.get(0)).getRanking());
        assertEquals("routetest.b", ((Recommendation) list.get(1)).getId());
        assertEquals(1, ((Recommendation) list.get(1)).getRanking());
    }
}
