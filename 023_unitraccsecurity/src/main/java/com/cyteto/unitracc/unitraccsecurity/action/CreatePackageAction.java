/*
 * WebWork command action that validates a package form and creates the package unless one with the
 * same name already exists. Name, display, price and position are passed to createPackage as the
 * strings received. The price is checked here only by asking the manager to parse it. The result
 * is "input" on validation errors or a taken name, "error" when a step throws, and SUCCESS
 * otherwise.
 */
package com.cyteto.unitracc.unitraccsecurity.action;

import com.cyteto.unitracc.unitraccsecurity.PackageManager;
import com.cyteto.unitracc.unitraccsecurity.hibernate.PackageImpl;
import com.cyteto.unitracc.unitraccsecurity.util.MessagesTranslator;

import java.text.ParseException;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

public class CreatePackageAction extends ActionSupport implements CommandDriven {

	private static final String EMPTY = "";
	private String _price;
	private String _display;
	private String _name;
	private String _position;
	private PackageManager _packageManager;

	public CreatePackageAction(PackageManager packageManager){
		setPackageManager(packageManager);
	}

	/**
	 * @return packageManager
	 */
	public PackageManager getPackageManager() {
		return _packageManager;
	}

	/**
	 * @return price
	 */
	public String getPrice() {
		return _price;
	}
	
	/**
	 * @return position
	 */
	public String getPosition() {
		return _position;
	}
	
	/**
	 * @return display
	 */
	public String getDisplay() {
		return _display;
	}

	/**
	 * @return name
	 */
	public String getName() {
		return _name;
	}

	/**
	 * @param packageManager
	 */
	public void setPackageManager(PackageManager packageManager) {
		this._packageManager = packageManager;
	}

	/**
	 * @param price
	 */
	public void setPrice(String price) {
		this._price = price;
	}
	
	/**
	 * @param position
	 */
	public void setPosition(String position) {
		this._position = position;
	}
	
	/**
	 * @param display
	 */
	public void setDisplay(String display) {
		this._display = display;
	}

	/**
	 * @param name
	 */
	public void setName(String name) {
		this._name = name;
	}

	public String doCreate() throws Exception{
		
		doValidation();
		
		if (!(getHasErrors() || getHasErrorMessages())){
			try {
				
				PackageImpl pack = null;
				// Duplicates are detected by name only. A non-null result sends the user back with
				// a packageTaken error on the name field.
				pack = (PackageImpl)getPackageManager().getPackageByName(getName());

				if (pack != null) {						
					addError("name", MessagesTranslator.getString("packageTaken"));
					
					return "input";
				}
				
				// The returned package is not kept; success is reported by the result string
				// alone.
				getPackageManager().createPackage(getName(), getDisplay(), getPrice(), getPosition());
					
				return SUCCESS;
			
			} catch (Exception e){
				addErrorMessage(e.toString());
				return "error";
			}
		
		}else {
			return "input";
		}
	}
	
	public void doValidation() {

		if (getName() == null || "".equals(getName().trim())) {
			addError("name", MessagesTranslator.getString("required"));
			
		}
		
		if (getPrice() == null || "".equals(getPrice().trim())) {
			addError("price", MessagesTranslator.getString("required"));
			
		}
		
		// The parse runs even when the price was flagged missing, so a blank price may collect two
		// errors. Only ParseException is caught, so an unchecked exception from getDouble would
		// leave doValidation.
		try{
			getPackageManager().getDouble(getPrice());
		} catch (ParseException e){

			addError("price", MessagesTranslator.getString("format"));

		}
			
	}	
}
