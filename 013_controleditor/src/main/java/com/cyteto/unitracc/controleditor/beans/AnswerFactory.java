/*
 * Maps Answer beans to and from infobits. An answer infobit holds a Script whose "answer" link
 * points to a child infobit carrying the text. The correct value is an attribute on the script
 * content, and the type is an attribute on the infobit itself. Loading and saving each run three
 * steps in order: infobit attributes, content, then content attributes. The name-based overloads
 * first resolve or create the infobit and then delegate; every save adds new versions and makes
 * them actual instead of changing existing ones.
 */
package com.cyteto.unitracc.controleditor.beans;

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

public class AnswerFactory extends AbstractInfobeanFactory {

	/**
	 * ACL name passed to the base factory as the default.
	 */
	public static final String DEFAULT_ACL = "course_acl";

	public AnswerFactory( InfobitManager infobitManager, AclManager aclManager ) {
		super( infobitManager, aclManager, DEFAULT_ACL );
	}

	public String getInfobitType() {
		return Answer.TYPE;
	}

	public String getNamePrefix() {
		return "CONTROL_ANSWER";
	}
	public Answer load( String name ) throws InfobitException, InfobitSecurityException {
		return load( getInfobitManager().getInfobit( name ) );
	}

	public void load( Answer infobean, String name ) throws InfobitException, InfobitSecurityException {
		load( infobean, getInfobitManager().getInfobit( name ) );
	}

	public Answer load( Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Answer infobean = new Answer();
		load( infobean, infobit );
		return infobean;
	}
	public void load(Answer infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
		loadInfobitAttributes( infobean, infobit );
		loadContent( infobean, infobit );
		loadContentAttributes( infobean, infobit );
		
	}
	/**
	 * Because of getOrCreate, saving under an unknown name creates the infobit instead of failing.
	 */
	public void save(Answer infobean, String name) throws InfobitException, InfobitSecurityException {
	save(infobean, getOrCreate(name));

}

public void save(Answer infobean, String name, String author) throws InfobitException, InfobitSecurityException {
	save(infobean, getOrCreate(name), author);

}

public void saveAsLastUser(Answer infobean, String name) throws InfobitException, InfobitSecurityException {
	saveAsLastUser(infobean, getOrCreate(name));

}

/**
 * Credits the new versions to the author of the current actual version, so an edit keeps the last
 * author's name. An infobit without an actual version is saved with no author given.
 */
public void saveAsLastUser(Answer infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
	Version actVersion = infobit.getActualVersion();
	if(actVersion != null ){
		save(infobean, infobit, actVersion.getAuthor() );
	}
	else{
		save(infobean, infobit );
	}

}

/**
 * Order matters here. saveContent installs a new script version as actual, and
 * saveContentAttributes then writes "correct" onto that new version's content. Run earlier, it
 * would write to the old version, or fail with a NullPointerException when there is no version
 * yet.
 */
public void save(Answer infobean, Infobit infobit, String author) throws InfobitException, InfobitSecurityException {
	saveInfobitAttributes(infobean, infobit);
	saveContent(infobean, infobit, author);
	saveContentAttributes(infobean, infobit);
	
	    }
	    public void save(Answer infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
	    	saveInfobitAttributes(infobean, infobit);
			saveContent(infobean, infobit);
			saveContentAttributes(infobean, infobit);
	        
	    }
	    public void loadInfobitAttributes(Answer infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
			infobit.getAttributeMap();

		}

		public void saveInfobitAttributes(Answer infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
			getInfobitManager().setAttribute( infobit, "type", infobean.getType() );

		}
		/**
		 * With no actual version, correct is left as it was, which is null for a fresh bean; a
		 * missing "correct" attribute also yields null.
		 */
		public void loadContentAttributes(Answer infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
			if( infobit.getActualVersion() != null ) {
				Map attributes = infobit.getActualVersion().getContent().getAttributeMap();
				infobean.setCorrect( (String) attributes.get( "correct" ) );
			}
		}
		public void saveContentAttributes( Answer infobean, Infobit infobit ) throws InfobitException,InfobitSecurityException {
			getInfobitManager().setAttribute(infobit.getActualVersion().getContent(), "correct" , infobean.getCorrect() );
		}
		public void loadContent( Answer infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
			// Content that is not a Script leaves the answer untouched. A Script whose "answer"
			// link is missing, or lacks primitive content, sets the answer to null.
			if( infobit.getActualVersion() != null && infobit.getActualVersion().getContent() instanceof Script ) {
				Map infobits = ((Script) infobit.getActualVersion().getContent()).getLinks();
				Infobit work = null;
				Content content = null;

				work = (Infobit) infobits.get( "answer" );
				if( work != null && work.getActualVersion() != null 
						&& work.getActualVersion().getContent() instanceof PrimitiveContent ) {
					infobean.setAnswer( getInfobitManager().getString( (PrimitiveContent) work.getActualVersion().getContent() ) );
				} else {
					infobean.setAnswer( null );
				}
			}
		}
		public void saveContent(Answer infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
			// prepare 
			Map links;
			Set keywords;
			Set shortcuts;
			Version version = null;

			// The existing links are copied into a new map, so adding the answer link does not
			// change the old script. Keywords and shortcuts are carried over, which requires the
			// script content to also be Keyworded and Shortcuted, or the casts throw
			// ClassCastException.
			if( infobit.getActualVersion() != null && infobit.getActualVersion().getContent() instanceof Script ) {
				links = new HashMap(((Script) infobit.getActualVersion().getContent()).getLinks());
				keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
				shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();    
			} 
			else {
				// A first save, or a save over non-script content, starts with no links, keywords
				// or shortcuts.
				links = new HashMap();
				keywords = Collections.EMPTY_SET;
				shortcuts = Collections.EMPTY_SET;
			}

			Infobit work = (Infobit) links.get("answer");
			// The text child is created only when no link exists yet. It is named after the parent
			// (parent "X" gives "X.answer"), shares the parent's ACL and is typed "text".
			if(work == null){
				work = getOrCreate(infobit.getName() + ".answer", infobit.getAcl() );
				getInfobitManager().setAttribute( work, "type", "text" );
				links.put("answer", work);
			}

			// Each save adds a new version to the text child; a null answer creates that version
			// without any text.
			version = getInfobitManager().createVersion(work, "");
			if( infobean.getAnswer() != null ) {
				getInfobitManager().createText(version, infobean.getAnswer(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);
			}
			getInfobitManager().setActualVersion(work, version);

			// create the script version  
			version = getInfobitManager().createVersion(infobit, "");
			// The parent's new Script version carries the links, keywords and shortcuts gathered
			// above. Making it actual is what saveContentAttributes relies on afterwards.
			getInfobitManager().createScript(version, null, links, keywords, new HashMap(), shortcuts);
			getInfobitManager().setActualVersion(infobit, version);
		}
		/**
		 * Identical to the saveContent above, except that both new versions, on the text child and
		 * on the parent, are created with the given author.
		 */
		public void saveContent(Answer infobean, Infobit infobit, String author) throws InfobitException, InfobitSecurityException {
			// prepare 
			Map links;
			Set keywords;
			Set shortcuts;
			Version version = null;

			if( infobit.getActualVersion() != null && infobit.getActualVersion().getContent() instanceof Script ) {
				links = new HashMap(((Script) infobit.getActualVersion().getContent()).getLinks());
				keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
				shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();    
			} 
			else {
				links = new HashMap();
				keywords = Collections.EMPTY_SET;
				shortcuts = Collections.EMPTY_SET;
			}

			Infobit work = (Infobit) links.get("answer");
			if(work == null){
				work = getOrCreate(infobit.getName() + ".answer", infobit.getAcl() );
				getInfobitManager().setAttribute( work, "type", "text" );
				links.put("answer", work);
			}

			version = getInfobitManager().createVersion(work, "", author );
			if( infobean.getAnswer() != null ) {
				getInfobitManager().createText(version, infobean.getAnswer(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);
			}
			getInfobitManager().setActualVersion(work, version);

			// create the script version  
			version = getInfobitManager().createVersion(infobit, "", author);
			getInfobitManager().createScript(version, null, links, keywords, new HashMap(), shortcuts);
			getInfobitManager().setActualVersion(infobit, version);
		}
}
