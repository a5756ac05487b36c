package de.dallaria.gaussianarea.action;

import de.dallaria.gaussianarea.area.GaussianAreaService;
import de.dallaria.gaussianarea.area.Point;
import de.dallaria.gaussianarea.beans.ResultBean;
import de.dallaria.gaussianarea.utils.NumberConversion;
import de.dallaria.gaussianarea.utils.ValidationUtils;
import de.dallaria.scientifici18n.service.SingleElementFacade;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

import webwork.action.ActionContext;

/**
 * Gaussian Area Action
 *
 */
public class GaussianAreaAction extends BaseAction {
    private static final Logger log = Logger.getLogger(GaussianAreaAction.class);
    
    private static final long serialVersionUID = 6410336101893200963L;
    
    /**
     * Submit button from JSP-Page
     */
    private String btn=null;
	/**
	 * The value of the x-coordinate of the point
	 */
	private String point_x=null;
	/**
	 * The value of the y-coordinate of the point
	 */
	private String point_y=null;
	/**
	 * Index of a point to correct
	 */
	private int index;

	public GaussianAreaAction(ResultBean resultAttributes){
	    super(resultAttributes);
	}        

    /**
     * Manages the actions of the user.
     * 
     * @return The new actual page
     */
	public String execute() throws Exception{
		
		// The pressed button is recognised by its translated label, so the label sent by the page
		// must match the translation for this locale. This branch uses the request locale, while
		// the correction branch uses getLocale(), which prefers the session locale.
		if (getBtn().equals(MessageTranslator.getString(ActionContext.getRequest().getLocale(), "gaussian.submit.newinputs"))) {
		  	// New inputs
		  	if (log.isDebugEnabled()) log.debug("Neue Eingaben");
		  	// Starting over replaces the point list with an empty one and clears both the result
		  	// and edit mode.
		  	getResultBean().setPoints(new ArrayList());
		  	getResultBean().setResult(null);
		  	getResultBean().setEditable(false);
			return SUCCESS;
		}
		else if (getBtn().equals(MessageTranslator.getString(getLocale(), "gaussian.submit.tocorrect"))) {
		  	//Korrigieren
	      	validate();
	      	if (getHasErrors())
			  	return INPUT;
			if (log.isDebugEnabled()) log.debug("Korrigieren");
        	// index is set from the request and must lie inside the point list; the stored point
        	// is changed in place.
        	Point point=(Point)getResultBean().getPoints().get(getIndex());
        	point.setXCoord(new Double(NumberConversion.getDouble(getPoint_x())));
        	point.setYCoord(new Double(NumberConversion.getDouble(getPoint_y())));
        	getResultBean().setEditable(false);
        	GaussianAreaService gas=new GaussianAreaService(getResultBean().getPoints());
			double result=gas.doCalculate();
			SingleElementFacade singleFac=new SingleElementFacade("gaussian");
			
			singleFac.changeLocale(getLocale());
		
			if (log.isDebugEnabled())
				log.debug("Formatted result="+singleFac.formatOutput(new Double(result), "result"));
			String re=singleFac.formatOutput(new Double(result), "result");
			// Here the unit uses the Unicode superscript two, while the other branches append HTML
			// sup markup.
			getResultBean().setResult(re+" m\u00B2");
        	return SUCCESS;
		}
		else if (getResultBean().getPoints().size()<10) {
		  	// Ansonsten einfuegen
		  	if (log.isDebugEnabled()) log.debug("Punkt einfuegen :");
		  	
	      	validate();
	      	if (getHasErrors())
			  	return INPUT;
			  	            
		  	getResultBean().setCount(getResultBean().getCount());
		  	getResultBean().getPoints().add(new Point(NumberConversion.getDouble(getPoint_x()), NumberConversion.getDouble(getPoint_y())));
		  	if (log.isDebugEnabled()) {
			  	log.debug("Count Variable :"+getResultBean().getCount());
			  	log.debug("Size() der ArrayList :"+getResultBean().getPoints().size());
			  	log.debug("Point_x :"+getPoint_x());
			  	log.debug("Point_y :"+getPoint_y());
		  	}
			ArrayList list=getResultBean().getPoints();
			Iterator iter=list.listIterator();
			if (log.isDebugEnabled()) {
				while(iter.hasNext()){
					Point element=(Point)iter.next();
					log.debug(element.getXCoord()+"XCoord");
					log.debug(element.getYCoord()+"YCoord");
				}
			}
			// The area is computed only from three points on; with fewer any earlier result is
			// left as it was.
			if (getResultBean().getPoints().size()>=3) {
				GaussianAreaService gas=new GaussianAreaService(getResultBean().getPoints());
				double result=gas.doCalculate();
				SingleElementFacade singleFac=new SingleElementFacade("gaussian");

				singleFac.changeLocale(getLocale());

				if (log.isDebugEnabled())
					log.debug("Formatted result="+singleFac.formatOutput(new Double(result), "result"));
				String re=singleFac.formatOutput(new Double(result), "result");        	
				getResultBean().setResult(re+" m<sup>2</sup>");
			}
		
			return SUCCESS;
		}
		else {
		  	// Maximale Anzahl Punkte erreicht
		  	addError("", MessageTranslator.getString(ActionContext.getRequest().getLocale(), "gaussian.error.tenpoints"));
		  	return SUCCESS;
		}
    		
	}
	   
    public String getBtn() {
        return btn;
    }
       
    public String getPoint_x() {
        return point_x;
    }
       
    public String getPoint_y() {
        return point_y;
    }
   
    public void setBtn(String btn) {
        this.btn=btn;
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
    	
    	// Checks stop at the first failure, in this order: x empty, x invalid, more than 10 points
    	// stored, y empty, y invalid. At most one error is added per call. Inserts stop at ten
    	// points in execute(), before this check.
    	if (log.isDebugEnabled()) {
    		log.debug("Validierung der Eingaben :");
    		log.debug("Point x : "+getPoint_x());
    	}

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

	/**
	 * @return Returns the index.
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * @param pIndex The index to set.
	 */
	public void setIndex(int pIndex) {
		this.index = pIndex;
	}
}
