/*
 * Final results step: "go back" returns to the previous page, and "restart" empties the shared
 * input and result maps so the next pass starts with blank pages. Any other request redisplays the
 * page.
 */
package de.dallaria.drawdown.action;

import org.apache.log4j.Logger;

public class DrawdownResultsAction extends GeneralDrawdownAction
{
	// SERIALIZATION & DEBUGGING
	private static final long serialVersionUID = 4778574242729156229L;
	public static final Logger log = Logger.getLogger (DrawdownResultsAction.class);


	// BUTTONS
	private String goBack;
	private String restart;


	// GETTERS
	public String getGoBack() {return this.goBack;}
	public String getRestart() {return this.restart;}

	// SETTERS
	public void setGoBack(String goBack) {this.goBack = goBack;}
	public void setRestart(String restart) {this.restart = restart;}


	public String execute()
	{
		if (this.goBack != null)
		{
			log.debug("returned GOBACK");
			return "GOBACK";
		}

		if (this.restart != null)
		{
			//delete input data from drawdown cache
			getInputData().clear();
			getResults().clear();

			log.debug("returned SUCCESS");
			return "success";
		}

		log.debug("returned INPUT");
		return "input";
	}

}
