/*
 * Selects one section by the id_K property and makes it current in GlobalK. The section is
 * computed with CalculationService only the first time; afterwards the cached result from the
 * calculated-sections list is reused. After selection, the matching identifier is copied from the
 * identifications list. getClaculatedSection performs the cache lookup by comparing the id of each
 * cached section's first SingleIndication.
 */
package de.dallaria.isybau.classification.action;

import de.dallaria.classification.isybau.model.Section;
import de.dallaria.classification.isybau.service.CalculationService;
import de.dallaria.importer.isybau.model.h.SingleIndication;
import de.dallaria.isybau.classification.beans.GlobalH;
import de.dallaria.isybau.classification.beans.GlobalK;
import de.dallaria.isybau.classification.beans.Identification;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChangeAction extends BaseAction
{

public final static Log log = LogFactory.getLog(ChangeAction.class);

  private static final long serialVersionUID = 365975101368728499L;
  private int id_K;

	public ChangeAction(GlobalK globals, GlobalH globalH)
	{
	  super(globals, globalH);

	}
	
	public String execute() throws Exception
	{
	  log.debug("id : " + this.getId_K());
		
		// A null result means no calculation has been cached for this id yet.
		if(this.getClaculatedSection(this.getId_K()) == null)
		{

		  // Both branches store id_K in GlobalK; the identifier loop below matches against
		  // that stored value.
		  this.getGlobalK().setId_K(this.getId_K());
	    
		  this.getGlobalK().setCurrentSection(this.getGlobalK().getSection(this.getId_K()));
		  
			this.getGlobalK().setCalculatedSection(CalculationService.getService().doCalculate(this.getGlobalK().getCurrentSection()));
			
			// Caching the result here makes the next request for the same id take the else branch
			// instead of recalculating.
			this.getGlobalK().getCalculatedSections().add(this.getGlobalK().getCalculatedSection());
		  	 	  	  		  	  
		}
		else
		{
      this.getGlobalK().setId_K(this.getId_K());
      this.getGlobalK().setCurrentSection(this.getGlobalK().getSection(this.getId_K()));
      this.getGlobalK().setCalculatedSection(this.getClaculatedSection(this.getId_K()));
		}
		
		// There is no break, so if several identifications share the id the last match wins; if
		// none match, the previous identifier stays in place.
		for(int i = 0; i < this.getGlobalK().getIdentifications().size(); i++)
		{
			if(this.getGlobalK().getId_K() == ((Identification)this.getGlobalK().getIdentifications().get(i)).getId())
			{
				this.getGlobalK().setSectionIdentifier(((Identification)this.getGlobalK().getIdentifications().get(i)).getIdentifier()); 
			}
		}
		
		return "success";
  }



public int getId_K()
{
    return id_K;
}



public void setId_K(int id) {
    id_K = id;
}


public Section getClaculatedSection(int id)
{
	Section section = null;

	for(int i = 0; i < this.getGlobalK().getCalculatedSections().size(); i++)
	{
		Section section2 = (Section)this.getGlobalK().getCalculatedSections().get(i);
		
		// Only the first indication's id is compared, so each cached section is identified by that
		// single record.
		if(((SingleIndication)section2.getSingleIndicationList().get(0)).getId() == id)
		{
		  section = section2;
			break;
		}
	}
	// Null when no cached section matches the id.
	return section;
}

}
