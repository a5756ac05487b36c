/*
 * Maps a Lingopack bean to and from an infobit of type "lingopack" through the InfobitManager held
 * by the base factory. The name-based overloads resolve the infobit and hand off to the Infobit
 * overloads. Loading uses getInfobit, and saving uses getOrCreate, so an unknown name is created.
 * Both load and save run three steps in a fixed order: infobit attributes, then content, then
 * content attributes. A save writes three bean values as infobit attributes, then adds a new
 * version holding a Script that carries over the previous Script's links, keywords and shortcuts,
 * and makes that version actual.
 */
package com.cyteto.unitracc.news.beans;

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

public class LingopackFactory extends AbstractInfobeanFactory {

	/**
	 * ACL name passed to the base constructor; LinkFactory passes the same value, so both
	 * factories use one ACL name.
	 */
	public final static String DEFAULT_ACL = "news_acl";
	
	public LingopackFactory( InfobitManager infobitManager,
							AclManager aclManager ) {

		super( infobitManager, aclManager, DEFAULT_ACL );
	}
	
	public String getInfobitType() { return "lingopack";}
	public String getNamePrefix() { return "NEWS_LINGOPACK"; }
	
	public Lingopack load( String infobitName )
			throws InfobitException, InfobitSecurityException {
	
		return load( getInfobitManager().getInfobit( infobitName ) );
	}
	
	public void load( Lingopack infobean, String infobitName )
			throws InfobitException, InfobitSecurityException {
	
		load( infobean, getInfobitManager().getInfobit( infobitName ) );
	}
	
	/**
	 * Creates and loads an infobean from a given Infobit.
	 */
	public Lingopack load( Infobit infobit )
			throws InfobitException, InfobitSecurityException {
	
		// The bean starts empty and is filled only by the three load steps, so any field those
		// steps don't set keeps its default.
		Lingopack infobean = new Lingopack();
		load( infobean, infobit);
		return infobean;
	}
	
	/**
	 * Loads a given infobean from an infobit.
	 */
	public void load( Lingopack infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
	
		loadInfobitAttributes( infobean, infobit );
		loadContent( infobean, infobit );
		loadContentAttributes( infobean, infobit );
	}
	
	public void save( Lingopack infobean, String infobitName )
			throws InfobitException, InfobitSecurityException {
	
		// Because getOrCreate is used, saving under a name that doesn't exist creates the infobit
		// instead of failing.
		save( infobean, getOrCreate( infobitName ) );
	}
	
	public void save( Lingopack infobean, String infobitName, String author )
			throws InfobitException, InfobitSecurityException {
	
		save( infobean, getOrCreate( infobitName ), author );
	}
		
	public void saveAsLastUser( Lingopack infobean, String infobitName )
			throws InfobitException, InfobitSecurityException {
	
		saveAsLastUser( infobean, getOrCreate( infobitName ) );
	}
	
	public void saveAsLastUser( Lingopack infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
	
		// If there is an actual version, its author is passed on, so the new version is credited
		// to whoever saved last; a fresh infobit has no version and takes the save without an
		// author.
		Version actVersion = infobit.getActualVersion();
		if ( actVersion != null )
			save( infobean, infobit, actVersion.getAuthor() );
		else
			save( infobean, infobit );
	}
	
	/**
	 * Saves an infobean into a given infobit.
	 */
	public void save( Lingopack infobean, Infobit infobit, String author )
			throws InfobitException, InfobitSecurityException {
	
		// Same steps as the two-argument save, except that the new content version is created with
		// the given author.
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit, author );
		saveContentAttributes( infobean, infobit ); 
	}

	/**
	 * Saves an infobean into a given infobit.
	 */
	public void save( Lingopack infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
	
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit );
		saveContentAttributes( infobean, infobit );
	}

	
	public void loadInfobitAttributes(
			Lingopack infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {

		Map map = infobit.getAttributeMap();
		
	}
	
	public void saveInfobitAttributes(
			Lingopack infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {

		// These three attributes are written from the bean's getters on each save, before any new
		// content version is created.
		getInfobitManager().setAttribute( infobit, "contentType", infobean.getContentType() );
		getInfobitManager().setAttribute( infobit, "indexable", infobean.getIndexable() );
		getInfobitManager().setAttribute( infobit, "type", infobean.getType() );
	}
	
	public void loadContentAttributes(
			Lingopack infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
		Map map = null;
		if ( infobit.getActualVersion() != null )
			map = infobit.getActualVersion().getContent().getAttributeMap();
		
	}
	
	public void saveContentAttributes(
			Lingopack infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {

	}

	public void loadContent( Lingopack infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {

		Map scriptIbits = null;

		if ( infobit.getActualVersion() != null &&
			infobit.getActualVersion().getContent() instanceof Script ) {

			scriptIbits = ((Script) infobit.getActualVersion().getContent()).getLinks();
			Infobit work = null;
			Content content = null;
		}
	}
	
	public void saveContent( Lingopack infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {

		Map scriptIbits;
		Set keywords;
		Set shortcuts;
		Version version = null;
		// An existing Script is the source for the new one. Its links map is copied into a new
		// HashMap, while the keyword and shortcut sets are passed on unchanged. The casts assume
		// the content also implements Keyworded and Shortcuted; if it doesn't, they throw
		// ClassCastException.
		if ( infobit.getActualVersion() != null &&
			infobit.getActualVersion().getContent() instanceof Script ) {

			scriptIbits = new HashMap( ((Script) infobit.getActualVersion().getContent()).getLinks() );
			keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
			shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();
		}
		else {
			// With no version, or content that isn't a Script, the new Script starts with no links
			// and with the immutable empty set for keywords and for shortcuts.
			scriptIbits = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}

		// Each save adds a version instead of editing the current one. The infobit's actual
		// version switches only after createScript returns, so if that call throws, the previous
		// version stays actual.
		version = getInfobitManager().createVersion( infobit, "" );
		getInfobitManager().createScript( version, null, scriptIbits, keywords, new HashMap(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
	}

	public void saveContent( Lingopack infobean, Infobit infobit, String author )
			throws InfobitException, InfobitSecurityException {

		Map scriptIbits;
		Set keywords;
		Set shortcuts;
		Version version = null;
		if ( infobit.getActualVersion() != null &&
			infobit.getActualVersion().getContent() instanceof Script ) {

			scriptIbits = new HashMap( ((Script) infobit.getActualVersion().getContent()).getLinks() );
			keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
			shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();
		}
		else {
			scriptIbits = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}

		// Same as the method above, except that the new version is created with the given author.
		version = getInfobitManager().createVersion( infobit, "", author );
		getInfobitManager().createScript( version, null, scriptIbits, keywords, new HashMap(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
	}

}
