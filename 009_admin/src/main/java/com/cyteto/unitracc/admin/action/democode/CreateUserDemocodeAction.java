/*
 * Creates one democode for a visitor who passes a captcha check, then mails it out.
 * doCreateDemocode runs doValidation itself and builds an eight-digit random code from the
 * inherited character table and random source. It stores and publishes the code under a single
 * millisecond timestamp, then fills a map for the mail templates. The shared GenericNotification
 * is reconfigured through setters before each send, so subject, receiver and template must be set
 * before notify is called. Without a template both the admin and the user get mail; with one, only
 * the user does.
 */
package com.cyteto.unitracc.admin.action.democode;

import com.cyteto.unitracc.admin.Messages;
import com.cyteto.unitracc.admin.MessagesTranslator;
import com.cyteto.unitracc.admin.utils.DemocodeProperties;
import com.cyteto.unitracc.user.email.GenericNotification;
import com.cyteto.user.Democode;
import com.cyteto.user.DemocodeManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import webwork.action.CommandDriven;
import webwork.action.ServletActionContext;

/**
 * This action creates and publishes a single democode;
 * after creation the user (and, without a template, the admin)
 * will be notified per mail.
 *
 */
public class CreateUserDemocodeAction extends CreateDemocodeAction
        implements CommandDriven {
	
	/**
     * the default count of days to live of a democode for an user
     */
    public static final String DEFAULT_USER_DAYSTOLIVE = "7";
    
    /**
     * Fallback language that getLanguage returns when no locale is available.
     */
    private static final String DEFAULT_LANGUAGE = "en";

	/**
     * the default mail template to notify an user about newly created democodes
     */
    private static final String DEFAULT_USER_TEMPLATE =
        "mail/userDemocode_user_de.vm";
    
    /**
     * the default mail subject to notify a user about his newly created democode
     */
    private static final String DEFAULT_USER_SUBJECT =
        "Ihr persönlicher UNITRACC Zugangscode";

    /**
     * the mail notification service, dependency injected
     */
    private GenericNotification genericNotification;
    
    /**
     * the captcha
     */
    private String _captcha;
	
	
    public CreateUserDemocodeAction(
        DemocodeManager democodeManager, 
        GenericNotification genericNotification ) {
        super( democodeManager );
        setGenericNotification( genericNotification );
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
     * @return Returns the genericNotification.
     */
    public GenericNotification getGenericNotification() {
        return genericNotification;
    }
    
    
    /**
     * Supplies the suffix for getLangKey: a German locale yields "de", so mail keys look like
     * "democode.mail.user.subject.de".
     */
    public String getLanguage() {
        
    	if ( getLocale() == null ) 
    		return DEFAULT_LANGUAGE;
        
    	return getLocale().getLanguage();
    }
    
    public String getCaptcha() {
        return _captcha;
    }
    
    public void setCaptcha( String captcha ) {
        _captcha = captcha;
    }

    
    /**
     * @param genericNotification The genericNotification to set.
     */
    public void setGenericNotification( GenericNotification genericNotification ) {
        this.genericNotification = genericNotification;
    }
    
    
    
    
    
    public void doValidation() {
    		
	    		// This replaces the inherited daysToLive check. The trimmed input must equal the
	    		// captcha text stored in the session, and a missing session value fails as a wrong
	    		// captcha.
	    		if( getCaptcha() == null || getCaptcha().trim().equals("") ) {
	    			addError( "captcha", MessagesTranslator.getString( getLocale(), Messages.REQUIRED ) );
	    		} else if( getGeneratedCaptcha() == null || ! getCaptcha().trim().equals( getGeneratedCaptcha() ) )
	    		{
	    			addError( "captcha", MessagesTranslator.getString( getLocale(), Messages.WRONG_CAPTCHA ) );
	    		}

            // Names are checked only for null or empty, so a value made of spaces passes.
            if( getSurname() == null || "".equals( getSurname() ) ) {
                addError( "surname", MessagesTranslator.getString( getLocale(), Messages.REQUIRED ) );
            }
            if( getFirstname() == null || "".equals( getFirstname() ) ) {
            	addError( "firstname", MessagesTranslator.getString( getLocale(), Messages.REQUIRED ) );
            }
           
            // check Email not null and not blank
    		if( getEmail() == null || "".equals( getEmail() ) ) {
    			addError( "email", MessagesTranslator.getString( getLocale(), Messages.REQUIRED ) );
    		} else {
    			// check Email and mail specific
    			if( ! "".equals( getEmail() )  && ! ( getEmail().indexOf( '@' ) >= 0))
    			{
    				// Only the presence of '@' is checked, so "a@" counts as valid.
    				addError( "email", MessagesTranslator.getString( getLocale(), Messages.WRONG_EMAIL ) );
    			}
    		}
    		
    	}
    
    
    public String doCreateDemocode() throws Exception {
    	
    	// Validation runs here explicitly, and any field or action error sends the form back as
    	// INPUT before a code is made.
    	doValidation();
		if( getHasErrors() || getHasErrorMessages() ) return INPUT;
    	
    	
    	// get current date time with Calendar()
    	Calendar calendar = Calendar.getInstance();
    	
    	// get Date as Timestamp and covert to String
    	String date = String.valueOf(	calendar.getTimeInMillis() );
    	
    	try {
    		
    		// Eight draws from the ten digits give, for example, "04718263"; leading zeros are
    		// kept because the code stays a string.
    		StringBuffer generated = new StringBuffer(CODE_SIZE);
        	for ( int j = 0; j < CODE_SIZE; j++) {
	    		generated.append(	
		    		GENERATED_CHARS[_randomSource.nextInt(GENERATED_CHARS.length)] );
			}
        	   		
    		// The stored code always gets the suffix "-7" from DEFAULT_USER_DAYSTOLIVE, for
    		// example "04718263-7", not the inherited daysToLive property; the same timestamp is
    		// then used for publishing.
    		Democode dc = getDemocodeManager().createDemocode( 
    				generated.toString() + "-" + DEFAULT_USER_DAYSTOLIVE 
    				,date 
    				);
	        
    		//	for publish it now
    		getDemocodeManager().updateDemocodePublished( dc, date );
    		    		
    		// The keys of this map are the variables the mail templates receive; the code is read
    		// back from the stored democode.
    		HashMap map = new HashMap();
            
            map.put("code", dc.getCode() );
            map.put("firstname", getFirstname() );
            map.put("surname", getSurname() );
            map.put("email", getEmail() );
            
          
            
            // The admin mail uses the German subject and template properties with no fallback. The
            // user mail that follows overwrites subject and template on the same notifier and sets
            // the receiver.
            if ( getTemplate() == null ) {
            	// notify admin:
            	getGenericNotification().setSubject(
                        DemocodeProperties.get( "democode.mail.admin.subject.de" )
                        		);
                getGenericNotification().setTemplateName(
                		DemocodeProperties.get( "democode.mail.admin.template.de" ) );
            
                getGenericNotification().notifyAdmin( map );
            	
                log.debug( "notify Administration"  );
            	
            	// The German constants are passed as fallbacks for a language that has no property
            	// of its own.
            	getGenericNotification().setSubject(
                        DemocodeProperties.get( getLangKey( "democode.mail.user.subject" ), DEFAULT_USER_SUBJECT )
                );
            	getGenericNotification().setReceiverAddress( getEmail() );
            	getGenericNotification().setTemplateName(
                        DemocodeProperties.get( getLangKey( "democode.mail.user.template" ), DEFAULT_USER_TEMPLATE ) );
            
            	getGenericNotification().notify( map );
            	
            	log.debug( "notify User: " + getEmail() );
            	
            } else {
            	
            	// With a caller-supplied template only the user is mailed, and the subject still
            	// comes from the language key.
            	getGenericNotification().setSubject(
                        DemocodeProperties.get( getLangKey( "democode.mail.user.subject" ), DEFAULT_USER_SUBJECT )
                );
            	getGenericNotification().setReceiverAddress( getEmail() );
            	getGenericNotification().setTemplateName( getTemplate() );
            	getGenericNotification().notify(map);
            }
           
            return "success";
        } catch (Exception e) {
            // Calls made before the failure, such as createDemocode and updateDemocodePublished,
            // are not undone here.
            addErrorMessage("Democode konnte nicht erzeugt werden: " + e);
            return "error";
        }
	}
    
    
    /**
     * Returns key + "." + lang
     * @param key language key
     * @return Returns the language specific key.
     */
    protected String getLangKey( String key ) {
        // For example, getLangKey("democode.mail.user.template") with an English locale gives
        // "democode.mail.user.template.en".
        return key + "." + getLanguage();
    }
    
    
    private String getGeneratedCaptcha() {
    	HttpServletRequest request = ServletActionContext.getRequest();
    	String retVal = null;
    	
    	try {
    		// Reads the captcha text under the session attribute "SIMPLE_CAPCHA_SESSION_KEY"; a
    		// failure is printed and leaves null, which doValidation reports as a wrong captcha.
    		retVal = ( String) request.getSession().getAttribute(
	    	"SIMPLE_CAPCHA_SESSION_KEY");
    	} catch (Exception e) {
    		e.printStackTrace();
		}
    	return retVal;
    }
}
