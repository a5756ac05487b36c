/*
 * Normalises manhole diameters in a cost item list. filter walks every item, and for each Manhole
 * asks check for the largest diameter among the manhole and its sections. check gets that by
 * having filterSections scan the whole list for sections whose start or end id equals the manhole
 * id. The results are written back into the manholes in place. Since check reads only section
 * diameters, the order in which manholes are visited does not change the outcome.
 */
package de.dallaria.defendchall.filter;

import de.dallaria.defendchall.beans.Manhole;
import de.dallaria.defendchall.beans.Section;
import de.dallaria.defendchall.beans.cost.CostItems;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class NetworkItemsFilter {

  public static final Logger log = Logger.getLogger(NetworkItemsFilter.class);
  public NetworkItemsFilter() {}

	/** Sets the diameter of every manhole to the largest diameter of its own
	 *  and its connected sections, or 300 if none is found.
   * @param costItems 
   * */
  
  public void filter(CostItems costItems){
    log.debug("*** Enter filter(CostItems costItems) ***");
    Object           obj = null;
    Manhole          man;
    String           id = "";
    int              maxDNMan = 0;
    int              newDN = 0;
    int              evaluatedDN = 0;

    for (int i = 0, length = costItems.size(); i < length; ++i){
      obj = costItems.get(i);
      if(obj instanceof Manhole){
        man = (Manhole)obj;
        id = man.getId();
        maxDNMan = man.getDiameter();
        log.debug("DNman before=" + maxDNMan);
        evaluatedDN = check(id, maxDNMan, costItems);
        log.debug("after check() evaluatedDN=" + evaluatedDN);
        // Zero means neither the manhole nor any connected section had a positive diameter: for
        // example, diameter 0 with sections of 0 gives 300, while 0 with sections of 250 and 400
        // gives 400.
        if(evaluatedDN == 0 ){
          evaluatedDN = 300; // default diameter
          log.debug("evaluatedDN was zero and should be now 300 an it is: " + evaluatedDN);
        }
        man.setDiameter(evaluatedDN);
        log.debug("DNman after=" + man.getDiameter());
      }
    }
  }

  /** Returns the larger of maxDNMan and the biggest diameter of the sections connected to manhole id. */
  public int check(String id, int maxDNMan, CostItems costItems){
    log.debug("*** Enter check(String id, int maxDNMan, CostItems costItems) ***");
    Section     sec = null;
    // filterSections builds an ArrayList, so the cast holds.
    ArrayList   list = (ArrayList) this.filterSections(id, costItems);
    int         maxDNSec = 0;
    int         actDNSec = 0;
                                    
    for (int i = 0, length = list.size(); i < length; ++i){
      sec = (Section)list.get(i);
      actDNSec = sec.getDiameter();
      // maxDNSec starts at 0, so sections with a zero or negative diameter never raise it.
      if(maxDNSec < actDNSec){
        log.debug("New maxDN, actDNSec=" + actDNSec + "|maxDNSec=" + maxDNSec);
        maxDNSec = actDNSec;
      }
    }
		if(maxDNSec > maxDNMan){
			log.debug("maxDNSec is bigger than maxDNMan");
			return maxDNSec;
		}
		// On a tie the manhole's own value is returned, and with no matching sections the result
		// is just maxDNMan.
		return maxDNMan;
  }

  public List filterSections(String id, CostItems costItems){
    log.debug("*** Enter filterSections(String id, CostItems costItems) ***");
    Object  obj = null;
    Section section;
    String  endMan = "";
    String  startMan = "";
    List    arrayList = new ArrayList();

    for (int i = 0, length = costItems.size(); i < length; ++i){
      obj = costItems.get(i);
      if(obj instanceof Section){
        log.debug("Found section");
        section = (Section)obj;
        endMan = section.getEndMan();
        startMan = section.getStartMan();
        log.debug("endMan=" + endMan + " startMan=" + startMan);
        // A section whose start and end both equal id is added once, because the test is a single
        // condition per section.
        if(endMan.equals(id) || startMan.equals(id)){
          arrayList.add(obj);
        }
      }
    }
    log.debug("length list=" + arrayList.size());
    return arrayList;
  }
}
