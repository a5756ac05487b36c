/*
 * Maps an Image bean to and from a stored "picturebundle" infobit whose actual version holds
 * Script content. The Script links five sub-infobits: large, normal, medium, small and caption.
 * Loading reads those links, the caption text and three content attributes (valign, align,
 * paragraph). Saving writes the type attribute, then saveContent gives the caption infobit and the
 * bundle each a new actual version, creating any missing sub-infobit. The content attributes are
 * written last, because saveContentAttributes targets whatever version saveContent has just made
 * actual.
 */
package com.cyteto.unitracc.graduatemarket.beans;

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

public class ImageFactory extends AbstractInfobeanFactory {

	/**
	 * The ACL name handed to the base factory in the constructor.
	 */
	public static final String DEFAULT_ACL = "graduatemarket_acl";


	public ImageFactory(InfobitManager infobitManager, AclManager aclManager) {
		super( infobitManager, aclManager, DEFAULT_ACL );
	}


	public String getInfobitType() {
		return "picturebundle";
	}
	

	public String getNamePrefix() {
		return "GRADUATEMARKET_BUNDLE";
	}


    /**
     * Resolves the name through the infobit manager and delegates to load(Infobit).
     */
    public Image load( String infobitName )
                throws InfobitException,
                       InfobitSecurityException {
        return load( getInfobitManager().getInfobit( infobitName ) );
    }


    public void load( Image bean, String infobitName )
                throws InfobitException,
                       InfobitSecurityException {
        load( bean, getInfobitManager().getInfobit( infobitName ) );
    }


    /**
     * Always returns a new bean, filled by load(Image, Infobit).
     */
    public Image load( Infobit infobit )
                throws InfobitException,
                       InfobitSecurityException {
        Image bean = new Image();
        load( bean, infobit );
        return bean;
    }


    /**
     * When an existing bean is passed in, the bundle fields are left untouched if the infobit has
     * no actual version or the version's content is not a Script. The align fields are left
     * untouched if there is no actual version.
     */
    public void load( Image bean, Infobit infobit )
                throws InfobitException,
                       InfobitSecurityException {
        loadInfobitAttributes( bean, infobit );
        loadContent( bean, infobit );
        loadContentAttributes( bean, infobit );
    }

	public void save( Image bean, String infobitName )
				throws InfobitException,
				       InfobitSecurityException {
		save( bean, getOrCreate( infobitName ) );
	}


	public void save( Image bean, String infobitName, String author )
				throws InfobitException,
				       InfobitSecurityException {
		save( bean, getOrCreate( infobitName ), author );
	}


    public void saveAsLastUser( Image bean, String infobitName )
                    throws InfobitException,
                           InfobitSecurityException {
        saveAsLastUser( bean, getOrCreate( infobitName ) );
    }


    /**
     * Gives the new versions the author of the current actual version, so a save made on behalf of
     * someone keeps that author. With no actual version yet, it falls back to the author-less
     * save.
     */
    public void saveAsLastUser( Image bean, Infobit infobit )
                    throws InfobitException,
                           InfobitSecurityException {
        Version actVersion = infobit.getActualVersion();
        if ( actVersion != null ) {
            save( bean, infobit, actVersion.getAuthor() );
        } else {
            save( bean, infobit );
        }
    }


	/**
	 * Same order as save(Image, Infobit), but the author is passed on to every version that
	 * saveContent creates.
	 */
	public void save( Image bean, Infobit infobit, String author )
				throws InfobitException,
				       InfobitSecurityException {
		saveInfobitAttributes( bean, infobit );
		saveContent( bean, infobit, author );
		saveContentAttributes( bean, infobit );
	}


	public void save( Image bean, Infobit infobit )
				throws InfobitException,
				       InfobitSecurityException {
		saveInfobitAttributes( bean, infobit );
		saveContent( bean, infobit );
		saveContentAttributes( bean, infobit );
	}


    public void loadInfobitAttributes( Image bean, Infobit infobit )
                throws InfobitException,
                       InfobitSecurityException {
        Map attribs = infobit.getAttributeMap();

    }


    public void saveInfobitAttributes( Image bean, Infobit infobit )
                throws InfobitException,
                       InfobitSecurityException {


        // The bean's type is stored as the bundle's "type" attribute. loadInfobitAttributes does
        // not read it back into the bean.
        getInfobitManager().setAttribute(
                        infobit,
                        "type",
                        bean.getType() );
    }


    public void loadContentAttributes( Image bean, Infobit infobit )
                throws InfobitException,
                       InfobitSecurityException {
        // A missing key yields null on the bean, and a non-String value fails the cast.
        if ( ( infobit.getActualVersion() != null ) ) {
            Map attribs = infobit.getActualVersion().getContent().getAttributeMap();

            bean.setValign( (String) attribs.get( "valign" ) );
            bean.setAlign( (String) attribs.get( "align" ) );
            bean.setParagraph( (String) attribs.get( "paragraph" ) );
        }
    }


    public void saveContentAttributes( Image bean, Infobit infobit )
                throws InfobitException,
                       InfobitSecurityException {

        // Requires an actual version to exist already. In save, that version is the one
        // saveContent has just created, so the attributes attach to the new content.
        getInfobitManager().setAttribute(
                        infobit.getActualVersion().getContent(),
                        "valign",
                        bean.getValign() );
        getInfobitManager().setAttribute(
                        infobit.getActualVersion().getContent(),
                        "align",
                        bean.getAlign() );
        getInfobitManager().setAttribute(
                        infobit.getActualVersion().getContent(),
                        "paragraph",
                        bean.getParagraph() );
    }


	public void loadContent( Image bean, Infobit infobit )
				throws InfobitException,
				       InfobitSecurityException {

		// The cast to Script is guarded by instanceof. Any other content, or no version at all,
		// leaves the bean as it was.
		if ( ( infobit.getActualVersion() != null ) && ( infobit.getActualVersion().getContent() instanceof Script ) ) {

			Map links = ( (Script) infobit.getActualVersion().getContent() ).getLinks();

			Infobit temp = null;
			Content content = null;

			// Each picture link is copied as the linked Infobit itself. A missing key sets that
			// field to null.
			temp = (Infobit) links.get( "large" );
            bean.setLarge( temp );

			temp = (Infobit) links.get( "caption" );
			// The caption is resolved through the caption infobit's own actual version. Only
			// PrimitiveContent is converted to a String, and any other case clears the caption.
			if (     ( temp != null )
			      && ( temp.getActualVersion() != null )
			      && ( temp.getActualVersion().getContent() instanceof PrimitiveContent ) ) {
                bean.setCaption( getInfobitManager().getString(
						(PrimitiveContent) temp.getActualVersion().getContent() ) );
			} else {
                bean.setCaption( null );
			}

			temp = (Infobit) links.get( "normal" );
            bean.setNormal( temp );

			temp = (Infobit) links.get( "medium" );
            bean.setMedium( temp );

			temp = (Infobit) links.get( "small" );
            bean.setSmall( temp );

		}

	}


	/**
	 * Works on a copy of the old link map, so the previous version's Script is not changed.
	 * Keywords and shortcuts carry over unchanged, and the casts assume that the Script content
	 * also implements Keyworded and Shortcuted. The bean's picture fields are not read: existing
	 * links are kept as they are.
	 */
	public void saveContent( Image bean, Infobit image )
				throws InfobitException,
				       InfobitSecurityException {

		Infobit infobit = null;
		Version version = null;

		Map links;
        Set keywords;
        Set shortcuts;
		if ( ( image.getActualVersion() != null ) && ( image.getActualVersion().getContent() instanceof Script ) ) {
			links = new HashMap( ( (Script) image.getActualVersion().getContent() ).getLinks() );
            keywords = ( (Keyworded) image.getActualVersion().getContent() ).getKeywords();
                    shortcuts = ( (Shortcuted) image.getActualVersion().getContent() ).getShortcuts();
		} else {
			links = new HashMap();
            keywords = Collections.EMPTY_SET;
                    shortcuts = Collections.EMPTY_SET;
		}


		// A missing link is created under the bundle's name plus a suffix, so a bundle "x" gets
		// "x.large", typed "picture", with the bundle's ACL.
		infobit = (Infobit) ( links.get( "large" ) );
		if ( infobit == null ) {
			infobit = getOrCreate(
			                image.getName() + ".large",
			                image.getAcl() );
			getInfobitManager().setAttribute(
			                infobit,
			                "type",
			                "picture" );
			links.put( "large", infobit );
		}

		// The caption sub-infobit is typed "caption" rather than "picture".
		infobit = (Infobit) ( links.get( "caption" ) );
		if ( infobit == null ) {
			infobit = getOrCreate(
			                image.getName() + ".caption",
			                image.getAcl() );
			getInfobitManager().setAttribute(
			                infobit,
			                "type",
			                "caption" );
			links.put( "caption", infobit );
		}

		// The caption infobit gets a new version on every save. Text content is added only when
		// the bean's caption is non-null; otherwise the version stays without text, and a later
		// load reads the caption as null unless that version's content is PrimitiveContent.
		version = getInfobitManager().createVersion(
						infobit,
						"" );
		if ( bean.getCaption() != null ) {

			getInfobitManager().createText(
			                version,
                            bean.getCaption(),
			                Collections.EMPTY_SET,
					Collections.EMPTY_MAP,
					Collections.EMPTY_SET );
		}
		getInfobitManager().setActualVersion(
						infobit,
						version );




		// Normal, medium and small follow the same create-if-missing rule as large.
		infobit = (Infobit) ( links.get( "normal" ) );
		if ( infobit == null ) {
			infobit = getOrCreate(
			                image.getName() + ".normal",
			                image.getAcl() );
			getInfobitManager().setAttribute(
			                infobit,
			                "type",
			                "picture" );
			links.put( "normal", infobit );
		}

		infobit = (Infobit) ( links.get( "medium" ) );
		if ( infobit == null ) {
			infobit = getOrCreate(
			                image.getName() + ".medium",
			                image.getAcl() );
			getInfobitManager().setAttribute(
			                infobit,
			                "type",
			                "picture" );
			links.put( "medium", infobit );
		}

		infobit = (Infobit) ( links.get( "small" ) );
		if ( infobit == null ) {
			infobit = getOrCreate(
			                image.getName() + ".small",
			                image.getAcl() );
			getInfobitManager().setAttribute(
			                infobit,
			                "type",
			                "picture" );
			links.put( "small", infobit );
		}


		// A new bundle version holds a Script over the completed link map. It is made actual only
		// after all five links exist.
		version = getInfobitManager().createVersion(
						image,
						"" );

		getInfobitManager().createScript(
		                version,
		                null,
		                links,
                        keywords,
					new HashMap(),
					shortcuts );
		getInfobitManager().setActualVersion(
						image,
						version );
	}


	/**
	 * Identical to saveContent(Image, Infobit) except that the author is passed to both
	 * createVersion calls.
	 */
	public void saveContent( Image bean, Infobit image, String author )
				throws InfobitException,
				       InfobitSecurityException {

		Infobit infobit = null;
		Version version = null;

		Map links;
                Set keywords;
                Set shortcuts;
		if ( ( image.getActualVersion() != null ) && ( image.getActualVersion().getContent() instanceof Script ) ) {
			links = new HashMap( ( (Script) image.getActualVersion().getContent() ).getLinks() );
            keywords = ( (Keyworded) image.getActualVersion().getContent() ).getKeywords();
                    shortcuts = ( (Shortcuted) image.getActualVersion().getContent() ).getShortcuts();
		} else {
			links = new HashMap();
            keywords = Collections.EMPTY_SET;
                    shortcuts = Collections.EMPTY_SET;
		}


		infobit = (Infobit) ( links.get( "large" ) );
		if ( infobit == null ) {
			infobit = getOrCreate(
			                image.getName() + ".large",
			                image.getAcl() );
			getInfobitManager().setAttribute(
			                infobit,
			                "type",
			                "picture" );
			links.put( "large", infobit );
		}

		infobit = (Infobit) ( links.get( "caption" ) );
		if ( infobit == null ) {
			infobit = getOrCreate(
			                image.getName() + ".caption",
			                image.getAcl() );
			getInfobitManager().setAttribute(
			                infobit,
			                "type",
			                "caption" );
			links.put( "caption", infobit );
		}

		// The author is recorded on the caption version.
		version = getInfobitManager().createVersion(
						infobit,
						"",
						author );
		if ( bean.getCaption() != null ) {

			getInfobitManager().createText(
			                version,
                            bean.getCaption(),
			                Collections.EMPTY_SET,
					Collections.EMPTY_MAP,
					Collections.EMPTY_SET );
		}
		getInfobitManager().setActualVersion(
						infobit,
						version );




		infobit = (Infobit) ( links.get( "normal" ) );
		if ( infobit == null ) {
			infobit = getOrCreate(
			                image.getName() + ".normal",
			                image.getAcl() );
			getInfobitManager().setAttribute(
			                infobit,
			                "type",
			                "picture" );
			links.put( "normal", infobit );
		}

		infobit = (Infobit) ( links.get( "medium" ) );
		if ( infobit == null ) {
			infobit = getOrCreate(
			                image.getName() + ".medium",
			                image.getAcl() );
			getInfobitManager().setAttribute(
			                infobit,
			                "type",
			                "picture" );
			links.put( "medium", infobit );
		}

		infobit = (Infobit) ( links.get( "small" ) );
		if ( infobit == null ) {
			infobit = getOrCreate(
			                image.getName() + ".small",
			                image.getAcl() );
			getInfobitManager().setAttribute(
			                infobit,
			                "type",
			                "picture" );
			links.put( "small", infobit );
		}


		// The author is recorded on the bundle version as well.
		version = getInfobitManager().createVersion(
						image,
						"",
						author );

		getInfobitManager().createScript(
		                version,
		                null,
		                links,
                                keywords,
					new HashMap(),
					shortcuts );
		getInfobitManager().setActualVersion(
						image,
						version );
	}


}
