package de.dallaria.defendchall.data;

import de.dallaria.defendchall.beans.Manhole;
import de.dallaria.defendchall.beans.Section;
import de.dallaria.defendchall.beans.cost.CostItems;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Filters a CostList and evaluates the DN of manholes
 * on the network items
 */
public class NetworkItemsFilter {
	
	public static final Logger log = Logger.getLogger(NetworkItemsFilter.class);

	/**
	 * Filters the list to all connected NetworkItems
	 * and sets the evaluated DN on each manhole
	 * @param costItems CostItems, all CostItems for this pricekeys
	 */
	public void filter(CostItems costItems) {
		log.debug("*** Enter filter(CostItems costItems) ***");
		Object item = null;
		int size = costItems.size();
		int maxDNMan = 0;
		int evaluatedDN = 0;
		int newDN = 0;
		String id = "";
		for (int i=0;i<size;i++) {
			item = costItems.get(i);
			// Reset for each item so no value from the previous manhole carries over.
			id = "";
			maxDNMan = 0;
			newDN = 0;
			evaluatedDN = 0;
			if (item instanceof Manhole) {
				id = ((Manhole)item).getId();
				maxDNMan = ((Manhole)item).getDiameter();
				log.debug("DNman before=" + maxDNMan);
				// Larger of the manhole diameter and its widest connected section, e.g. manhole
				// 200 with sections 250 and 300 gives 300.
				evaluatedDN = check(id,maxDNMan,costItems);
				log.debug("after check() evaluatedDN=" + evaluatedDN);
				// Zero means neither the manhole nor any connected section had a positive
				// diameter, so 300 is used as the fallback DN.
				if (evaluatedDN == 0) {
					evaluatedDN = 300;
					log.debug("evaluatedDN was zero and should be now 300 an it is: " + evaluatedDN);
				}
				((Manhole)item).setDiameter(evaluatedDN);
				log.debug("DNman after=" + ((Manhole)item).getDiameter());
			}
		}
	}
	
	/**
	 * Filters all connected CostItems to a 
	 * Stromdiameter (DN)
	 * @return int, the new DN
	 */
	public int check(String id, int maxDNMan,CostItems costItems) {
		log.debug("*** Enter check(String id, int maxDNMan, CostItems costItems) ***");
		Section item = null;
		// This cast relies on filterSections building an ArrayList.
		ArrayList sectionsList = (ArrayList)filterSections(id,costItems);
		int actDNSec = 0;
		int maxDNSec = 0;
		int size = sectionsList.size();
		for (int i=0; i<size; i++) {
			actDNSec = ((Section)sectionsList.get(i)).getDiameter();
			// Starts at 0, so sections with zero or negative diameter never win.
			if (maxDNSec < actDNSec) {
				log.debug("New maxDN, actDNSec=" + actDNSec + "|maxDNSec=" + maxDNSec);
				maxDNSec = actDNSec;
			}
		}
		// On a tie the manhole's own diameter is returned.
		if (maxDNSec > maxDNMan) {
			log.debug("maxDNSec is bigger than maxDNMan");
			return maxDNSec;
		} else {
			return maxDNMan;
		}
	}
	
	/**
	 * Filter to all sections that belongs to
	 * a node
	 * @param id String, the node id
	 * @param costItems CostItems, the costitems list
	 * @return List with all sections connected to the node in the first argument
	 */
	public List filterSections(String id,CostItems costItems) {
		log.debug("*** Enter filterSections(String id, CostItems costItems) ***");
		Object item = null;
		String endMan = "";
		String startMan = "";
		ArrayList sections = new ArrayList();
		int size = costItems.size();
		for (int i=0; i<size;i++) {
			item = costItems.get(i);
			if (item instanceof Section) {
				log.debug("Found section");
				endMan = ((Section)item).getEndMan();
				startMan = ((Section)item).getStartMan();
				log.debug("endMan=" + endMan + " startMan=" + startMan);
				// A section touching the node at either end is included.
				if ((endMan.equals(id)) || (startMan.equals(id))) {
					sections.add(item);
				}
			} 
		}
		log.debug("length list=" + sections.size());
		return sections;
	}
}
