package com.cyteto.unitracc.partner.beans;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.PrimitiveContent;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @see Description
 *
 */
public class DescriptionFactory extends AbstractInfobeanFactory {
    
    /**
     * This ACL name is handed to the base factory for every infobit it creates.
     */
    public static final String DEFAULT_ACL = "default_acl";
    
    /**
     * Creates a DescriptionFactory with a given infobitManager and a given aclName
     * @param infobitManager A configured infobitManager object that is used for all operations on and with infobits.
     * @param aclManager A configured aclManager object.
     */
    public DescriptionFactory( InfobitManager infobitManager, AclManager aclManager ) {
        super( infobitManager, aclManager, DEFAULT_ACL );
    }
    //--- info ---------------------------------------------------------------
    public String getInfobitType() {
        return Description.TYPE;
    }
    public String getNamePrefix() {
        // Prefix for names of description infobits.
        return "PARTNER_DESCRIPTION";
    }
    //--- load ---------------------------------------------------------------
    // load( String ).................................................
    /**
     * Loads a Description from an infobitName.
     * 
     * The infobit is searched. If it is available, it will be encapsulated into 
     * a "Description" object.
     * 
     * The Infobitname must conform to the pattern: PARTNER_DESCRIPTION.
     * @param name The infobit name that specifies the relation object
     * @return If available the corresponding "Description" object .
     * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
     * @throws InfobitSecurityException Exception for illegal access to an infobit.
     */
    public Description load( String name )
            throws InfobitException, InfobitSecurityException {
        return load( getInfobitManager().getInfobit( name ) );
    }
    /**
     * Fills an "Description" object from an infobitName.
     * 
     * The infobit is searched and if available filled into an "Description" object.
     * 
     * @param infobeanToFill A infoBean Object that should be filled with the relation data.
     * @param name The infobit name that specifies the relation object
     * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
     * @throws InfobitSecurityException Exception for illegal access to an infobit.
     */
    public void load( Description infobeanToFill, String name )
            throws InfobitException, InfobitSecurityException {
        load( infobeanToFill, getInfobitManager().getInfobit( name ) );
    }
    // load( Infobit ).................................................
    /**
     * Loads a Description from an Infobit.
     * 
     * A Description will be created and filled with the attribute information of the infobit.
     * 
     * @param infobit This loaded infiit represents the description to load
     * @return If available the corresponding "Description" object .
     * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
     * @throws InfobitSecurityException Exception for illegal access to an infobit.
     */
    public Description load( Infobit infobit )
            throws InfobitException, InfobitSecurityException {
        Description infobean = new Description();
        load( infobean, infobit );
        return infobean;
    }
    /**
     * Fills an "Description" object from an Infobit.
     * @param infobean A infoBean Object that should be filled with the relation data.
     * @param infobit This loaded infiit represents the description to load
     * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
     * @throws InfobitSecurityException Exception for illegal access to an infobit.
     */
    public void load( Description infobean, Infobit infobit )
            throws InfobitException, InfobitSecurityException {
        // Only loadContent fills the bean. The two attribute steps read maps but store nothing.
        loadInfobitAttributes( infobean, infobit );
        loadContent( infobean, infobit );
        loadContentAttributes( infobean, infobit );
    }
    //--- save ---------------------------------------------------------------
    // save( String ).................................................
    public void save( Description infobean, String name )
            throws InfobitException, InfobitSecurityException {
        save( infobean, getOrCreate( name ) );
    }  
    public void save( Description infobean, String name, String author )
            throws InfobitException, InfobitSecurityException {
        save( infobean, getOrCreate( name ), author );
    }  
    // save( Infobean ).................................................
    public void saveAsLastUser( Description infobean, String name )
            throws InfobitException, InfobitSecurityException {
        saveAsLastUser( infobean, getOrCreate( name ) );
    }  
    public void saveAsLastUser( Description infobean, Infobit infobit )
            throws InfobitException, InfobitSecurityException {
        Version actVersion = infobit.getActualVersion();
        // The author of the current version is reused for the new one. An infobit without a
        // version is saved with no author.
        if ( actVersion != null ) 
            save( infobean, infobit, actVersion.getAuthor() );
        else 
            save( infobean, infobit );
    }
    // save( Infobean, Infobit ).................................................
    /**
     * saves the description to the server.
     * @param infobean infobean of the description
     * @param infobit used to save the description;
     * @param author of the description (for logging purpose)
     * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
     * @throws InfobitSecurityException Exception for illegal access to an infobit.
     */
    public void save( Description infobean, Infobit infobit, String author )
            throws InfobitException, InfobitSecurityException {
        // Order: type attribute first, then the text and parent script, then content attributes,
        // which is a no-op.
        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit, author );
        saveContentAttributes( infobean, infobit );
    }
    /**
     * saves the description to the server.
     * @param infobean infobean to safe
     * @param infobit used to save the description;
     * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
     * @throws InfobitSecurityException Exception for illegal access to an infobit.
     */
    public void save( Description infobean, Infobit infobit )
            throws InfobitException, InfobitSecurityException {
        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit );
        saveContentAttributes( infobean, infobit );
    }
    
    //--- basic data access: InfobitAttributes ----------------------------------------
    /**
     * Loads the attributes of an infobit in an infobean.
     * @param infobean will be filled with the data from the infobit.
     * @param infobit represents the description.
     * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
     * @throws InfobitSecurityException Exception for illegal access to an infobit.
     */
    public void loadInfobitAttributes( Description infobean, Infobit infobit )
            throws InfobitException, InfobitSecurityException {
        // The attribute map is read but nothing is taken into the bean.
        infobit.getAttributeMap();
    }    
    /**
     * Stores the attribtues of the infobean in the infobit
     * @param infobean The infobean object will be stored using this method
     * @param infobit represents the description bean.
     * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
     * @throws InfobitSecurityException Exception for illegal access to an infobit.
     */
    public void saveInfobitAttributes( Description infobean, Infobit infobit )
            throws InfobitException, InfobitSecurityException {
        // Only the "type" attribute is written; it is always "partner_description".
        getInfobitManager().setAttribute( infobit, "type", infobean.getType() ); 
    }
    //--- basic data access: ContentAttributes ----------------------------------------
    
    /**
     * Loads the attributes of an content in an infobean.
     * @param infobean will be filled with the data from the infobit.
     * @param infobit represents the description.
     * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
     * @throws InfobitSecurityException Exception for illegal access to an infobit.
     */
    public void loadContentAttributes( Description infobean, Infobit infobit )
            throws InfobitException, InfobitSecurityException {
        // Guarded because an infobit that was never saved has no actual version.
        if ( infobit.getActualVersion() != null )
            infobit.getActualVersion().getContent().getAttributeMap();
        
    }
    /**
     * Stores the attributes of an infobean in a content.
     * @param infobean will be stored in the infobit.
     * @param infobit represents the description.
     * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
     * @throws InfobitSecurityException Exception for illegal access to an infobit.
     */
    public void saveContentAttributes( Description infobean, Infobit infobit )
            throws InfobitException, InfobitSecurityException {
    }
    //--- basic data access: Content ----------------------------------------
    /**
     * This method loads an Infobeans content.
     * @param infobean The infoBean that will be filled.
     * Content data will be stored into this infobean.
     * @param infobit associated with the Description.
     * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
     * @throws InfobitSecurityException Exception for illegal access to an infobit.
     */
    public void loadContent( Description infobean, Infobit infobit )
            throws InfobitException, InfobitSecurityException {
        // If there is no version or the content is not a Script, the bean's description is left as
        // it was.
        if ( infobit.getActualVersion() != null 
                && infobit.getActualVersion().getContent() instanceof Script) {
            Map infobits = ((Script)infobit.getActualVersion().getContent()).getLinks();
            Infobit work = null;
            Content content = null;
            
            // The text lives in a child infobit, linked under the key "description" from the
            // parent script.
            work = (Infobit)infobits.get( "description" );
            if ( work != null 
                    && work.getActualVersion() != null
                    && work.getActualVersion().getContent() instanceof PrimitiveContent ) {
                infobean.setDescription( getInfobitManager().getString((PrimitiveContent)work.getActualVersion().getContent()) );
            }
            else {
                // A missing child, a child with no version, or non-primitive content clears the
                // description to null.
                infobean.setDescription( null );
            }
        }
    }
    /**
     * Stores the content of the infobean in the infobit
     * @param infobean wants to be stored
     * @param infobit in which,  the data will be stored.
     * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
     * @throws InfobitSecurityException Exception for illegal access to an infobit.
     */
	public void saveContent(Description infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
		
		//version is the script (parent bundle for description infobits)
		Version version = null;
		
		//files the links from the description parent
		Map links;
    	Set keywords;
    	Set shortcuts;
    	
		//if actual version is not null and actual version content is a script
		if (infobit.getActualVersion() != null
				&& infobit.getActualVersion().getContent() instanceof Script) {
			
			Script script = (Script) infobit.getActualVersion().getContent();
			// The links are copied so the new script can get an added link without changing the
			// map of the old version.
			links = new HashMap(script.getLinks());
			keywords = ((Keyworded) infobit.getActualVersion().getContent())
					.getKeywords();
			shortcuts = ((Shortcuted) infobit.getActualVersion().getContent())
					.getShortcuts();
		} else {
			links = new HashMap();
			// An infobit without a script version gets a new script with no keywords and no
			// shortcuts.
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}		
        	
    	/*Here we begin with saving the description object*/
    	Infobit work; 
    	//get the Infobit in the description script with key "description"
    	work = (Infobit) links.get("description");
    	
    	if (work == null ) {
    		// The child is named after its parent, for example "X" gives "X.description", and gets
    		// the parent's ACL.
    		work = getOrCreate( infobit.getName() + ".description", infobit.getAcl() );
    		
    		// The "text" type is set only when the child is first created here.
    		getInfobitManager().setAttribute(work, "type", "text");
            
            links.put("description", work);
        }
    	
    	// Every save creates a new child version, even when the text is unchanged.
    	version = getInfobitManager().createVersion(work, "");
    	
    	// For a null description, the new version is still made actual, but without any text
    	// content.
    	if(infobean.getDescription() != null){
	        getInfobitManager().createText( version,infobean.getDescription(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
	    }
    	
    	// The child's new version is made actual before the parent script is written, so the
    	// script links a child that already holds the new text.
    	getInfobitManager().setActualVersion(work, version);
    	
    	/*Here we end with saving, we have saved the text*/  
    	/*Here we save the script (parent)*/
    	
    	version = getInfobitManager().createVersion(infobit, "");
    	
    	// The parent gets a new script with the same links, keywords and shortcuts. The other map
    	// argument is always empty.
    	getInfobitManager().createScript(version,null,links,keywords,new HashMap(),shortcuts);
    	getInfobitManager().setActualVersion(infobit, version);
	    
	}
	
	
	
    /**
     * Same as saveContent without author, except that both new versions carry the author; a
     * newly created child gets the same "type" attribute.
     */
    public void saveContent( Description infobean, Infobit infobit, String author )
    		throws InfobitException, InfobitSecurityException {
		
        Version version = null;
    	Map links;
    	Set keywords;
    	Set shortcuts;
    	
		//if actual version is not null and actual version content is a script
		if ( infobit.getActualVersion() != null 
				&& infobit.getActualVersion().getContent() instanceof Script) {
			
			Script script = (Script) infobit.getActualVersion().getContent();
			links = new HashMap( script.getLinks() );
			keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
			shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();

		} else {
			links = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}
    	
    	/*Here we begin with saving the description object*/
        Infobit work; 
    	//get the Infobit in the description script with key "description"
    	work = (Infobit) links.get("description");
    	if (work == null ) {
    		// The child uses the same naming and ACL as in saveContent without author.
    		work = getOrCreate( infobit.getName() + ".description", infobit.getAcl() ); 
    		getInfobitManager().setAttribute(work, "type", "text");
            links.put("description", work);
        }
    	version = getInfobitManager().createVersion(work, "", author);
    	if(infobean.getDescription() != null){
	        getInfobitManager().createText( version,infobean.getDescription(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
	    }
    	getInfobitManager().setActualVersion(work, version);
    	/*Here we end with saving, we have saved the text*/  
    	/*Here we save the script (parent)*/
    	version = getInfobitManager().createVersion(infobit, "", author);
    	// The parent script is written after the child's version is actual, as in saveContent
    	// without author.
    	getInfobitManager().createScript(version,null,links,keywords,new HashMap(),shortcuts);
    	getInfobitManager().setActualVersion(infobit, version);	    
	}
    
}
