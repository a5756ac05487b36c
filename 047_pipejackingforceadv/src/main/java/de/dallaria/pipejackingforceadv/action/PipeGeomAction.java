/*
 * Handles a two-stage web form for pipe geometry and orthogonality tolerance, and saves each
 * stage's values into a shared InputData object at fixed slots: 0–4 for geometry, 5 for the
 * tolerance, 20 for a completion marker and 21 for the chosen tolerance table. doGeom stores the
 * geometry, validates it, marks it "COMPLETE" and, if a table was chosen earlier, refreshes the
 * tolerance from that table. doTolerance, doForward and doBack handle the second stage: picking a
 * table value, validating and finishing, or clearing the marker. validate checks either stage,
 * depending on whether the fieldsComplete request field is present. setTolerances maps the inner
 * diameter onto the four tables' values.
 */
package de.dallaria.pipejackingforceadv.action;

import de.dallaria.pipejackingforceadv.beans.view.InputData;
import de.dallaria.pipejackingforceadv.util.MessagesTranslator;
import de.dallaria.pipejackingforceadv.util.NumberConversion;
import de.dallaria.pipejackingforceadv.util.ValidationHelper;

import java.text.ParseException;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/**
 * Implementing CommandDriven lets the request choose which doXxx method runs, such as doGeom or
 * doTolerance.
 */
public class PipeGeomAction extends BaseAction implements CommandDriven{
	public final static Logger log = Logger.getLogger(PipeGeomAction.class);
    /**
     * Written into the FBS and DINV1201 slots for diameters those tables do not cover; validate
     * compares the chosen tolerance against this exact string to reject such a choice.
     */
    private static String NOT_IN_TABLE = "nicht tabellarisiert";

    // form input data
    private String _innerDiam;
    private String _outerDiam;
    private String _innerDiamMax;
    private String _outerDiamMin;
    private String _length;
    private String _orthogonalityTolerance;
    /**
     * Expected values are "FBS", "A125", "DIN4035", "DINV1201", "user" and "choose"; it is stored
     * in slot 21 so that later doGeom calls can reuse it.
     */
    private String _orthoToleranceSel;
    private String _orthoToleranceSubmit;
    /**
     * These four per-table values are filled only by setTolerances from the inner diameter, never
     * taken from the form.
     */
    private String _orthoToleranceFBS;
    private String _orthoToleranceA125;
    private String _orthoToleranceDIN4035;
    private String _orthoToleranceDINV1201;
    /**
     * Null selects the geometry checks in validate; "COMPLETE" selects the tolerance checks.
     */
    private String _fieldsComplete;
    /**
     * Only whether these are null matters; their contents are never read.
     */
    private String goBack;
    private String goBackTwo;
    private String goOn;
    private String goOnTwo;

    // constructor
    public PipeGeomAction(InputData inputData){
    	super(inputData);
    }

    // form getters
    public String getInnerDiam(){return _innerDiam;}
    public String getOuterDiam(){return _outerDiam;}
    public String getInnerDiamMax(){return _innerDiamMax;}
    public String getOuterDiamMin(){return _outerDiamMin;}
    public String getLength(){return _length;}
    public String getOrthogonalityTolerance(){return _orthogonalityTolerance;}
    public String getOrthoToleranceSel(){return _orthoToleranceSel;}
    public String getOrthoToleranceSubmit(){return _orthoToleranceSubmit;}
    public String getOrthoToleranceFBS(){return _orthoToleranceFBS;}
    public String getOrthoToleranceA125(){return _orthoToleranceA125;}
    public String getOrthoToleranceDIN4035(){return _orthoToleranceDIN4035;}
    public String getOrthoToleranceDINV1201(){return _orthoToleranceDINV1201;}
    public String getFieldsComplete(){return _fieldsComplete;}

    // navigation getters
    public String getGoBack(){return goBack;}
    public String getGoOn(){return goOn;}
    public String getGoBackTwo(){return goBackTwo;}
    public String getGoOnTwo(){return goOnTwo;}

    // setters
    public void setInnerDiam(String s){_innerDiam = s;}
    public void setOuterDiam(String s){_outerDiam = s;}
    public void setInnerDiamMax(String s){_innerDiamMax = s;}
    public void setOuterDiamMin(String s){_outerDiamMin = s;}
    public void setLength(String s){_length = s;}
    public void setOrthogonalityTolerance(String s){_orthogonalityTolerance = s;}
    public void setOrthoToleranceSel(String s){_orthoToleranceSel = s;}
    public void setOrthoToleranceSubmit(String s){_orthoToleranceSubmit = s;}
    public void setOrthoToleranceFBS(String s){_orthoToleranceFBS = s;}
    public void setOrthoToleranceA125(String s){_orthoToleranceA125 = s;}
    public void setOrthoToleranceDIN4035(String s){_orthoToleranceDIN4035 = s;}
    public void setOrthoToleranceDINV1201(String s){_orthoToleranceDINV1201 = s;}
    public void setFieldsComplete(String s){_fieldsComplete = s;}

    // navigation setters
    public void setGoBack(String s){this.goBack = s;}
    public void setGoOn(String s){this.goOn = s;}
    public void setGoBackTwo(String s){this.goBackTwo = s;}
    public void setGoOnTwo(String s){this.goOnTwo = s;}

	/**
	 * Answers the tolerance stage: the two navigation buttons are checked first and hand off
	 * entirely, otherwise the selected table's value for the current inner diameter becomes the
	 * tolerance.
	 */
	public String doTolerance() throws Exception {
		InputData inputs = getInputData();
        if(getGoBackTwo() != null){
        	log.debug("executing doBack() action");
        	return doBack();
        }
        if(getGoOnTwo() != null){
        	log.debug("executing doForward() action");
        	return doForward();
        }
        // Without a selection in the request there is nothing to look up.
        if(getOrthoToleranceSel() == null) return "error";
        // set form input data
        inputs.setInput(21, getOrthoToleranceSel());
        // get and set tolerance data
        setTolerances();
        if(getOrthoToleranceSel().equals("FBS")){
            setOrthogonalityTolerance(getOrthoToleranceFBS());
        }else if(getOrthoToleranceSel().equals("A125")){
        	setOrthogonalityTolerance(getOrthoToleranceA125());
        }else if(getOrthoToleranceSel().equals("DIN4035")){
        	setOrthogonalityTolerance(getOrthoToleranceDIN4035());
        }else if(getOrthoToleranceSel().equals("DINV1201")){
        	setOrthogonalityTolerance(getOrthoToleranceDINV1201());
        }else if(getOrthoToleranceSel().equals("user")){
        	setOrthogonalityTolerance(null);
        }else if(getOrthoToleranceSel().equals("choose")){
        	setOrthogonalityTolerance(null);
        }else{
        	setOrthogonalityTolerance(null);
        }
        // Stored even when null, which overwrites any tolerance saved earlier in slot 5.
        inputs.setInput(5, getOrthogonalityTolerance());
		log.debug("INPUTS [5]: "+inputs.getInputFormatted(5));
    	log.debug("INPUTS [21]: "+inputs.getInputFormatted(21));
        return "input";
	}

	/**
	 * Runs one of two checks, chosen by fieldsComplete, and records problems through addError;
	 * callers decide the outcome with getHasErrors and getHasErrorMessages.
	 */
	public void validate() {
		getInputData();
    	boolean innerDiamOK = false;
    	boolean outerDiamOK = false;
    	boolean innerDiamMaxOK = false;
    	boolean outerDiamMinOK = false;
    	if(getFieldsComplete() == null){
    		if(ValidationHelper.isEmpty(getInnerDiam())) addError("innerDiam", MessagesTranslator.getString("innerdiam_req"));
        	else if (ValidationHelper.isInvalid(getInnerDiam(), ValidationHelper.POS_DOUBLE)) addError("innerDiam", MessagesTranslator.getString("innerdiam_false"));
    		else innerDiamOK = true;
        	if(ValidationHelper.isEmpty(getOuterDiam())) addError("outerDiam", MessagesTranslator.getString("outerdiam_req"));
        	else if (ValidationHelper.isInvalid(getOuterDiam(), ValidationHelper.POS_DOUBLE)) addError("outerDiam", MessagesTranslator.getString("outerdiam_false"));
    		else outerDiamOK = true;
        	if(ValidationHelper.isEmpty(getInnerDiamMax())) addError("innerDiamMax", MessagesTranslator.getString("innerdiammax_req"));
        	else if (ValidationHelper.isInvalid(getInnerDiamMax(), ValidationHelper.POS_DOUBLE)) addError("innerDiamMax", MessagesTranslator.getString("innerdiammax_false"));
    		else innerDiamMaxOK = true;
        	if(ValidationHelper.isEmpty(getOuterDiamMin())) addError("outerDiamMin", MessagesTranslator.getString("outerdiammax_req"));
        	else if (ValidationHelper.isInvalid(getOuterDiamMin(), ValidationHelper.POS_DOUBLE)) addError("outerDiamMin", MessagesTranslator.getString("outerdiammax_false"));
    		else outerDiamMinOK = true;
        	// Length has no OK flag because none of the cross-checks below uses it.
        	if(ValidationHelper.isEmpty(getLength())) addError("length", MessagesTranslator.getString("length_req"));
        	else if (ValidationHelper.isInvalid(getLength(), ValidationHelper.POS_DOUBLE)) addError("length", MessagesTranslator.getString("length_false"));

        	// Each cross-check runs only when both of its fields passed the POS_DOUBLE check, so
        	// getDouble sees only validated strings and one bad field does not cause follow-on
        	// errors. Example: inner 800, outer 900, innerMax 790 gives inner_false, because 790 <
        	// 800.
        	try{
        		// controlling whether outer diameter is larger than inner diameter (pipe wall thickness larger than zero)
            	if(innerDiamOK && outerDiamOK){
        			if(NumberConversion.getDouble(getOuterDiam()) <= NumberConversion.getDouble(getInnerDiam())){
        				addError("innerDiam", MessagesTranslator.getString("out_false"));
        			}
            	}
            	// At the tolerance limits the wall must still be thicker than zero: outerMin 895
            	// with innerMax 900 fails.
            	if(innerDiamMaxOK && outerDiamMinOK){
        			if(NumberConversion.getDouble(getOuterDiamMin()) <= NumberConversion.getDouble(getInnerDiamMax())){
        				addError("outerDiamMin", MessagesTranslator.getString("out_false1"));
        			}
            	}
            	// controlling whether maximum inner diameter is not smaller than inner diameter
            	if(innerDiamOK && innerDiamMaxOK){
        			if(NumberConversion.getDouble(getInnerDiamMax()) < NumberConversion.getDouble(getInnerDiam())){
        				addError("innerDiamMax", MessagesTranslator.getString("inner_false"));
        			}
            	}
            	// controlling whether minimum outer diameter is not larger than outer diameter
            	if(outerDiamOK && outerDiamMinOK){
        			if(NumberConversion.getDouble(getOuterDiamMin()) > NumberConversion.getDouble(getOuterDiam())){
        				addError("outerDiam", MessagesTranslator.getString("inner_false1"));
        			}
            	}
        	}catch(ParseException pex){
        		System.err.println("Not possible to parse "+pex.getErrorOffset());
        	}
    	}else if(getFieldsComplete() != null){
    		// Only the exact value "COMPLETE" is checked; any other non-null value skips every
    		// check.
    		if(getFieldsComplete().equals("COMPLETE")){
	        	// The table checks come before the numeric check so that a NOT_IN_TABLE value gets
	        	// a message naming the inner diameter instead of a generic format error;
	        	// POS_DOUBLE_INCL_0 then accepts a zero tolerance, which the geometry checks
	        	// reject.
	        	if(getOrthoToleranceSel().equals("FBS") && getOrthogonalityTolerance().equals(NOT_IN_TABLE)){
	        		addError("orthogonalityTolerance", MessagesTranslator.getString("orto_tol_fbs_false", new Object[]{getInnerDiam()}));
	        	}else if(getOrthoToleranceSel().equals("DINV1201") && getOrthogonalityTolerance().equals(NOT_IN_TABLE)){
	        		addError("orthogonalityTolerance", MessagesTranslator.getString("orto_tol_din_false", new Object[]{getInnerDiam()}));
	        	}else if(ValidationHelper.isEmpty(getOrthogonalityTolerance())){
		       		addError("orthogonalityTolerance", MessagesTranslator.getString("orto_tol_req"));
	        	}else if(ValidationHelper.isInvalid(getOrthogonalityTolerance(), ValidationHelper.POS_DOUBLE_INCL_0)){
	            	addError("orthogonalityTolerance", MessagesTranslator.getString("orto_tol_false"));
	        	}
    		}
    	}
    	// Both collections are printed to standard error on every run, even when they are empty.
    	System.err.println("ERRORS "+getErrors());
    	System.err.println("MESSAGES "+getErrorMessages());
    }

	/**
	 * Clears slot 20, which doGeom sets to "COMPLETE" after geometry passes, and redisplays the
	 * form.
	 */
	public String doBack() throws Exception{
    	InputData inputs = getInputData();
		inputs.setInput(20, null);
		log.debug("INPUTS [20]: "+inputs.getInputFormatted(20));
    	return "input";
    }

	/**
	 * The tolerance is saved to slot 5 before the error check, so an invalid entry is still kept
	 * for the redisplayed form.
	 */
	public String doForward() throws Exception{
    	InputData inputs = getInputData();
    	validate();
		inputs.setInput(5, getOrthogonalityTolerance());
		log.debug("INPUTS [5]: "+inputs.getInputFormatted(5));
		// Either field errors or general messages keep the user on the form; "success" is reached
		// only from this method.
		if(!getHasErrors() && !getHasErrorMessages()){
    		return "success";
    	}else{
    		return "input";
    	}
    }

	/**
	 * Saves the geometry before anything else, so the values survive even when the user goes back
	 * or validation fails.
	 */
	public String doGeom() throws Exception{
		InputData inputs = getInputData();
		inputs.setInput(0, getInnerDiam());
		inputs.setInput(1, getOuterDiam());
		inputs.setInput(2, getInnerDiamMax());
		inputs.setInput(3, getOuterDiamMin());
		inputs.setInput(4, getLength());
		log.debug("INPUTS [0]: "+inputs.getInputFormatted(0));
		log.debug("INPUTS [1]: "+inputs.getInputFormatted(1));
		log.debug("INPUTS [2]: "+inputs.getInputFormatted(2));
		log.debug("INPUTS [3]: "+inputs.getInputFormatted(3));
		log.debug("INPUTS [4]: "+inputs.getInputFormatted(4));
		// Going back skips validation completely.
		if(getGoBack()!= null ){
			return "back";
		}else{
			validate();
			if(!getHasErrors() && !getHasErrorMessages()){
				// Set session fields completed
				inputs.setInput(20, "COMPLETE");
				// if a tabulated tolerance was selected
				if(!inputs.getInputFormatted(21).equals("") && !inputs.getInputFormatted(21).equals("user") && !inputs.getInputFormatted(21).equals("choose")){
					// get and set tolerance data
					setTolerances();
					// The table is taken from slot 21, saved by an earlier doTolerance, not from
					// this request; so a changed inner diameter updates the tolerance for the
					// table chosen before. Example: FBS chosen and diameter changed from 500 to
					// 1200 gives a tolerance change from 6 to 8.
					if(inputs.getInputFormatted(21).equals("FBS")){
			            setOrthogonalityTolerance(getOrthoToleranceFBS());
					}else if(inputs.getInputFormatted(21).equals("A125")){
			        	setOrthogonalityTolerance(getOrthoToleranceA125());
					}else if(inputs.getInputFormatted(21).equals("DIN4035")){
			        	setOrthogonalityTolerance(getOrthoToleranceDIN4035());
					}else if(inputs.getInputFormatted(21).equals("DINV1201")){
			        	setOrthogonalityTolerance(getOrthoToleranceDINV1201());
					}else{
			        	setOrthogonalityTolerance(null);
			        }
			        // Slot 5 is written only on this branch, so "user" and "choose" keep the
			        // tolerance the user typed earlier.
			        inputs.setInput(5, getOrthogonalityTolerance());
	        		log.debug("INPUTS [5]: "+inputs.getInputFormatted(5));
	        		log.debug("INPUTS [20]: "+inputs.getInputFormatted(20));
				}
                // Both branches return "input": the valid case shows the tolerance stage and the
                // invalid case shows the errors.
                return "input";
			}else{
				return "input";
			}
		}
	}

/*
 * Get inner diameter of pipe and fill orthogonality tolerance values according to this,
 * for the FBS, A125, DIN 4035 and DIN V 1201 tables.
 */
    private void setTolerances() throws ParseException
    {
    	// Each half-open diameter band sets all four tables together, so every call replaces all
    	// four values and none is left from a previous call.
    	double diam = NumberConversion.getDouble(getInnerDiam());
    	log.debug("***   setTolerances() - diam: "+diam+"   ***");
    	// Example: diam 500 falls into the band from 450 to 550 and gives FBS 6, A125 6, DIN4035
    	// 7, DINV1201 6.
    	if(diam > 0 && diam <= 275){
    		setOrthoToleranceFBS("4");
    		setOrthoToleranceA125("4");
    		setOrthoToleranceDIN4035("4");
    		setOrthoToleranceDINV1201("4");
    	} else if(diam > 275 && diam <= 300){
    		setOrthoToleranceFBS("4");
    		setOrthoToleranceA125("4");
    		setOrthoToleranceDIN4035("5");
    		setOrthoToleranceDINV1201("4");
    	} else if(diam > 300 && diam <= 350){
    		setOrthoToleranceFBS(NOT_IN_TABLE);
    		setOrthoToleranceA125("6");
    		setOrthoToleranceDIN4035("5");
    		setOrthoToleranceDINV1201(NOT_IN_TABLE);
    	} else if(diam > 350 && diam < 400){
    		setOrthoToleranceFBS(NOT_IN_TABLE);
    		setOrthoToleranceA125("6");
    		setOrthoToleranceDIN4035("6");
    		setOrthoToleranceDINV1201(NOT_IN_TABLE);
    	} else if(diam >= 400 && diam <= 450){
     		setOrthoToleranceFBS("6");
    		setOrthoToleranceA125("6");
    		setOrthoToleranceDIN4035("6");
    		setOrthoToleranceDINV1201("6");
     	} else if(diam > 450 && diam <= 550){
    		setOrthoToleranceFBS("6");
    		setOrthoToleranceA125("6");
    		setOrthoToleranceDIN4035("7");
    		setOrthoToleranceDINV1201("6");
    	} else if(diam > 550 && diam <= 750){
    		setOrthoToleranceFBS("6");
    		setOrthoToleranceA125("6");
    		setOrthoToleranceDIN4035("8");
    		setOrthoToleranceDINV1201("6");
    	} else if(diam > 750 && diam <= 950){
    		setOrthoToleranceFBS("6");
    		setOrthoToleranceA125("6");
    		setOrthoToleranceDIN4035("9");
    		setOrthoToleranceDINV1201("6");
     	} else if(diam > 950 && diam <= 1000){
    		setOrthoToleranceFBS("6");
    		setOrthoToleranceA125("6");
    		setOrthoToleranceDIN4035("10");
    		setOrthoToleranceDINV1201("6");
    	} else if(diam > 1000 && diam < 1100){
    		setOrthoToleranceFBS(NOT_IN_TABLE);
    		setOrthoToleranceA125("8");
    		setOrthoToleranceDIN4035("10");
    		setOrthoToleranceDINV1201(NOT_IN_TABLE);
    	} else if(diam >= 1100 && diam <= 1350){
    		setOrthoToleranceFBS("8");
    		setOrthoToleranceA125("8");
    		setOrthoToleranceDIN4035("10");
    		setOrthoToleranceDINV1201("8");
     	} else if(diam > 1350 && diam <= 1950){
    		setOrthoToleranceFBS("8");
    		setOrthoToleranceA125("8");
    		setOrthoToleranceDIN4035("12");
    		setOrthoToleranceDINV1201("8");
    	} else if(diam > 1950 && diam <= 2350){
    		setOrthoToleranceFBS("8");
    		setOrthoToleranceA125("8");
    		setOrthoToleranceDIN4035("14");
    		setOrthoToleranceDINV1201("8");
    	} else if(diam > 2350 && diam <= 2750){
    		setOrthoToleranceFBS("8");
    		setOrthoToleranceA125("8");
    		setOrthoToleranceDIN4035("16");
    		setOrthoToleranceDINV1201("8");
    	} else if(diam > 2750 && diam <= 2800){
    		setOrthoToleranceFBS("8");
    		setOrthoToleranceA125("8");
    		setOrthoToleranceDIN4035("18");
    		setOrthoToleranceDINV1201("8");
    	} else if(diam > 2800 && diam < 3000){
    		setOrthoToleranceFBS(NOT_IN_TABLE);
    		setOrthoToleranceA125("10");
    		setOrthoToleranceDIN4035("18");
    		setOrthoToleranceDINV1201(NOT_IN_TABLE);
    	} else if(diam >= 3000 && diam <= 3050){
    		setOrthoToleranceFBS("10");
    		setOrthoToleranceA125("10");
    		setOrthoToleranceDIN4035("18");
    		setOrthoToleranceDINV1201("10");
    	} else if(diam > 3050){
    		setOrthoToleranceFBS("10");
    		setOrthoToleranceA125("10");
    		setOrthoToleranceDIN4035("20");
    		setOrthoToleranceDINV1201("10");
        } else {
        	// Reached when no band matches, such as for zero or a negative diameter; "0" passes
        	// the tolerance check, which allows zero.
        	setOrthoToleranceFBS("0");
    		setOrthoToleranceA125("0");
    		setOrthoToleranceDIN4035("0");
    		setOrthoToleranceDINV1201("0");
        }
    }

}
