/*
 * Removes the point picked by the request's index parameter from the shared result bean's list,
 * then recomputes the area of the remaining points and formats it for the user's locale, or clears
 * the result.
 */
package de.dallaria.gaussianarea.action;

import de.dallaria.gaussianarea.area.GaussianAreaService;
import de.dallaria.gaussianarea.beans.ResultBean;
import de.dallaria.scientifici18n.service.SingleElementFacade;

import webwork.action.ActionContext;

public class DeleteAction extends BaseAction {
    
	private static final long serialVersionUID = 3480161635393542101L;

    public DeleteAction(ResultBean resultBean){
        super(resultBean);            
	}

	public String execute(){
		//zu loeschenden Punkt suchen
		String index=ActionContext.getRequest().getParameter("index");
		
		getResultBean().setCount(getResultBean().getCount());
		// An index outside the list is caught and ignored, leaving the list unchanged; a missing
		// or non-numeric index is not caught here.
		try {
			getResultBean().getPoints().remove(getResultBean().getPoints().get(new Integer(index).intValue()));
		}
		catch (IndexOutOfBoundsException e) {
			e.toString();
		}
		// A polygon needs at least three corners, so with fewer points the result is set to null.
		if (getResultBean().getPoints().size()>=3) {
			GaussianAreaService gas=new GaussianAreaService(getResultBean().getPoints());
			double result=gas.doCalculate();
			SingleElementFacade singleFac=new SingleElementFacade("gaussian");
			
			singleFac.changeLocale(getLocale());
		
			log.debug("Formatted result="+singleFac.formatOutput(new Double(result), "result"));
			String re=singleFac.formatOutput(new Double(result), "result");
			getResultBean().setResult(re+" m<sup>2</sup>");
		}
		else
			getResultBean().setResult(null);
    
    	return SUCCESS;
	}
}
