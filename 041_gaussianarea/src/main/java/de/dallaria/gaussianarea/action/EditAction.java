/*
 * Marks the result bean editable and stores the request's index parameter as the point to edit,
 * for a later save.
 */
package de.dallaria.gaussianarea.action;

import de.dallaria.gaussianarea.beans.ResultBean;

import webwork.action.ActionContext;

public class EditAction extends BaseAction {
    
	private static final long serialVersionUID = 245701976956285042L;

    public EditAction(ResultBean resultBean){
        super(resultBean);            
	}

	public String execute(){
		//zu editierenden Punkt suchen
		String index=ActionContext.getRequest().getParameter("index");
		getResultBean().setEditable(true);
		getResultBean().setIndex(new Integer(index));
		getResultBean().setCount(getResultBean().getCount());
		// Throws if the index is out of range; the returned point is not used.
		getResultBean().getPoints().get(new Integer(index));
    
    	return SUCCESS;
	}
}
