package de.dallaria.gaussianarea.action;

import de.dallaria.gaussianarea.area.GaussianAreaService;
import de.dallaria.gaussianarea.area.Point;
import de.dallaria.gaussianarea.beans.ResultBean;
import de.dallaria.gaussianarea.utils.NumberConversion;
import de.dallaria.gaussianarea.utils.ValidationUtils;
import de.dallaria.scientifici18n.service.SingleElementFacade;
import de.evsaria.unitracc.i18n.MessageTranslator;

import org.apache.log4j.Logger;

import webwork.action.ActionContext;

/**
 * Saves a corrected point and recalculates the area
 *
 */
public class SaveAction extends BaseAction {
    private static final Logger log = Logger.getLogger(SaveAction.class);
    private static final long serialVersionUID = 4185251685209436316L;

	/**
	 * The value of the x-coordinate of the point
	 */
	private String point_x=null;
	/**
	 * The value of the y-coordinate of the point
	 */
	private String point_y=null;
	
	public SaveAction(ResultBean resultBean){
	    super(resultBean);
	}

    /**
     * Manages the actions of the user.
     * 
     * @return The new actual page
     */
	public String execute() throws Exception{
		//editierten Punkt  suchen, Werte aus den Request-Parametern lesen
		log.debug("Korrigieren");
		// Coordinates come from the "pointX" and "pointY" request parameters and the position from
		// "index". They are copied into the fields because validate() reads them through the
		// getters.
		String index = ActionContext.getRequest().getParameter("index");
		String point_x = ActionContext.getRequest().getParameter("pointX");
		String point_y = ActionContext.getRequest().getParameter("pointY");
		setPoint_x(point_x);
		setPoint_y(point_y);
    
      	validate();
      	if (getHasErrors())
		  	return INPUT;

		// The index must lie inside the point list; the stored point is overwritten in place, so
		// no new point is added.
		Point point=(Point)getResultBean().getPoints().get(new Integer(index));
		point.setXCoord(NumberConversion.getDouble(point_x));
		point.setYCoord(NumberConversion.getDouble(point_y));
		getResultBean().setEditable(false);
		
		// The area is recalculated after every successful save, whatever the number of points.
		GaussianAreaService gas=new GaussianAreaService(getResultBean().getPoints());
    	double result=gas.doCalculate();
    	SingleElementFacade singleFac=new SingleElementFacade("gaussian");
		
		singleFac.changeLocale(getLocale());

		log.debug("Formatted result="+singleFac.formatOutput(new Double(result), "result"));
		String re=singleFac.formatOutput(new Double(result), "result");
		getResultBean().setResult(re+" m<sup>2</sup>");
    
    	return SUCCESS;
	}
   
    public String getPoint_x() {
        return point_x;
    }
       
    public String getPoint_y() {
        return point_y;
    }

    public void setPoint_x(String point_x) {
        this.point_x=point_x;
    }
   
    public void setPoint_y(String point_y) {
        this.point_y=point_y;
    }
    
    /**
     * Validierung der Eingaben
     */
    public void validate(){
    	// Same check order as in GaussianAreaAction: only the first failing check adds an error.
    	// With more than 10 points stored, saving is rejected even when both coordinates are
    	// valid.
    	log.debug("Validierung der Eingaben :");
    	log.debug("Point x : "+point_x);
        //wenn Eingabefeld X leer ist
        if (ValidationUtils.isEmpty(getPoint_x()))
            addError("", MessageTranslator.getString(getLocale(), "gaussian.error.notemptyx"));

        //wenn ungueltige X Koordinate eingegeben wurde
        else if (ValidationUtils.isInvalid(getPoint_x(), ValidationUtils.POS_DOUBLE_INCL_0))
            addError("", MessageTranslator.getString(getLocale(), "gaussian.error.notnumberx"));

		//mehr als 10 Punkte vorhanden
		else if(getResultBean().getPoints().size()>10)
			addError("", MessageTranslator.getString(getLocale(), "gaussian.error.tenpoints"));            
        
        //wenn Eingabefeld Y leer ist
		else if (ValidationUtils.isEmpty(getPoint_y()))
			addError("", MessageTranslator.getString(getLocale(), "gaussian.error.notemptyy"));
        
        //wenn ungueltige Y Koordinate eingegeben wurde
		else if (ValidationUtils.isInvalid(getPoint_y(), ValidationUtils.POS_DOUBLE_INCL_0))
		  	addError("", MessageTranslator.getString(getLocale(), "gaussian.error.notnumbery"));		    
    }
}
