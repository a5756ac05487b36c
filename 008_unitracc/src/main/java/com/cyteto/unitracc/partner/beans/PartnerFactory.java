/*
 * Maps a Partner bean to and from a partner infobit whose actual version holds a Script linking
 * four part infobits under images, descriptions, resumes and contents. Loading reads creationDate
 * and status from the infobit attributes; the linked infobits and the elements of their Sequence
 * contents from the Script; and isExpert, expertFor, language and userName from the content
 * attributes. Saving writes the infobit attributes, then a new Script version that keeps the old
 * links, keywords and shortcuts and creates any missing part, then the content attributes onto
 * that new version. The overloads taking a name or an author resolve those and delegate to the
 * Infobit-based methods.
 */
package com.cyteto.unitracc.partner.beans;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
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

/**
 * A multi bean handler for Partner.
 */
public class PartnerFactory extends AbstractInfobeanFactory {


    /**
     * The default access control list to use.
     */
    public static final String DEFAULT_ACL = "default_acl";
 
    
            
    /**
     * The default Constructor.
     */
    public PartnerFactory( InfobitManager infobitManager, AclManager _aclManager ) {
        
        // Gives the base class the manager, the ACL manager and DEFAULT_ACL; getInfobitManager and
        // getOrCreate below come from it.
        super( infobitManager,_aclManager,DEFAULT_ACL );
       
    }
    
    
    /**
     * Returns the type name of the bean.
     */
    public String getInfobitType() {
        // Reuses Partner.TYPE, the same value saveInfobitAttributes writes as the type attribute
        // through Partner.getType.
        return Partner.TYPE;
    }

        

    /**
     * Returns the name prefix for all infobits this handler works with.
     */
    public String getNamePrefix() {
        return "PARTNER";
    }
    
            

    // Loading all data --------------------------------------------------------
    
    /**
     * Loads all available data.
     */
    public Partner load( String name ) throws InfobitException, InfobitSecurityException {
        
        // The looked-up infobit is passed on without a null check.
        return load( getInfobitManager().getInfobit( name ) );
        
    }
    
    
    /**
     * Loads all available data into the supplied bean.
     */
    public void load( Partner infobean, String name ) throws InfobitException, InfobitSecurityException {
        
        load( infobean, getInfobitManager().getInfobit( name ) );
        
    }
    

    /**
     * Loads all data into a new Partner.
     */
    public Partner load( Infobit infobit ) throws InfobitException, InfobitSecurityException {
        
        Partner infobean = new Partner();
        load( infobean, infobit );
        return infobean;
        
    }
    

    /**
     * Loads all data into a Partner.
     */
    public void load( Partner infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException{
        
        // Order: infobit attributes, then links, then content attributes. The last two skip their
        // work when there is no actual version.
        loadInfobitAttributes( infobean, infobit );
        loadContent( infobean, infobit );
        loadContentAttributes( infobean, infobit );
        
    }

    
    
    // Saving all data ---------------------------------------------------------

        
    /**
     * Saves all available data.
     */
    public void save( Partner infobean, String name ) throws InfobitException, InfobitSecurityException {
        
        // getOrCreate supplies the target infobit for the name before the Infobit overload writes
        // it.
        save( infobean, getOrCreate( name )  );
        
    }
    
    
    /**
     * Saves all available data.
     */
    public void save( Partner infobean, String name, String author ) throws InfobitException, InfobitSecurityException {
        
        save( infobean, getOrCreate( name ), author  );
        
    }
    
    /**
     * Saves all available data, using the last - actual - version's author as the author of the new versions
     */
    public void saveAsLastUser( Partner infobean, String name ) throws InfobitException, InfobitSecurityException {
        saveAsLastUser( infobean, getOrCreate( name )  );

    }

    /**
     * Saves all available data, using the last - actual - version's author as the author of the new versions
     */
    public void saveAsLastUser( Partner infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
        
        // An infobit with no actual version has no author to reuse, so this falls back to the save
        // that passes no author.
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
    public void save( Partner infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException {

        // saveContent must precede saveContentAttributes. The latter writes to the content of the
        // version that is actual, which is the one saveContent has just created.
        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit, author );
        saveContentAttributes( infobean, infobit );
        
    }
    
    
    /**
     * Saves all data of the supplied bean to the supplied infobit.
     */
    public void save( Partner infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit );
        saveContentAttributes( infobean, infobit );
        
    }
    
    
    
    // Attributes --------------------------------------------------------------

    
    /**
     * Loads the infobit's attributes into the supplied bean.
     */
    public void loadInfobitAttributes( Partner infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

        Map attributes = infobit.getAttributeMap();
        
        // Missing attributes arrive as null and overwrite the bean, so a Partner whose infobit has
        // no status attribute ends with status null instead of its default active.
        infobean.setCreationDate( (String)attributes.get( "creationDate" ) );
        infobean.setStatus( (String)attributes.get( "status" ) );
        
    }

    
    /**
     * Sets the bean's attributes into the supplied infobit.
     */
    public void saveInfobitAttributes( Partner infobean, Infobit infobit )  throws InfobitException, InfobitSecurityException {
        
        // The type written is the constant from Partner.getType, unitracc_partner, whatever the
        // bean holds.
        getInfobitManager().setAttribute( infobit, "type", infobean.getType() );
        // A null creationDate or status is handed to setAttribute as is.
        getInfobitManager().setAttribute( infobit, "creationDate", infobean.getCreationDate() );
        getInfobitManager().setAttribute( infobit, "status", infobean.getStatus() );

        
    }
    

    /**
     * Loads the infobit's content's attributes into the supplied bean.
     */
    public void loadContentAttributes( Partner infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

        // With no actual version the content attributes are skipped, so isExpert keeps the bean's
        // value, which is false for a new Partner.
        if( infobit.getActualVersion() != null ){
	        Map attributes = infobit.getActualVersion().getContent().getAttributeMap();
	        // When a version exists but lacks the attribute, the null read here replaces the
	        // default false.
	        infobean.setIsExpert( (String)attributes.get( "isExpert" ) );
	        infobean.setExpertFor( (String)attributes.get( "expertFor" ) );
	        infobean.setLanguage( (String)attributes.get( "language" ) );
	        infobean.setUserName( (String)attributes.get( "userName" ) );
        }
        
    }

    
    /**
     * Sets the bean's content's attributes into the supplied infobit.
     */
    public void saveContentAttributes( Partner infobean, Infobit infobit )  throws InfobitException, InfobitSecurityException {
        

        // The actual version is dereferenced unchecked, which relies on saveContent having made
        // one actual in the same save.
        getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "isExpert", infobean.getIsExpert() );
        getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "expertFor", infobean.getExpertFor() );
        getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "language", infobean.getLanguage() );
        getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "userName", infobean.getUserName() );


    }
    

    
    
    // Content & Contentfields -------------------------------------------------
    
    /**
     * Loads the infobit's content's fields into the supplied bean.
     */
    public void loadContent( Partner infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

        // Without an actual Script, the bean's lists and infobit fields keep their values, which
        // for a new Partner are empty lists and nulls.
        if( 
                infobit.getActualVersion() != null && 
                ( infobit.getActualVersion().getContent() instanceof Script )
                ) {

            Map infobits = ( (Script)infobit.getActualVersion().getContent() ).getLinks();
            
            Infobit work = null;
            Content content = null;
        
            
            
            // The images link is read twice: here as the infobit itself for image, and next as its
            // Sequence elements for images.
            work = (Infobit)infobits.get( "images" );
            infobean.setImage( work );
            
            
            
            work = (Infobit)infobits.get( "images" );
            if( 
                    work != null &&
                    work.getActualVersion() != null &&
                    ( work.getActualVersion().getContent() instanceof Sequence )
                    ) {
                
                // The elements are copied into a new ArrayList, so the bean's list can be changed
                // without touching the collection the Sequence returned.
                infobean.setImages( 
                        new ArrayList( 
                                ( (Sequence)work.getActualVersion().getContent() ).getElements()
                                )
                        );
            
            } else {
                
                // A missing link, a missing version or non-Sequence content yields an empty list
                // rather than null; the same rule holds for descriptions, resumes and contents
                // below.
                infobean.setImages( new ArrayList() );
                
            }


            
            work = (Infobit)infobits.get( "descriptions" );
            if( 
                    work != null &&
                    work.getActualVersion() != null &&
                    ( work.getActualVersion().getContent() instanceof Sequence )
                    ) {
                
                infobean.setDescriptions( 
                        new ArrayList( 
                                ( (Sequence)work.getActualVersion().getContent() ).getElements()
                                )
                        );
            
            } else {
                
                infobean.setDescriptions( new ArrayList() );
                
            }


            
            work = (Infobit)infobits.get( "resumes" );
            if( 
                    work != null &&
                    work.getActualVersion() != null &&
                    ( work.getActualVersion().getContent() instanceof Sequence )
                    ) {
                
                infobean.setResumes( 
                        new ArrayList( 
                                ( (Sequence)work.getActualVersion().getContent() ).getElements()
                                )
                        );
            
            } else {
                
                infobean.setResumes( new ArrayList() );
                
            }


            
            work = (Infobit)infobits.get( "descriptions" );
            // The descriptions, resumes and contents infobits are kept on the bean as well, giving
            // callers the Sequence infobits themselves and not only their elements.
            infobean.setDescriptionInfobit( work );


            work = (Infobit)infobits.get( "resumes" );
            infobean.setResumeInfobit( work );
            
            
            work = (Infobit)infobits.get( "contents" );
            infobean.setContentInfobit( work );
            
            
            work = (Infobit)infobits.get( "contents" );
            if( 
                    work != null &&
                    work.getActualVersion() != null &&
                    ( work.getActualVersion().getContent() instanceof Sequence )
                    ) {
                
                infobean.setContents( 
                        new ArrayList( 
                                ( (Sequence)work.getActualVersion().getContent() ).getElements()
                                )
                        );
            
            } else {
                
                infobean.setContents( new ArrayList() );
                
            }


            
        }
        
    }



    /**
     * Writes a new Script version onto the partner that keeps the old links, keywords and
     * shortcuts and creates any of the four parts that are missing. Only the links are written:
     * the bean's lists and infobit fields are not stored here, and existing part infobits are left
     * as they are.
     */
    public void saveContent( Partner infobean, Infobit infobit )  throws InfobitException, InfobitSecurityException {
        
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
            
            // The links are copied into a new map, so adding parts below does not alter the links
            // of the current Script.
            links = new HashMap( 
                    ((Script)infobit.getActualVersion().getContent()).getLinks()
                    );

            // Keywords and shortcuts carry over from the old Script. Its properties do not, since
            // createScript gets a new empty HashMap.
            keywords = ((Keyworded)infobit.getActualVersion().getContent()).getKeywords();
            shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()).getShortcuts();
            
        } else {
            
            // On a first save, or with non-Script content, all four parts are created below.
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
            
        }
        

        Infobit work = null;


        work = (Infobit)links.get( "images" );

        if( work == null ) {
            
            // Parts are named after the partner infobit plus a suffix and share its ACL; for a
            // partner named P this gives P.images. This part is created without a type attribute,
            // while the other three get sequence.
            work = getOrCreate( infobit.getName()+".images", infobit.getAcl() );

            links.put( "images", work );
            
        }
        

        work = (Infobit)links.get( "descriptions" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".descriptions", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "sequence" );

            links.put( "descriptions", work );
            
        }
        

        work = (Infobit)links.get( "resumes" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".resumes", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "sequence" );

            links.put( "resumes", work );
            
        }
        

        work = (Infobit)links.get( "contents" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".contents", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "sequence" );

            links.put( "contents", work );
            
        }
        
        
        
        // The version is created only after all four links exist, so the new Script carries every
        // part.
        version = getInfobitManager().createVersion( infobit, "" );
        
        getInfobitManager().createScript( 
                version, 
                null, 
                links, 
                keywords, 
                new HashMap(), 
                shortcuts );            

        // saveContentAttributes, called next in save, writes to the content of this version.
        getInfobitManager().setActualVersion( infobit, version );

    }
    
    
    
    
    
    /**
     * Sets the bean's content's fields into the supplied infobit.
     */
    public void saveContent( Partner infobean, Infobit infobit, String author )  throws InfobitException, InfobitSecurityException {
        
        
        /*
         * Create new content, based on the old one.
         */
        Version version = null;
        // Same steps as saveContent without author, but the new version is recorded with the given
        // author. Parts created here get the same "type" attributes.
        Map links;
        Set keywords;
        Set shortcuts;
        
        // As in the variant without an author, the absence of an actual Script means every part is
        // created and named after the partner.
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
        work = (Infobit)links.get( "images" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".images", infobit.getAcl() );

            links.put( "images", work );
            
        }
        work = (Infobit)links.get( "descriptions" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".descriptions", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "sequence" );

            links.put( "descriptions", work );
            
        }
        work = (Infobit)links.get( "resumes" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".resumes", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "sequence" );

            links.put( "resumes", work );
            
        }
        work = (Infobit)links.get( "contents" );

        if( work == null ) {
            
            work = getOrCreate( infobit.getName()+".contents", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "sequence" );

            links.put( "contents", work );
            
        }


        
        // saveAsLastUser passes the previous actual version's author here, so the partner's new
        // version keeps that author.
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
