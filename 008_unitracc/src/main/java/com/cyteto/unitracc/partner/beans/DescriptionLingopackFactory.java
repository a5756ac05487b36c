package com.cyteto.unitracc.partner.beans;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @see DescriptionLingopack
 * 
 */
public class DescriptionLingopackFactory extends AbstractInfobeanFactory {

	/**
	 * This ACL name is handed to the base factory for every infobit it creates.
	 */
	public static final String DEFAULT_ACL = "default_acl";

	/**
	 * Creates a DescriptionLingopackFactory with a given infobitManager and a given aclName
	 * @param infobitManager A configured infobitManager object that is used for all operations on and with infobits.
	 * @param aclManager A configured aclManager object.
	 */
	public DescriptionLingopackFactory(InfobitManager infobitManager,
			AclManager aclManager) {
		super(infobitManager, aclManager, DEFAULT_ACL);
	}

	// --- info
	// ---------------------------------------------------------------
	public String getInfobitType() {
		return DescriptionLingopack.TYPE;
	}

	public String getNamePrefix() {
		// Prefix for names of description lingopack infobits.
		return "PARTNER_DESCRIPTION_LINGOPACK";
	}

	// --- load
	// ---------------------------------------------------------------
	// load( String ).................................................
	/**
	 * Loads a DescriptionLingopack from an infobitName.
	 * 
	 * The infobit is searched. If it is available, it will be encapsulated into 
	 * a "DescriptionLingopack" object.
	 * 
	 * The Infobitname must conform to the pattern: PARTNER_DESCRIPTION_LINGOPACK.
	 * @param name The infobit name that specifies the relation object
	 * @return If available the corresponding "DescriptionLingopack" object .
	 * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
	 * @throws InfobitSecurityException Exception for illegal access to an infobit.
	 */
	public DescriptionLingopack load(String name) throws InfobitException, InfobitSecurityException {
		// The name must refer to an existing infobit, because this loads and does not create.
		return load(getInfobitManager().getInfobit(name));
	}

	/**
	 * Fills an "DescriptionLingopack" object from an infobitName.
	 * 
	 * The infobit is searched and if available filled into an "DescriptionLingopack" object.
	 * 
	 * @param infobeanToFill A infoBean Object that should be filled with the relation data.
	 * @param name The infobit name that specifies the relation object
	 * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
	 * @throws InfobitSecurityException Exception for illegal access to an infobit.
	 */
	public void load(DescriptionLingopack infobeanToFill, String name)
			throws InfobitException, InfobitSecurityException {
		load(infobeanToFill, getInfobitManager().getInfobit(name));
	}

	// load( Infobit
	// ).................................................
	/**
	 * Loads a DescriptionLingopack from an Infobit.
	 * 
	 * A DescriptionLingopack will be created and filled with the attribute information of the infobit.
	 * 
	 * @param infobit This loaded infiit represents the lingopack to load
	 * @return If available the corresponding "DescriptionLingopack" object .
	 * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
	 * @throws InfobitSecurityException Exception for illegal access to an infobit.
	 */
	public DescriptionLingopack load(Infobit infobit) throws InfobitException, InfobitSecurityException {
		DescriptionLingopack infobean = new DescriptionLingopack();
		load(infobean, infobit);
		return infobean;
	}

	/**
	 * Fills an "DescriptionLingopack" object from an Infobit.
	 * @param infobean A infoBean Object that should be filled with the relation data.
	 * @param infobit This loaded infiit represents the lingopack to load
	 * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
	 * @throws InfobitSecurityException Exception for illegal access to an infobit.
	 */
	public void load(DescriptionLingopack infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
		// The bean has no fields, so these steps only read from the infobit and fill nothing.
		loadInfobitAttributes(infobean, infobit);
		loadContent(infobean, infobit);
		loadContentAttributes(infobean, infobit);
	}

	// --- save
	// ---------------------------------------------------------------
	public void save(DescriptionLingopack infobean, String name) throws InfobitException, InfobitSecurityException {
		save(infobean, getOrCreate(name));
	}

	public void save(DescriptionLingopack infobean, String name, String author) throws InfobitException, InfobitSecurityException {
		save(infobean, getOrCreate(name), author);
	}

	public void saveAsLastUser(DescriptionLingopack infobean, String name)
			throws InfobitException, InfobitSecurityException {
		saveAsLastUser(infobean, getOrCreate(name));
	}

	public void saveAsLastUser(DescriptionLingopack infobean, Infobit infobit)
			throws InfobitException, InfobitSecurityException {
		Version actVersion = infobit.getActualVersion();
		// The author of the current version is reused for the new one. An infobit without a
		// version is saved with no author.
		if (actVersion != null)
			save(infobean, infobit, actVersion.getAuthor());
		else
			save(infobean, infobit);
	}

	// save( Infobean, Infobit
	// ).................................................
	/**
	 * saves the lingopack to the server.
	 * @param infobean infobean of the lingopack
	 * @param infobit used to save the lingopack;
	 * @param author of the lingopack (for logging purpose)
	 * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
	 * @throws InfobitSecurityException Exception for illegal access to an infobit.
	 */
	public void save(DescriptionLingopack infobean, Infobit infobit, String author) throws InfobitException, InfobitSecurityException {
		saveInfobitAttributes(infobean, infobit);
		saveContent(infobean, infobit, author);
		saveContentAttributes(infobean, infobit);
	}

	/**
	 * saves the lingopack to the server.
	 * @param infobean infobean to safe
	 * @param infobit used to save the lingopack;
	 * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
	 * @throws InfobitSecurityException Exception for illegal access to an infobit.
	 */
	public void save(DescriptionLingopack infobean, Infobit infobit)
			throws InfobitException, InfobitSecurityException {
		saveInfobitAttributes(infobean, infobit);
		saveContent(infobean, infobit);
		saveContentAttributes(infobean, infobit);
	}

	// --- basic data access: InfobitAttributes
	// ----------------------------------------
	/**
	 * Loads the attributes of an infobit in an infobean.
	 * @param infobean will be filled with the data from the infobit.
	 * @param infobit represents the lingopack.
	 * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
	 * @throws InfobitSecurityException Exception for illegal access to an infobit.
	 */
	public void loadInfobitAttributes(DescriptionLingopack infobean, Infobit infobit)
			throws InfobitException, InfobitSecurityException {
		infobit.getAttributeMap();
	}

	/**
	 * Stores the attribtues of the infobean in the infobit
	 * @param infobean The infobean object will be stored using this method
	 * @param infobit represents the lingopack bean.
	 * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
	 * @throws InfobitSecurityException Exception for illegal access to an infobit.
	 */
	public void saveInfobitAttributes(DescriptionLingopack infobean, Infobit infobit)
			throws InfobitException, InfobitSecurityException {
		// Always writes contentType "description" and type "lingopack".
		getInfobitManager().setAttribute(infobit, "contentType",
				infobean.getContentType());
		getInfobitManager().setAttribute(infobit, "type", infobean.getType());
	}

	// --- basic data access: ContentAttributes
	// ----------------------------------------

	/**
	 * Loads the attributes of an content in an infobean.
	 * @param infobean will be filled with the data from the infobit.
	 * @param infobit represents the lingopack.
	 * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
	 * @throws InfobitSecurityException Exception for illegal access to an infobit.
	 */
	public void loadContentAttributes(DescriptionLingopack infobean,
			Infobit infobit) throws InfobitException, InfobitSecurityException {
		// Guarded because an infobit that was never saved has no actual version.
		if (infobit.getActualVersion() != null)
			infobit.getActualVersion().getContent().getAttributeMap();

	}

	/**
	 * Stores the attributes of an infobean in a content.
	 * @param infobean will be stored in the infobit.
	 * @param infobit represents the lingopack.
	 * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
	 * @throws InfobitSecurityException Exception for illegal access to an infobit.
	 */
	public void saveContentAttributes(DescriptionLingopack infobean,
			Infobit infobit) throws InfobitException, InfobitSecurityException {
	}

	// --- basic data access: Content
	// ----------------------------------------
	/**
	 * This method loads an Infobeans content.
	 * @param infobean The infoBean that will be filled.
	 * Content data will be stored into this infobean.
	 * @param infobit associated with the DescriptionLingopack.
	 * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
	 * @throws InfobitSecurityException Exception for illegal access to an infobit.
	 */
	public void loadContent(DescriptionLingopack infobean, Infobit infobit)
			throws InfobitException, InfobitSecurityException {
		// The links are read but nothing is stored, since the bean has no fields.
		if (infobit.getActualVersion() != null
				&& infobit.getActualVersion().getContent() instanceof Script) {
			Map infobits = ((Script) infobit.getActualVersion().getContent())
					.getLinks();
			Infobit work = null;
			Content content = null;
		}
	}

	/**
	 * Stores the content of the infobean in the infobit
	 * @param infobean wants to be stored
	 * @param infobit in which,  the data will be stored.
	 * @throws InfobitException Exception relating to the infobit. MissingNodeException, WrongTypeException or InfobitRepositoryException.
	 * @throws InfobitSecurityException Exception for illegal access to an infobit.
	 */
	public void saveContent ( DescriptionLingopack infobean, Infobit infobit)
			throws InfobitException, InfobitSecurityException {

		// version is the script (parent bundle for description infobits)
		Version version = null;

		// files the links from the description parent
		Map links;
    	Set keywords;
    	Set shortcuts;
    	
    	//if actual version is not null and actual version content is a script
		if ( infobit.getActualVersion() != null
				&& infobit.getActualVersion().getContent() instanceof Script) {
			
			Script script = (Script) infobit.getActualVersion().getContent();
			// The links are copied before being passed to the new script.
			links = new HashMap(script.getLinks());
			keywords = ((Keyworded) infobit.getActualVersion().getContent())
					.getKeywords();
			shortcuts = ((Shortcuted) infobit.getActualVersion().getContent())
					.getShortcuts();
			
		} else {
			// An infobit without a script version gets an empty script: no links, no keywords, no
			// shortcuts.
			links = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}
    	
    	/*Here we save the script (parent)*/
    	version = getInfobitManager().createVersion(infobit, "");
    	
    	// Rewrites the script with its existing links, keywords and shortcuts. No child infobits
    	// are created or removed here, so a save only adds a new version.
    	getInfobitManager().createScript(version,null,links,keywords,new HashMap(),shortcuts);
    	getInfobitManager().setActualVersion(infobit, version);
	    
	}
	
    /**
     * Same as saveContent without author, except that the new version carries the author.
     */
    public void saveContent( DescriptionLingopack infobean, Infobit infobit, String author )
    		throws InfobitException, InfobitSecurityException {
		
    	//version is the script (parent bundle for description infobits)
        Version version = null;
    	
    	//files the links from the description parent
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
    		    	
    	/*Here we save the script (parent)*/
    	version = getInfobitManager().createVersion(infobit, "", author);
    	// The other map argument is always empty, as in saveContent without author.
    	getInfobitManager().createScript(version,null,links,keywords,new HashMap(),shortcuts);
    	getInfobitManager().setActualVersion(infobit, version);	    
	}
    
}
