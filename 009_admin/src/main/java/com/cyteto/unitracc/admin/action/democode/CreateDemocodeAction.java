package com.cyteto.unitracc.admin.action.democode;

import com.cyteto.unitracc.admin.Messages;
import com.cyteto.unitracc.admin.MessagesTranslator;
import com.cyteto.user.DemocodeManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;
import webwork.action.ServletActionContext;

public class CreateDemocodeAction extends ActionSupport
        implements CommandDriven {
		
	public static int CODE_SIZE = 8;
	

   	public static final char[] GENERATED_CHARS = 
	    new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' }; 
    
    
    public static final SecureRandom _randomSource = new SecureRandom();
    
    private static int DEFAULT_COUNT = 10;
    
    
    
    /**
     * the democode manager, dependency injected
     */
    private DemocodeManager _democodeManager;

    /**
     * the number of democodes to be created
     */
    private int _count;
    
    /**
     * stores the created democodes for report to the user
     */
    private ArrayList _democodes = new ArrayList( getCount() );
    
    /**
     * the email address
     */
    private String email;
    /**
     * the firstname
     */
    private String firstname;
    /**
     * the surname
     */
    private String surname;
    /**
     * the used template
     */
    private String template;
    /**
     * the number of days to live for the created democodes (used for generation)
     */
    private String daysToLive;
    
	
	
	public CreateDemocodeAction( DemocodeManager democodeManager ) {
		setDemocodeManager( democodeManager );
	}

	
	 public Locale getLocale() {
        try {
            // to get current locale
            HttpServletRequest request = ServletActionContext.getRequest();

            if (request.getSession().getAttribute("locale") != null) {
                return (Locale) request.getSession().getAttribute("locale");
            }
            else return request.getLocale();
        } catch (Exception e) {
            return Locale.getDefault();
        }
    }
	
	 /**
     * @return the template
     */
    public String getTemplate() {
        return template;
    }
    
    /**
     * @return the days to live, 7 if not set
     */
    public String getDaysToLive() {
    	if ( daysToLive == null ) return new Long(7).toString();
    	return daysToLive;
    }
    

	public String getFirstname() {
		return firstname;
	}
    
    public String getSurname() {
		return surname;
	}
    
	
    public String getEmail() {
		return email;
	}
    
    
    /**
     * @return Returns the count.
     */
    public int getCount() {
        return _count;
    }
    
    
    /**
     * @return Returns the democodes.
     */
    public ArrayList getDemocodes() {
        return _democodes;
    }
    
    
    /**
     * @return Returns the democodeManager.
     */
    public DemocodeManager getDemocodeManager() {
        return _democodeManager;
    }
    
   
						
    /**
     * @param template the template to set
     */
    public void setTemplate(String template) {
        this.template = template;
    }
    
    /**
     * @param firstname the firstname to set
     */
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }
    
    
    /**
     * @param daysToLive the daysToLive to set
     */
    public void setDaysToLive(String daysToLive) {
        this.daysToLive = daysToLive;
    }
    
    
    /**
     * @param surname the surname to set
     */
    public void setSurname(String surname) {
        this.surname = surname;
    }
    
    
    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }
    

    /**
     * @param count The count to set.
     */
    public void setCount( int count ) {
        _count = count;
    }
    
    
    /**
     * @param democodes The democodes to set.
     */
    public void setDemocodes( ArrayList democodes ) {
        _democodes = democodes;
    }
    
    
    /**
     * @param democodeManager The democodeManager to set.
     */
    public void setDemocodeManager( DemocodeManager democodeManager ) {
        _democodeManager = democodeManager;
    }
    
    
    
        
	public void doValidation() {
		// check for daysToLive not 0
		try {
			Long dTL = new Long( getDaysToLive() );
			if( dTL <= 0) {
				addError( "daysToLive", MessagesTranslator.getString( getLocale(),Messages.REQUIRED )  );
			}
		} catch ( Exception e ) {
			addError( "daysToLive", MessagesTranslator.getString(getLocale(), Messages.WRONG_FORMAT )  );
		}
	}
    
    
    
    public String doCreate() throws Exception {
    	
    	doValidation();
		if( getHasErrors() || getHasErrorMessages() ) return INPUT;
    	
    	// get current date time with Calendar()
    	Calendar calendar = Calendar.getInstance();
    	
    	// get Date as Timestamp and covert to String
    	String date = String.valueOf(  calendar.getTimeInMillis() );
    	
    	if ( getCount() == 0 )
    		setCount(DEFAULT_COUNT);
    	
        try {
        	// each code: random digits, then "-" and the days to live
        	for ( int i=0; i < getCount(); i++ ) {
	        	StringBuffer generated = new StringBuffer(CODE_SIZE);
	        	for ( int j = 0; j < CODE_SIZE; j++) {
		    		generated.append(	
			    		GENERATED_CHARS[_randomSource.nextInt(GENERATED_CHARS.length)] );
				}
				getDemocodeManager().createDemocode( 
						generated.toString() + "-" + getDaysToLive(),
						date 
				);
				_democodes.add( generated.toString() + "-" + getDaysToLive() );
		
	            if (log.isDebugEnabled())
	                log.debug("create new democode    : ");
	        }
        	
            return "success";
        } catch (Exception e) {
            addErrorMessage("Democode konnte nicht erzeugt werden: " + e);
            return "error";
        }
	}
}
