package de.dallaria.defendchall.action;

import de.dallaria.defendchall.beans.Manhole;
import de.dallaria.defendchall.beans.cost.CostItems;
import de.dallaria.defendchall.beans.cost.NetworkItems;
import de.dallaria.defendchall.beans.pricing.GlobalOptions;
import de.dallaria.defendchall.helpers.ValidationHelpers;
import de.dallaria.defendchall.util.helper.NumberConversion;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/**
 * 
 * ManholeAction controlls the manhole entry mask in the client 
 *  
 * 
 */
public class ManholeAction extends BaseEntryAction implements CommandDriven {

  /**
   * Logger <code>log</code> is used to log the informations while using this class
   */
  public static final Logger log = Logger.getLogger(ManholeAction.class);
  
  /**
   * All fields hold the raw form strings. A checkbox field counts as set only when it equals
   * "true".
   */
  private String _manholeId;
  private String _adjacentSections;
  private String _flowAngled;
  private String _dimensionsSwapped;
  private String _freeFall;
  private String _additionalBranch;
  private String diamMan;
  /**
   * 
   * ManholeAction is created with a given GlobalOptions- and a given NetworkItems object
   * @param globalOptions the given GlobalOptions object
   * @param networkItems the given NetworkItems object
   * 
   */
  public ManholeAction(GlobalOptions globalOptions, NetworkItems networkItems) {
		super(globalOptions, networkItems);
	}
  
			/**
			 * Getter method for attribute _adjacentSections
			 * 
			 * @return adjacent sections
			 */
		public String getAdjacentSections() {
			return _adjacentSections;
		}

			/**
			 * Getter method for attribute _flowAngled
			 * 
			 * @return flow angled
			 */
		public String getFlowAngled() {
			return _flowAngled;
		}

			/**
			 * Getter method for attribute _dimensionsSwapped
			 * 
			 * @return the parameter dimensions swapped
			 */
		public String getDimensionsSwapped() {
			return _dimensionsSwapped;
		}

			/**
			 * Getter method for attribute _freeFall
			 * 
			 * @return free fall
			 */
		public String getFreeFall() {
			return _freeFall;
		}

			/**
			 * Getter method for attribute _additionalBranch
			 * 
			 * @return additional branch
			 */
		public String getAdditionalBranch() {
			return _additionalBranch;
		}

			/**
			 * Getter method for attribute _manholeId
			 * 
			 * @return the manhole id
			 */
		public String getManholeId() {
			return _manholeId;
		}
  
		/**
		 * Getter method for attribute diameter
		 * @return the diameter of the manhole
		 */
		public String getDiamMan() {
			return diamMan;
		}
  
			/**
			 * Setter method for attribute _adjacentSections
			 * 
			 * @param adjacentSections
			 *            amount of adjacent sectoins
			 */
		public void setAdjacentSections(String adjacentSections) {
			_adjacentSections = adjacentSections;
		}

			/**
			 * Setter method for attribute _flowAngled
			 * 
			 * @param flowAngled
			 *            the flowAngled to set
			 */
		public void setFlowAngled(String flowAngled) {
			_flowAngled = flowAngled;
		}

			/**
			 * Setter method for attribute _dimensionsSwapped
			 * 
			 * @param dimensionsSwapped the dimensionsSwapped to set
			 */
		public void setDimensionsSwapped(String dimensionsSwapped) {
			_dimensionsSwapped = dimensionsSwapped;
		}

			/**
			 * Setter method for attribute _freeFall
			 * 
			 * @param freeFall
			 *            the freeFall to set
			 */
		public void setFreeFall(String freeFall) {
			_freeFall = freeFall;
		}

			/**
			 * Setter method for attribute _additionalBranch
			 * 
			 * @param additionalBranch
			 *            the additionalBranch to set
			 */
		public void setAdditionalBranch(String additionalBranch) {
			_additionalBranch = additionalBranch;
		}

			/**
			 * Setter method for attribute _manholeId
			 * 
			 * @param manholeId
			 *            the manholeId to set, syntax example: 801
			 */
		public void setManholeId(String manholeId) {
			_manholeId = manholeId;
		}
		
		/**
		 * Setter method for attribute diameter
		 * @param d the diameter to set
		 */
		public void setDiamMan(String d) {
			diamMan = d;
		}

  
//-----------------------------------------------------------------------------------------------------------------------------		
  /**
   * Method to create a manhole
   * @return success, if the form is valid else input
   */
  public String doCreateManhole() throws Exception {

	  // validate collects field errors. With none, the manhole is stored; otherwise INPUT returns
	  // the mask with the entered values kept.
	  validate();//start field validation
	  System.err.println("ERRORS "+getErrors());
	  if (!getHasErrors()) {//if no error occurred
		  Manhole m = new Manhole();
		  new NumberConversion();
		  
		  try {
			  m.setId(getManholeId());
			  // Conversion runs only after validate has accepted the strings. If a conversion
			  // throws ParseException, nothing is added and INPUT is returned.
			  m.setDiamMan(NumberConversion.getInt(getDiamMan()));
			  m.setAdjacentSections(NumberConversion.getInt(getAdjacentSections()));
			  m.setDepth(NumberConversion.getDouble(getDepth()));
			  System.err.println(" getCorrectionFactor "+getCorrectionFactor());
			  m.setCorrectionFactor(NumberConversion.getDouble(getCorrectionFactor()));
			  m.setRoadType(NumberConversion.getInt(getRoadType()));

			  // A flag is set only for the exact text "true"; null, empty or any other value
			  // leaves the Manhole's own default.
			  if (getFlowAngled() != null && getFlowAngled().equals("true")) m.setFlowAngled(true);					  	
			  if (getDimensionsSwapped() != null && getDimensionsSwapped().equals("true")) m.setSwappedDim(true);
			  if (getFreeFall() != null && getFreeFall().equals("true")) m.setFreeFall(true);
			  if (getAdditionalBranch() != null && getAdditionalBranch().equals("true")) m.setAdditionalBranch(true);
  		
			  // Clearing the fields before adding makes the mask come back empty after a
			  // successful create.
			  setEmpty(); // empty text fields are automatically in the client
			  CostItems ci = getNetworkItems().getItem();
			  ci.addCostItem(m); // put manhole into array
			  // The price mode is reset because any stored per-item prices were computed before
			  // this change to the cost items.
			  getGlobalOptions().setShowPricesMode(null);
	  } catch (ParseException e) { addErrorMessage("Die Eingaben sind fehlerhaft."); return INPUT; }
    
    			
  }
  else {
	  Map errors = new HashMap();
	  errors = getErrors();
	  Set keys = getErrors().keySet();
	  Set entries = getErrors().entrySet();
	  Iterator keysIter = keys.iterator();
	  Iterator entriesIter = entries.iterator();


	  log.debug("Anzahl FieldErrors: "+getErrors().size());
	  // Both iterators walk the same map, so each logged key and entry belong to the same error.
	  for (int i = 0; i < getErrors().size(); i++){
		  log.debug((i+1)+".:"+keysIter.next().toString()+"\t");
		  log.debug(entriesIter.next().toString());   	
  		}
  		return INPUT;  		
  		}

  return SUCCESS;
  }

  public String doEdit() throws Exception {
	 
	 // The old entry at getId() is removed here; the new manhole is later inserted at the same
	 // position.
	 CostItems ci = getNetworkItems().getItem(); 	
	 Object old = ci.size() > getId() ? ci.get(getId()) : null;
	 ci.delCostItem(getId());		  
   
	  validate();//start field validation
	  System.err.println("ERRORS "+getErrors());
	  if (!getHasErrors()) {
		  Manhole m = new Manhole();
		  
		  try {
			  m.setId(getManholeId());
			  m.setDiamMan(NumberConversion.getInt(getDiamMan()));
			  m.setAdjacentSections(NumberConversion.getInt(getAdjacentSections()));
			  m.setDepth(NumberConversion.getDouble(getDepth()));
			  
			  
			  System.err.println(" getCorrectionFactor "+getCorrectionFactor());
			  m.setCorrectionFactor(NumberConversion.getDouble(getCorrectionFactor()));
			  System.err.println(" m getCorrectionFactor "+m.getCorrectionFactor());
			  m.setRoadType(NumberConversion.getInt(getRoadType()));
    		
			  if (getFlowAngled() != null && getFlowAngled().equals("true")) m.setFlowAngled(true);					  	
			  if (getDimensionsSwapped() != null && getDimensionsSwapped().equals("true")) m.setSwappedDim(true);
			  if (getFreeFall() != null && getFreeFall().equals("true")) m.setFreeFall(true);
			  if (getAdditionalBranch() != null && getAdditionalBranch().equals("true")) m.setAdditionalBranch(true);
	  		
			  ci.addCostItem(getId(),m);
			  setEmpty();
			  getGlobalOptions().setShowPricesMode(null);
	    
		  } catch (ParseException e) {
			  if (old != null) ci.addCostItem(getId(), old);
			  addErrorMessage("Die Eingaben sind fehlerhaft.");
			  return INPUT;
		  }
	      
	    
		  }	else {
			  if (old != null) ci.addCostItem(getId(), old);
			  return INPUT;
		  }
	  return SUCCESS;
	  }
  
  
  /**
   * Copies a stored manhole back into the form fields. An entry that is not a Manhole leaves the
   * fields as they are, and SUCCESS is still returned.
   */
  public String doLoad() throws Exception {
		
	  CostItems ci = getNetworkItems().getItem();
	   
	  		if (ci.get(getId()) instanceof Manhole) {
	  			// Selecting "manhole" makes the manhole entry mask the active choice.
	  			getGlobalOptions().setBasicChoice("manhole");
	  			Manhole m = (Manhole) ci.get(getId());

				setManholeId(m.getId());
				setDiamMan(String.valueOf(m.getDiamMan()));
				setDepth(NumberConversion.round(m.getDepth(),2));
				setAdjacentSections(String.valueOf(m.getAdjacentSections()));
				setCorrectionFactor(NumberConversion.round(m.getCorrectionFactor(),2));
				setRoadType(String.valueOf(m.getRoadType()));
	  				// Flags are written as "true" or "false", so the equals("true") checks in
	  				// doEdit read them back the same way.
	  				if (m.isFlowAngled() == true) {setFlowAngled("true");} 
	  				else 	setFlowAngled("false");
	  				if (m.isFreeFall() == true) {setFreeFall("true");} 
	  				else 	setFreeFall("false");
	  				if (m.isSwappedDim() == true) {setDimensionsSwapped("true");} 
	  				else 	setDimensionsSwapped("false");
	  				if (m.isAdditionalBranch() == true) {setAdditionalBranch("true");} 
	  				else 	setAdditionalBranch("false");
	  			}	    			
	   
	  return SUCCESS;
	  }  
  
	/** 
	 * Validates the entered manhole fields and adds a field error for each invalid value
	 */
	public void validate() {
		/*
		 * TODO:
		 * - modularize
		 */

		if (ValidationHelpers.isEmpty(getManholeId())) {
			// Each field gets at most one error: the first failing check, in the order empty,
			// malformed, out of range.
			addError("id", "Sie müssen einen Wert angeben");
		}
		else if (ValidationHelpers.isInvalid(getManholeId(), ValidationHelpers.POS_INTEGER)) {
			addError("id", "Die eingegebene Schachtnummer ist ungültig.");
		}
		
		if (ValidationHelpers.isEmpty(getAdjacentSections())) {
			addError("adjacentSections", "Sie müssen einen Wert angeben");
		}
		else if (ValidationHelpers.isInvalid(getAdjacentSections(), ValidationHelpers.POS_INTEGER)) {
			addError("adjacentSections", "Die eingegebene Anzahl anliegender Haltungen ist ungültig.");
		}
		else if (!getAdjacentSections().equals("1") && !getAdjacentSections().equals("2") &&
				!getAdjacentSections().equals("3") && !getAdjacentSections().equals("4")) { 
			addError("adjacentSections", "Die eingegebene Anzahl anliegender Haltungen muß zwischen 1 und 4 liegen.");
		}
		
		if (ValidationHelpers.isEmpty(getDepth())) {
			addError("height", "Sie müssen einen Wert angeben");
		}
		else if (ValidationHelpers.isInvalid(getDepth(), ValidationHelpers.POS_DOUBLE)) {
			addError("height", "Die eingegebene Schachttiefe ist ungültig.");
		}
		else if (Double.parseDouble(getDepth().replace(',', '.')) > 12.0) {
			addError("height", "Die eingegebene Schachttiefe darf z.Zt. 12.0 m nicht überschreiten.");
		}
		
		if (ValidationHelpers.isEmpty(getCorrectionFactor())) {
			addError("correctionFactor", "Sie müssen einen Wert angeben");
		}
		else if (ValidationHelpers.isInvalid(getCorrectionFactor(), ValidationHelpers.POS_DOUBLE)) {
			addError("correctionFactor", "Der eingegebene Korrekturfaktor ist ungültig.");
		}
		
		// The duplicate check is skipped while editing, since the edited manhole keeps its own id.
		// Manholes are looked up under "S" plus the number, e.g. "S801" for 801. This error goes
		// under "manholeId", not "id".
		if (!getGlobalOptions().getIsEdited() && getNetworkItems().getItem().containsCostItem("S"+getManholeId())) {
			addError("manholeId", "Ein Schacht mit dieser Nummer existiert bereits.");
		}

	}

  // resets all entry fields of the manhole mask
  void setEmpty() {
						// Fields are set to empty strings rather than null, so no checkbox field
						// equals "true" and the mask shows blank.
						setManholeId(""); 
						setDiam(""); 
						setDiamMan(""); 
						setAdjacentSections(""); 
						setDepth(""); 
						setCorrectionFactor("");
						setRoadType(""); 
						setFlowAngled(""); 
						setDimensionsSwapped("");
						setFreeFall("");
						setAdditionalBranch("");
						setDiamMan("");
						}
  
}
