/*
 * Maps an Image bean to and from a bundle infobit whose actual version holds a Script linking five
 * part infobits under the keys large, caption, normal, medium and small. Loading runs
 * loadInfobitAttributes, loadContent and loadContentAttributes in that order, reading the linked
 * infobits, the caption text, and the valign, align and paragraph attributes of the actual
 * content. Saving sets the type attribute, then builds a new Script version that keeps the old
 * links, keywords and shortcuts and adds any missing part, then writes the content attributes onto
 * that new version. The overloads taking a name or an author only resolve those and delegate to
 * the Infobit-based methods.
 */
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
 * A multi bean handler for Image.
 */
public class ImageFactory extends AbstractInfobeanFactory {
 

    /**
     * The default access control list to use.
     */
    public static final String DEFAULT_ACL = "default_acl";
 
    
    
    /**
     * The default Constructor.
     */
    public ImageFactory(InfobitManager infobitManager, AclManager _aclManager ) {
        
        // Hands the manager, the ACL manager and DEFAULT_ACL to the base class, which supplies the
        // getInfobitManager and getOrCreate calls used throughout this class.
        super( infobitManager,_aclManager,DEFAULT_ACL );
       
    }
    
    
    /**
     * Returns the type name of the bean.
     */
    public String getInfobitType() {
        // Type name reported for the bundle itself; the part infobits created in saveContent are
        // given their own type attributes, picture or caption.
        return "picturebundle";
    }

    
    /**
     * Returns the name prefix for all infobits this handler works with.
     */
    public String getNamePrefix() {
        return "PARTNER_PICTURE_BUNDLE";
    }
    
    
    
    
    // Loading all data --------------------------------------------------------
    
    /**
     * Loads all available data.
     */
    public Image load( String name ) throws InfobitException, InfobitSecurityException {
        
        // The looked-up infobit is passed straight on without a null check, so an unknown name
        // reaches load(Image, Infobit) as whatever getInfobit returned.
        return load( getInfobitManager().getInfobit( name ) );
        
    }
    
    
    /**
     * Loads all available data into the supplied bean.
     */
    public void load( Image infobean, String name ) throws InfobitException, InfobitSecurityException {
        
        load( infobean, getInfobitManager().getInfobit( name ) );
        
    }
    

    /**
     * Loads all data into a new Image.
     */
    public Image load( Infobit infobit ) throws InfobitException, InfobitSecurityException {
        
        // A new bean keeps whatever defaults Image has for every field that loadContent or
        // loadContentAttributes does not reach, for example when there is no actual version.
        Image infobean = new Image();
        load( infobean, infobit );
        return infobean;
        
    }
    

    /**
     * Loads all data into a Image.
     */
    public void load( Image infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException{
        
        // The infobit attributes come first, then the Script links, then the content attributes.
        // The last two each do nothing when the infobit has no actual version, so a bundle that
        // was never saved leaves those bean fields unchanged.
        loadInfobitAttributes( infobean, infobit );
        loadContent( infobean, infobit );
        loadContentAttributes( infobean, infobit );
        
    }

    
    
    // Saving all data ---------------------------------------------------------

        
    /**
     * Saves all available data.
     */
    public void save( Image infobean, String name ) throws InfobitException, InfobitSecurityException {
        
        // getOrCreate supplies the target infobit for the name, and the Infobit overload does the
        // actual writing.
        save( infobean, getOrCreate( name )  );
        
    }
    
    
    /**
     * Saves all available data.
     */
    public void save( Image infobean, String name, String author ) throws InfobitException, InfobitSecurityException {
        
        save( infobean, getOrCreate( name ), author  );
        
    }
    
    /**
     * Saves all available data, using the last - actual - version's author as the author of the new versions
     */
    public void saveAsLastUser( Image infobean, String name ) throws InfobitException, InfobitSecurityException {
        saveAsLastUser( infobean, getOrCreate( name )  );

    }

    /**
     * Saves all available data, using the last - actual - version's author as the author of the new versions
     */
    public void saveAsLastUser( Image infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
        
        // An infobit without an actual version has no previous author to reuse, so that case falls
        // back to the save that passes no author.
        Version actVersion = infobit.getActualVersion();
        if( actVersion != null ) {
            
            save( infobean, infobit, actVersion.getAuthor() );
            
        } else {
            
            save( infobean, infobit );
            
        }

    }

    /**
     * Saves all data of the supplied bean to the supplied infobit.
     */
    public void save( Image infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException {

        // saveContent must run before saveContentAttributes. It makes a new version actual, and
        // saveContentAttributes writes to the content of whichever version is actual at that
        // moment. Reversing the order would put the attributes on the old version and leave the
        // new one without them.
        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit, author );
        saveContentAttributes( infobean, infobit );
        
    }
    
    
    /**
     * Saves all data of the supplied bean to the supplied infobit.
     */
    public void save( Image infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit );
        saveContentAttributes( infobean, infobit );
        
    }
    
    
    
    // Attributes --------------------------------------------------------------

    
    /**
     * Loads the infobit's attributes into the supplied bean.
     */
    public void loadInfobitAttributes( Image infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

        Map attributes = infobit.getAttributeMap();
        
    }

    
    /**
     * Sets the bean's attributes into the supplied infobit.
     */
    public void saveInfobitAttributes( Image infobean, Infobit infobit )  throws InfobitException, InfobitSecurityException {
        
        // Only the type attribute is stored on the bundle infobit itself; the other bean fields
        // live in the content attributes or in the linked parts.
        getInfobitManager().setAttribute( infobit, "type", infobean.getType() );

    }
    

    /**
     * Loads the infobit's content's attributes into the supplied bean.
     */
    public void loadContentAttributes( Image infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

        // Without an actual version there is no content to read, so valign, align and paragraph
        // keep their current bean values.
        if( infobit.getActualVersion() != null ) {
            
            Map attributes = infobit.getActualVersion().getContent().getAttributeMap();
            // A missing attribute is read as null and overwrites the bean field, so a content
            // without an align attribute leaves align null after loading.
            infobean.setValign( (String)attributes.get( "valign" ) );
            infobean.setAlign( (String)attributes.get( "align" ) );
            infobean.setParagraph( (String)attributes.get( "paragraph" ) );

        }
        
    }

    
    /**
     * Sets the bean's content's attributes into the supplied infobit.
     */
    public void saveContentAttributes( Image infobean, Infobit infobit )  throws InfobitException, InfobitSecurityException {
        

        // The actual version is dereferenced without a check, so this method relies on saveContent
        // having made a version actual earlier in the same save.
        getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "valign", infobean.getValign() );
        getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "align", infobean.getAlign() );
        getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "paragraph", infobean.getParagraph() );


    }
    

    
    
    // Content & Contentfields -------------------------------------------------

    /**
     * Loads the infobit's content's fields into the supplied bean.
     */
    public void loadContent( Image infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

        // If there is no actual version, or its content is not a Script, all five bean fields stay
        // untouched.
        if( 
                infobit.getActualVersion() != null && 
                ( infobit.getActualVersion().getContent() instanceof Script )
                ) {

            // Keys missing from the link map give null, and for the picture parts that null is
            // stored in the bean as is.
            Map infobits = ( (Script)infobit.getActualVersion().getContent() ).getLinks();
            
            
            Infobit work = null;
            Content content = null;
        
                        
            
            
            work = (Infobit)infobits.get( "large" );
            infobean.setLarge( work );
            
            // The caption is the only part read through to its text. Its actual content must be a
            // PrimitiveContent; otherwise the caption becomes null, including when the caption
            // infobit exists but its version holds no text content.
            work = (Infobit)infobits.get( "caption" );
            if(
                    work != null &&
                    work.getActualVersion() != null &&
                    ( work.getActualVersion().getContent() instanceof PrimitiveContent )
                    ) {
                
                infobean.setCaption( getInfobitManager().getString( (PrimitiveContent)work.getActualVersion().getContent() ) );

            } else {
                
                infobean.setCaption( null );
                
            }
        
                        
            
            
            work = (Infobit)infobits.get( "normal" );
            infobean.setNormal( work );
            
            work = (Infobit)infobits.get( "medium" );
            infobean.setMedium( work );
            
            work = (Infobit)infobits.get( "small" );
            infobean.setSmall( work );
            
            
        }
        
    }



    /**
     * Writes a new Script version onto the bundle that keeps the old links, keywords and
     * shortcuts, adds any missing part infobit, and replaces the caption part's version with one
     * holding the bean's caption text. The picture parts are only linked or created; the bean's
     * large, normal, medium and small values are not written here.
     */
    public void saveContent( Image infobean, Infobit infobit )  throws InfobitException, InfobitSecurityException {
        
        /*
         * Create new content, based on the old one.
         */
        Version version = null;
        Map links;
        Set keywords;
        Set shortcuts;
        
        if( 
                ( infobit.getActualVersion() != null ) &&
                ( infobit.getActualVersion().getContent() instanceof Script )
                ) {
            
            // The links are copied into a new HashMap, so the puts below change only the map for
            // the new version and leave the current Script's links alone.
            links = new HashMap( 
                    ((Script)infobit.getActualVersion().getContent()).getLinks()
                    );

            // Keywords and shortcuts carry over from the previous Script. Its properties do not,
            // because createScript below receives a new empty HashMap.
            keywords = ((Keyworded)infobit.getActualVersion().getContent()).getKeywords();
            shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()).getShortcuts();
            
        } else {
            
            // On a first save, or when the content is not a Script, the method starts with no
            // links and empty sets, so every one of the five parts is created below.
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
            
        }
        

        Infobit work = null;

        work = (Infobit)links.get( "large" );

        if( work == null ) {
            
            // Missing parts are named after the bundle plus a suffix and share its ACL; for a
            // bundle named B the large picture becomes B.large.
            work = getOrCreate( infobit.getName()+".large", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "picture" );

            links.put( "large", work );
            
        }
        
        
        
        work = (Infobit)links.get( "caption" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".caption", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "caption" );

            links.put( "caption", work );
            
        }
        
        // The caption gets a new version on every save, even when its text is unchanged. When the
        // bean's caption is null, that version is made actual without any text content created on
        // it.
        version = getInfobitManager().createVersion( work, "" );
        if( infobean.getCaption() != null ) {
            getInfobitManager().createText( 
                    version, 
                    infobean.getCaption(), 
                    Collections.EMPTY_SET, 
                    Collections.EMPTY_MAP, 
                    Collections.EMPTY_SET );            
        }
        getInfobitManager().setActualVersion( work, version );
        
        
        
        
        work = (Infobit)links.get( "normal" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".normal", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "picture" );

            links.put( "normal", work );
            
        }
        
        
        
        
        work = (Infobit)links.get( "medium" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".medium", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "picture" );

            links.put( "medium", work );
            
        }
        
        
        
        work = (Infobit)links.get( "small" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".small", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "picture" );

            links.put( "small", work );
            
        }
        
        
        // The bundle's version is created only after all parts exist, so the Script written into
        // it carries all five links.
        version = getInfobitManager().createVersion( infobit, "" );
        
        getInfobitManager().createScript( 
                version, 
                null, 
                links, 
                keywords, 
                new HashMap(), 
                shortcuts );            

        // Making this version actual is what saveContentAttributes, called next in save, depends
        // on.
        getInfobitManager().setActualVersion( infobit, version );

    }
    
    
    
    
    
    /**
     * Sets the bean's content's fields into the supplied infobit.
     */
    public void saveContent( Image infobean, Infobit infobit, String author )  throws InfobitException, InfobitSecurityException {
        
        
        /*
         * Create new content, based on the old one.
         */
        Version version = null;
        // Same steps as saveContent without author, but both new versions are recorded with the
        // given author. Parts created here get the same "type" attributes.
        Map links;
        Set keywords;
        Set shortcuts;
        
        // The same fallback applies here: with no actual Script, every part is created and named
        // after the bundle.
        if( 
                ( infobit.getActualVersion() != null ) &&
                ( infobit.getActualVersion().getContent() instanceof Script )
                ) {
            
            links = new HashMap( 
                    ((Script)infobit.getActualVersion().getContent()).getLinks()
                    );

            keywords = ((Keyworded)infobit.getActualVersion().getContent()).getKeywords();
            shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()).getShortcuts();
            
        } else {
            
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
            
        }
        

        Infobit work = null;
        work = (Infobit)links.get( "large" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".large", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "picture" );

            links.put( "large", work );
            
        }
        
        
        
        work = (Infobit)links.get( "caption" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".caption", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "caption" );

            links.put( "caption", work );
            
        }
        
        version = getInfobitManager().createVersion( work, "", author );
        if( infobean.getCaption() != null ) {
            getInfobitManager().createText( 
                    version, 
                    infobean.getCaption(), 
                    Collections.EMPTY_SET, 
                    Collections.EMPTY_MAP, 
                    Collections.EMPTY_SET );            
        }
        getInfobitManager().setActualVersion( work, version );
        
        
        
        
        work = (Infobit)links.get( "normal" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".normal", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "picture" );

            links.put( "normal", work );
            
        }
        
        
        
        
        work = (Infobit)links.get( "medium" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".medium", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "picture" );

            links.put( "medium", work );
            
        }
        
        
        
        work = (Infobit)links.get( "small" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".small", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "picture" );

            links.put( "small", work );
            
        }
        
        
        // Because author reaches both createVersion calls, saveAsLastUser keeps the previous
        // author on both the caption part and the bundle.
        version = getInfobitManager().createVersion( infobit, "", author );
        
        getInfobitManager().createScript( 
                version, 
                null, 
                links, 
                keywords, 
                new HashMap(), 
                shortcuts );            

        getInfobitManager().setActualVersion( infobit, version );

    }
    
    
}
