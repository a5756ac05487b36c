package de.dallaria.gaussianarea.action;

import de.dallaria.gaussianarea.beans.ResultBean;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

/**
 * Base for the area actions; the ResultBean passed to the constructor holds the point list and
 * result that all actions share.
 */
public class BaseAction extends ActionSupport {
    
	private static final long serialVersionUID = -4124658998960397434L;
	private ResultBean resultBean;

    /**
     * Main constructor with ResultBean
     * @param resultBean
     */
    public BaseAction(ResultBean resultBean){
       setResultBean(resultBean);
    }

	/**
	 * @return Returns the resultBean.
	 */
	public ResultBean getResultBean() {
		return resultBean;
	}
	
	/**
	 * @param pResultBean The resultBean to set.
	 */
	public void setResultBean(ResultBean pResultBean) {
		this.resultBean = pResultBean;
	}
	    
    /**
     * Gets the http servlet request object
     *
     * @return a http servlet request
     */
    public HttpServletRequest getRequest() {
        return ServletActionContext.getRequest();
    }
    
    /**
     * A locale stored in the session under "locale" takes precedence; only without it is the
     * request's own locale used.
     */
    public Locale getLocale(){
        if (getRequest().getSession().getAttribute("locale")!=null) {
            return (Locale)getRequest().getSession().getAttribute("locale");
        }
        else return getRequest().getLocale();
    }
}
