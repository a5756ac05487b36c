package de.dallaria.defendchall.data;

import de.dallaria.defendchall.beans.Manhole;
import de.dallaria.defendchall.beans.Section;
import de.dallaria.defendchall.beans.cost.DBMap;
import de.dallaria.defendchall.velocity.XPathGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Generates the DBMap
 * Creates the DBMap from XML-File for Section
 */
public class RequestMapService {
	
	public static final Logger log = Logger.getLogger(RequestMapService.class);
	/**
	 * A Strategy for creating the default DBMap
	 */
	SimpleMapGenerator smg = null;
	
	/**
	 * Holding a Map of all querys from the queryconfig.xml
	 */
	private Map queriesMap = null;
	
	/**
	 * Reads the dataXML
	 */
	private PricingDataReader pdr = null;
	
	/**
	 * Evaluates the Query to the dataXML
	 */
	private QueryEvaluator qe = null;
	
	/**
	 * Generates the XPathQueries from configXML and insert 
	 * the key of given Objekt
	 */
	private XPathGenerator xpg = null;
	
	/**
	 * Reads the queryXML
	 */
	private QueryConfigReader qcr = null;
	
	/**
	 * Constructor, reads the queries and the pricing data
	 */
	public RequestMapService() {
		xpg = new XPathGenerator();
		qcr = new QueryConfigReader();
		// The constructor already read the config, so this parses it a second time before the
		// queries map is built from it.
		qcr.readXML();
		setQueriesMap(qcr.generateQueriesMap());
		pdr = new PricingDataReader();
		qe = new QueryEvaluator();
		// Every evaluate call in this class runs against this pricing document, so it must be set
		// before generateResult.
		qe.setADocument(pdr.readXML());
	}
	
	public Map getQueriesMap() {
		return queriesMap;
	}
	
	public void setQueriesMap(Map queriesMap) {
		this.queriesMap = queriesMap;
	}
	
	/**
	 * Builds the DBMap for a section from the generated queries
	 * @param generatedQueries Map, the queries for this section
	 * @param aSection Section, the section
	 * @return Map, the DBMap
	 */
	public Map generateDBMapSection(Map generatedQueries, Section aSection) {
		ArrayList names = new ArrayList();
		ArrayList values = new ArrayList();
		// A fresh generator per item, so keys from one item never clash with the next; this also
		// replaces the smg field.
		smg = new SimpleMapGenerator();
		// Each id query is paired with its value query; both must return the same count or the
		// pair is skipped with a log. A key already present keeps its first value.
		names = (ArrayList)qe.evaluate(generatedQueries.get("idrbbau").toString());
		values = (ArrayList)qe.evaluate(generatedQueries.get("valrbbau").toString());
		smg.generate(names,values);
		names = (ArrayList)qe.evaluate(generatedQueries.get("rbdnrohrid").toString());
		values = (ArrayList)qe.evaluate(generatedQueries.get("rbdnrohrval").toString());
		smg.generate(names,values);
		names = (ArrayList)qe.evaluate(generatedQueries.get("rbbodenklid").toString());
		values = (ArrayList)qe.evaluate(generatedQueries.get("rbbodenklval").toString());
		smg.generate(names,values);
		names = (ArrayList)qe.evaluate(generatedQueries.get("strassenabid").toString());
		values = (ArrayList)qe.evaluate(generatedQueries.get("strassenabval").toString());
		smg.generate(names,values);
		log.debug("loweringGWL=" + aSection.getLoweringGWL());
		log.debug("rbwasserh=" + generatedQueries.get("rbwasserhval").toString());
		// The list from the previous evaluate is reused so the single rbwasserhval result is
		// stored under "wasserh"; more than one result makes the sizes differ and nothing is
		// stored.
		names.clear();
		names.add("wasserh");
		values = (ArrayList)qe.evaluate(generatedQueries.get("rbwasserhval").toString());
		smg.generate(names,values);
		return smg.getResultMap();
	}
	
	/**
	 * Builds the DBMap for a manhole from the generated queries,
	 * including the kostensa value
	 * @param generatedQueries Map, the queries for this manhole
	 * @param aMan Manhole, the manhole
	 * @return Map, the DBMap
	 */
	public Map generateDBMapManhole(Map generatedQueries, Manhole aMan) throws Exception {
		ArrayList names = new ArrayList();
		ArrayList values = new ArrayList();
		smg = new SimpleMapGenerator();
		names = (ArrayList)qe.evaluate(generatedQueries.get("idrbbau").toString());
		values = (ArrayList)qe.evaluate(generatedQueries.get("valrbbau").toString());
		smg.generate(names,values);
		names = (ArrayList)qe.evaluate(generatedQueries.get("rbdnrohrid").toString());
		values = (ArrayList)qe.evaluate(generatedQueries.get("rbdnrohrval").toString());
		smg.generate(names,values);
		names = (ArrayList)qe.evaluate(generatedQueries.get("rbbodenklid").toString());
		values = (ArrayList)qe.evaluate(generatedQueries.get("rbbodenklval").toString());
		smg.generate(names,values);
		names = (ArrayList)qe.evaluate(generatedQueries.get("strassenabid").toString());
		values = (ArrayList)qe.evaluate(generatedQueries.get("strassenabval").toString());
		smg.generate(names,values);
		
		//Setzen der Gründungstiefe und dnschacht für kostensa
		prepareForKostensa(smg, aMan);
		// Taken from the raw queriesMap, not from generatedQueries, and filled by the one-argument
		// generateQuery.
		String query = queriesMap.get("kostensaval").toString();
		log.debug("query kostensa" + xpg.generateQuery(query));
		query = xpg.generateQuery(query);
		names.clear();
		// Stored under "kostensa"; exactly one result is needed for it to be added.
		names.add("kostensa");
		values = (ArrayList)qe.evaluate(query);
		smg.generate(names,values);
		log.debug("kostensa=" + smg.getResultMap().get("kostensa"));
		return smg.getResultMap();
	}
	
	/**
	 * Generates for all Section and Manhole items a DBMap
	 * @param sectionList List, the cost items
	 * @return List
	 */
	public List generateResult(List sectionList) throws Exception {
		Object costItem = null;
		int size = sectionList.size();
		SimpleMapGenerator sms = new SimpleMapGenerator();
		Map generatedQueries = null;
		// Items are updated in place and the same list is returned.
		for (int i=0; i<size;i++) {
			costItem = sectionList.get(i);
			if (costItem instanceof Section) {
				//Set the contextobject
				xpg.setContextObject((Section)costItem);
				//Set the new queries
				generatedQueries = evaluateQueriesMap(queriesMap);
				//Now generate the DBMap
				((Section)costItem).setDbMap((DBMap)generateDBMapSection(generatedQueries, (Section)costItem));
			} else if (costItem instanceof Manhole) {
				//Set the contextobject
				xpg.setContextObject((Manhole)costItem);
				//Set the new queries
				generatedQueries = evaluateQueriesMap(queriesMap);
				//Now generate the DBMap
				((Manhole)costItem).setDbMap((DBMap)generateDBMapManhole(generatedQueries, (Manhole)costItem));
			} else {
				// Other item types are logged and left without a DBMap.
				log.error("Wrong element in list!" + "It's from clazz: " + costItem.getClass());
			}
		}
		return sectionList;
	}
	
	/**
	 * Fills every config query through generateQuery with the name "costItem"; the keys stay the
	 * same.
	 */
	private Map evaluateQueriesMap(Map queriesMap) throws Exception {
		Map evalMap = new HashMap();
		Set queriesMapKeys = queriesMap.keySet();
		Iterator iter = queriesMapKeys.iterator();
		String key = "";
		String query = "";
		String genQuery = "";
		while (iter.hasNext()) {
			key = String.valueOf(iter.next());
			query = String.valueOf(queriesMap.get(key));
			genQuery = xpg.generateQuery(query,"costItem");
			log.debug("key=" + key);
			log.debug("query=" + query);
			log.debug("genQuery=" + genQuery);
			evalMap.put(key,genQuery);
		}
		return evalMap;
	}
	
	/**
	 * Computes the manhole body height and puts dnschacht and
	 * manholebodyheight into the XPath context
	 * @param smg SimpleMapGenerator, holding the values read so far
	 * @param aMan Manhole, the manhole
	 */
	private void prepareForKostensa(SimpleMapGenerator smg, Manhole aMan) {
		int schachtua = 0;
		int schachtub = 0;
		int dnschacht = 0;
		// If a value fails to parse, it and the ones after it stay 0, and the height is still
		// computed from them.
		try {
			schachtua = Integer.parseInt(String.valueOf(smg.getSingle("schachtua")));
			schachtub = Integer.parseInt(String.valueOf(smg.getSingle("schachtub")));
			dnschacht = Integer.parseInt(String.valueOf(smg.getSingle("dnschacht")));
		} catch (NumberFormatException npe) {
			log.error("Could not parse values from DBMap");
		}
		log.debug("schachtua=" + schachtua);
		log.debug("schachtub=" + schachtub);
		log.debug("dnschacht" + dnschacht);
		// The context gets the height read back from aMan after this call.
		aMan.manholeBodyHeight(schachtua,schachtub);
		log.debug("manholebodyheight=" + aMan.getManholeBodyHeight());
		xpg.addToContext("dnschacht",new Integer(dnschacht));
		xpg.addToContext("manholebodyheight",new Double(aMan.getManholeBodyHeight()));
	}
		
}
