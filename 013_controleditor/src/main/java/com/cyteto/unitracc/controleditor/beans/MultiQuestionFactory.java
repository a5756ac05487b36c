/*
 * Maps a MultiQuestion bean to and from an infobit whose actual version is a Script linking a
 * "question" text infobit and an "answers" Sequence infobit. The scores and single values are kept
 * as attributes of that Script content rather than as links. Load and save each run infobit
 * attributes, then content, then content attributes. Saving writes new versions of the question
 * text and of the Script, and carries the old links, keywords and shortcuts over. Author-aware
 * overloads pass an author to createVersion, and saveAsLastUser reuses the current version's
 * author.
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
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MultiQuestionFactory extends AbstractInfobeanFactory {

	/**
	 * ACL name handed to the base factory, the same value ControlFactory uses.
	 */
	public static final String DEFAULT_ACL = "course_acl";


	public MultiQuestionFactory( InfobitManager infobitManager, AclManager aclManager ) {
		super( infobitManager, aclManager, DEFAULT_ACL );
	}

	
	/**
	 * Returns MultiQuestion.TYPE, the same constant the bean's getType writes as the "type"
	 * attribute, so the two agree.
	 */
	public String getInfobitType() {
		return MultiQuestion.TYPE;	
	}
	
	
	public String getNamePrefix() {
		return "CONTROL_QUESTION";	
	}


	public MultiQuestion load( String name ) throws InfobitException, InfobitSecurityException {
		return load( getInfobitManager().getInfobit( name ));
	}


	public void load( MultiQuestion infobean, String name ) throws InfobitException, InfobitSecurityException {
		load( infobean, getInfobitManager().getInfobit( name ));
	}
	

	public MultiQuestion load( Infobit infobit ) throws InfobitException, InfobitSecurityException {

		MultiQuestion infobean = new MultiQuestion();
		load( infobean, infobit );
		return infobean;

	}


	/**
	 * loadContent fills the question, answers and answers infobit, and loadContentAttributes fills
	 * scores and single.
	 */
	public void load( MultiQuestion infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

		loadInfobitAttributes( infobean, infobit );
		loadContent( infobean, infobit );
		loadContentAttributes( infobean, infobit );

	}


	/**
	 * Saving by name resolves the infobit through getOrCreate, whereas loading by name uses
	 * getInfobit.
	 */
	public void save( MultiQuestion infobean, String name ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ));
	}
	
	
	public void save( MultiQuestion infobean, String name, String author ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ), author );
	}


	public void saveAsLastUser( MultiQuestion infobean, String name ) throws InfobitException, InfobitSecurityException {
		saveAsLastUser( infobean, getOrCreate( name ));
	}


	/**
	 * When a version exists its author is reused for the new versions; a first save has none and
	 * takes the author-less path.
	 */
	public void saveAsLastUser( MultiQuestion infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Version actVersion = infobit.getActualVersion();
		if ( actVersion != null ) {
			save( infobean, infobit, actVersion.getAuthor());
		}
		else {
			save( infobean, infobit );
		}
	}


	/**
	 * The order is required: saveContentAttributes writes onto the content of the actual version,
	 * which must already be the one saveContent just created, or the attributes would land on the
	 * previous version.
	 */
	public void save( MultiQuestion infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException {

		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit, author );
		saveContentAttributes( infobean, infobit );

	}



	public void save( MultiQuestion infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit );
		saveContentAttributes( infobean, infobit );

	}


	public void loadInfobitAttributes( MultiQuestion infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Map attributeMap = infobit.getAttributeMap();
	}

	public void saveInfobitAttributes( MultiQuestion infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		getInfobitManager().setAttribute( infobit, "type", infobean.getType());
	}
	
	/**
	 * Reads scores and single from the content's attribute map and casts them to String; an absent
	 * key yields null for that field.
	 */
	public void loadContentAttributes( MultiQuestion infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		if ( infobit.getActualVersion() != null ) {
			Map attributeMap = infobit.getActualVersion().getContent().getAttributeMap();
			infobean.setScores( (String) attributeMap.get( "scores"));
			infobean.setSingle( (String) attributeMap.get( "single"));
		}
	}


	/**
	 * Relies on saveContent having made a new actual version; both values are written even when
	 * null.
	 */
	public void saveContentAttributes( MultiQuestion infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "scores", infobean.getScores());
		getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "single", infobean.getSingle());
	}


	/**
	 * Leaves the bean untouched unless the actual version is a Script.
	 */
	public void loadContent( MultiQuestion infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		if ( infobit.getActualVersion() != null 
             && infobit.getActualVersion().getContent() instanceof Script ) {

			Map infobits = ((Script)infobit.getActualVersion().getContent()).getLinks();
			Infobit work = null;
			Content content = null;

			// Question text comes from the "question" link's primitive content; any missing piece
			// sets the question to null.
			work = (Infobit) infobits.get( "question" );
			if ( work != null 
                 && work.getActualVersion() != null 
                 && work.getActualVersion().getContent() instanceof PrimitiveContent ) {

				infobean.setQuestion( getInfobitManager().getString( (PrimitiveContent) work.getActualVersion().getContent()));
			}
			else {
				infobean.setQuestion( null );
			}

			work = (Infobit) infobits.get( "answers" );
			if ( work != null 
                 && work.getActualVersion() != null 
                 && work.getActualVersion().getContent() instanceof Sequence ) {

				// The Sequence elements are copied into a new list; without a Sequence the bean
				// gets an empty list.
				infobean.setAnswers( new ArrayList( ((Sequence)work.getActualVersion().getContent()).getElements()));
			}
			else {
				infobean.setAnswers( new ArrayList());
			}

			// Stored even when its content is not a Sequence; null when there is no "answers"
			// link.
			work = (Infobit) infobits.get( "answers" );
			infobean.setAnswersInfobit( work );

		}
	}

	/**
	 * Builds and installs a new Script version for the question, creating the linked child
	 * infobits when absent.
	 */
	public void saveContent( MultiQuestion infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

		Version version = null;
		Map links;
		Set keywords;
		Set shortcuts;

		if ( infobit.getActualVersion() != null
             && infobit.getActualVersion().getContent() instanceof Script ) {

			// The links are copied so that adding entries does not change the old Script's map;
			// its keywords and shortcuts carry over by casting the same content.
			links = new HashMap( ((Script)infobit.getActualVersion().getContent()).getLinks());
			keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
			shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();

		}
		else {

			// First save, or the old content is not a Script: nothing to carry over.
			links = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;

		}

		Infobit work = null;

		// A missing question link gets an infobit named from the parent plus ".question", for
		// example "CONTROL_QUESTION_3.question", with the parent's ACL and type "text".
		work = (Infobit) links.get( "question" );
		if ( work == null) {
			work = getOrCreate( infobit.getName() + ".question", infobit.getAcl());
			getInfobitManager().setAttribute( work, "type", "text" );
			links.put( "question", work );
		}
		// A new text version is made actual on each save; text is created only when the question
		// is non-null.
		version = getInfobitManager().createVersion( work, "" );
		if ( infobean.getQuestion() != null ) { 
			getInfobitManager().createText( version, infobean.getQuestion(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
		}
		getInfobitManager().setActualVersion( work, version );

		// Only the link and the type "sequence" are ensured for the answers infobit; this method
		// writes no answers version.
		work = (Infobit) links.get( "answers" );
		if ( work == null) {
			work = getOrCreate( infobit.getName() + ".answers", infobit.getAcl());
			getInfobitManager().setAttribute( work, "type", "sequence" );
			links.put( "answers", work );
		}

		// The new Script version carries the merged links and is made actual, which is what
		// saveContentAttributes then writes to.
		version = getInfobitManager().createVersion( infobit, "" );
		getInfobitManager().createScript( version, null, links, keywords, new HashMap(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );

	}


	/**
	 * Same as the two-argument saveContent, except both created versions are given the author.
	 */
	public void saveContent( MultiQuestion infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException {

		Version version = null;
		Map links;
		Set keywords;
		Set shortcuts;

		if ( infobit.getActualVersion() != null 
             && infobit.getActualVersion().getContent() instanceof Script ) {

			links = new HashMap( ((Script)infobit.getActualVersion().getContent()).getLinks());
			keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
			shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();

		}
		else {

			links = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;

		}

		Infobit work = null;

		work = (Infobit) links.get( "question" );
		if ( work == null) {
			work = getOrCreate( infobit.getName() + ".question", infobit.getAcl());
			getInfobitManager().setAttribute( work, "type", "text" );
			links.put( "question", work );
		}
		version = getInfobitManager().createVersion( work, "", author );
		if ( infobean.getQuestion() != null ) { 
			getInfobitManager().createText( version, infobean.getQuestion(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
		}
		getInfobitManager().setActualVersion( work, version );

		work = (Infobit) links.get( "answers" );
		if ( work == null) {
			work = getOrCreate( infobit.getName() + ".answers", infobit.getAcl());
			getInfobitManager().setAttribute( work, "type", "sequence" );
			links.put( "answers", work );
		}

		version = getInfobitManager().createVersion( infobit, "", author );
		getInfobitManager().createScript( version, null, links, keywords, new HashMap(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
		
	}
}
