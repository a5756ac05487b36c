/*
 * Switches GlobalH to the section with the requested id and prepares it for display. On a first
 * visit it classifies each indication via ClassificationService and builds a parallel list of long
 * texts. It then wraps indications, classes and texts in a new Section, which is cached in the
 * calculated-sections list and set as the shown section. Later visits for the same id reuse that
 * cached Section without reclassifying. Both lists grow in the same loop, so index i in each
 * refers to the same indication.
 */
package de.dallaria.isybau.classification.action;

import de.dallaria.classification.isybau.acceptable.AcceptableInspectionText;
import de.dallaria.classification.isybau.model.Section;
import de.dallaria.classification.isybau.service.ClassificationService;
import de.dallaria.importer.isybau.model.h.SingleIndication;
import de.dallaria.importer.isybau.service.ControlDescriptionService;
import de.dallaria.importer.isybau.service.LongDescriptionService;
import de.dallaria.isybau.classification.beans.GlobalH;
import de.dallaria.isybau.classification.beans.GlobalK;

import java.util.ArrayList;

import org.dom4j.tree.DefaultElement;

public class ChangeActionH extends BaseAction
{
	private static final long serialVersionUID = 365975101368728496L;

	private int id;
	
	public ChangeActionH(GlobalK gk, GlobalH gh)
	{
	  super(gk, gh);
	}
  
  public String execute() throws Exception
  {

    // A null result means this section has not been classified yet.
    if(this.getClaculatedSection(this.getId()) == null)
    {
    
      this.getGlobalH().setCurrentSection(this.getGlobalH().getSection(this.getId()));
      this.getGlobalH().setId(this.getId());
            
      // klassifiziere die Indikationen, da noch keine vorliegen
      ArrayList classification = new ArrayList();
      // Long Text, da noch keine vorliegen
      ArrayList longText = new ArrayList();
      
      // Each branch in the loop overwrites this before it is added, so the default never reaches
      // the list.
      String longText_AsString = "nicht bekannt";
      
      for(int i = 0; i < this.getGlobalH().getCurrentSection().getSingleIndicationList().size(); i++)
      {
        SingleIndication singleIndication = ((SingleIndication)this.getGlobalH().getCurrentSection().getSingleIndicationList().get(i)); 
        // Klassifizierung der Indikationen
        classification.add(new Integer(ClassificationService.getService().classify(singleIndication)));
        // sind Steuerkuerzel angegeben, dann wird der Text zu 
        // dem Steuerkürzel extrahiert.
        // Dieser wird dann im Feld Langtext in der jsp dargestellt
        if(!singleIndication.isControlDescription())
        {
        	// Texts that are not accepted get the standard damage description. Accepted texts take
        	// the text of the element at index 3 of the extracted result list.
        	if(!AcceptableInspectionText.isAcceptable(singleIndication))
        	{
          // Beschreibung der Schadensbezeichnung
          longText_AsString = LongDescriptionService.getService().getLongDescription(singleIndication);
          log.debug("1-LangText :" + longText_AsString);
        	}
        	else
        	{
        		DefaultElement e = (DefaultElement)AcceptableInspectionText.extractResultList(singleIndication).get(3);
        		longText_AsString = e.getText();
        		log.debug("2-LangText :" + longText_AsString);
        	}
        }
        else
        {
          // Beschreibung des Steuerkuerzels
          longText_AsString = ControlDescriptionService.getService().getControlDescriptionText(singleIndication);
          log.debug("3-LangText :" + longText);
          log.debug("Steuerkürzel :" + singleIndication.getControlDescription());
          log.debug("Freitext :" + singleIndication.getFreeText());
        }
        // Appended once per indication, which keeps longText aligned index by index with
        // classification.
        longText.add(longText_AsString);
      } // for
      this.getGlobalH().setClassificationsList(classification);
      this.getGlobalH().setLongTextList(longText);

      // Bundles indications, classes and texts so that the else branch can redisplay them later
      // without classifying again.
      Section section = new Section();
      section.setSingleIndicationList(this.getGlobalH().getCurrentSection().getSingleIndicationList());
      section.setClassificationList(this.getGlobalH().getClassificationsList());
      section.setLongTextDescription(this.getGlobalH().getLongTextList());
      
      // Adding the Section to the cache is what makes the next request for this id skip
      // classification.
      this.getGlobalH().getCalculatedSections().add(section);
      this.getGlobalH().setShowSection(section);
    }
    else
    {
      // lies die Indikationen mit deren Klassifikation und Beschreibung
      this.getGlobalH().setShowSection(this.getClaculatedSection(this.getId()));
    }
    return "success";
	}

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  /**
   * Linear search that returns the first cached Section whose first indication has the given id,
   * or null if none does.
   */
  public Section getClaculatedSection(int id)
  {
    Section section = null;

    for(int i = 0; i < this.getGlobalH().getCalculatedSections().size(); i++)
    {
      Section section2 = (Section)this.getGlobalH().getCalculatedSections().get(i);
      
      if(((SingleIndication)section2.getSingleIndicationList().get(0)).getId() == id)
      {
        section = section2;
        break;
      }
    }
    return section;
  }

}
