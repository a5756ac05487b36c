package de.dallaria.defendchall.action;

import de.dallaria.defendchall.beans.cost.NetworkItems;
import de.dallaria.defendchall.beans.pricing.GlobalOptions;

import org.apache.log4j.Logger;

/**
 * 
 * The ChooseAction defines the attribute and methods needed to control the Selectbox
 * which allowed the user to choose the kind of cost item to enter  
 * 
 *
 */
public class ChooseAction extends BaseAction {

  private String _basicChoice;
  public static final Logger log = Logger.getLogger(ChooseAction.class);
  
  /**
   * 
   * ChooseAction is created with a given GlobalOptions- and a given NetworkItems object
   * @param globalOptions the given GlobalOptions object
   * @param networkItems the given NetworkItems object
   * 
   */
	public ChooseAction(GlobalOptions globalOptions, NetworkItems networkItems) {
		super(globalOptions, networkItems);
	}  

  /**
   * Getter method for basic choice attribute
   * @return the basic choice, e.g. "manhole"
   */
  public String getBasicChoice() {
	  return _basicChoice; 
  }
  
  /**
   * Setter method for basic choice attribute
   * @param basicChoice the basic choice to be set, e.g. "manhole"
   */  
  public void setBasicChoice(String basicChoice) {
	  _basicChoice = basicChoice;  
  }
  
  
  /**
   * Stores the chosen kind of cost item in the shared options and leaves edit mode, so the next
   * create is not treated as an edit.
   */
  public String execute() throws Exception {

	  GlobalOptions go = getGlobalOptions();
	  go.setBasicChoice(getBasicChoice());	
	  go.setIsEdited(false);
	  
	  return SUCCESS;
  }
  
}
