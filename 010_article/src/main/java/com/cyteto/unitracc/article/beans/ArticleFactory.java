/*
 * Converts Article beans to and from article infobits through the InfobitManager supplied by the
 * base factory. Loading first reads plain attributes from the infobit. It then follows the named
 * links of the infobit's current Script version to child infobits for links, comments, content,
 * author, title and teaser, and finally reads contact data from the attributes of that version's
 * content. Saving writes the infobit attributes, then creates a new version for each text child
 * and a new Script version for the article that records every child link, and only then writes the
 * contact attributes onto that new version's content. The name-based overloads resolve an infobit
 * and hand it to the Infobit-based overloads, which do the work.
 */
package com.cyteto.unitracc.article.beans;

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

/**
 * Binds the base infobean factory to article infobits and passes DEFAULT_ACL up at construction.
 */
public class ArticleFactory extends AbstractInfobeanFactory {
    
    /**
     * ACL name handed to the base factory. Child infobits created in saveContent do not use it;
     * they take the article infobit's own getAcl() instead.
     */
    public final static String DEFAULT_ACL = "article_acl";
    

    /**
     * Both managers go to the base class, and every later lookup and write here goes through
     * getInfobitManager().
     */
    public ArticleFactory( InfobitManager infobitManager, AclManager aclManager ) {
        super( infobitManager, aclManager, DEFAULT_ACL );
    }


    /* (non-Javadoc)
     * @see com.cyteto.infobit.infobean.AbstractInfobeanFactory#getInfobitType()
     */
    @Override
    public String getInfobitType() {
        return "article";
    }
    
    
    /* (non-Javadoc)
     * @see com.cyteto.infobit.infobean.AbstractInfobeanFactory#getNamePrefix()
     */
    @Override
    public String getNamePrefix() {
        return "ARTICLE";
    }


    public Article load( String name ) 
        throws InfobitException, InfobitSecurityException {
        
        // Fetches the infobit by name and fills a fresh Article from it. What happens for an
        // unknown name is decided by getInfobit, not here.
        return load( getInfobitManager().getInfobit( name ) );
        
    }
    
    
    public void load( Article infobean, String infobitName ) 
        throws InfobitException, InfobitSecurityException {
        
        // Same as the Infobit overload but fills a bean the caller already holds, so any field the
        // loaders skip keeps its current value.
        load( infobean, getInfobitManager().getInfobit( infobitName ) );
        
    }
    
    
    public Article load( Infobit infobit ) 
        throws InfobitException, InfobitSecurityException {
        
        // A fresh bean means any field the loaders skip stays at the Article defaults. loadContent
        // and loadContentAttributes both skip their fields when the infobit has no current
        // version.
        Article infobean = new Article();
        load( infobean, infobit );

        return infobean;
        
    }
    
    
    public void load( 
        Article infobean,
        Infobit infobit ) throws InfobitException, InfobitSecurityException {

        // The three loaders read separate sources (infobit attributes, linked children, content
        // attributes) and set disjoint bean fields, so their order does not change the result.
        loadInfobitAttributes( infobean, infobit );
        loadContent( infobean, infobit );
        loadContentAttributes( infobean, infobit );
        
    }
    
    
    public void save( Article infobean, String name )
        throws InfobitException, InfobitSecurityException {
        
        // Resolves the name through the inherited getOrCreate and runs the save that creates
        // versions without a user name.
        save( infobean, getOrCreate( name ) );
        
    }
    
    
    public void save( 
        Article infobean,
        String name,
        String userName )
        throws InfobitException, InfobitSecurityException {
        
        // Resolves the name through the inherited getOrCreate and runs the save that attributes
        // every new version to userName.
        save( infobean, getOrCreate( name ), userName );
        
    }
    

    public void saveAsLastUser( Article infobean, String name )
        throws InfobitException, InfobitSecurityException {
        
        saveAsLastUser( infobean, getOrCreate( name ) );
        
    }
    

    public void saveAsLastUser( Article infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {
        
        // Reuses the author of the current version, so the versions created by this save carry the
        // same user. For example, if the current version's author is "editor1", all new child and
        // Script versions get "editor1". Without a current version there is no author to copy, and
        // the save without a user name runs instead.
        Version infobitVersion = infobit.getActualVersion();
        if ( infobitVersion != null ) {
            
            save( infobean, infobit, infobitVersion.getAuthor() );
            
        } else {
            
            save( infobean, infobit );
            
        }
        
    }
    
    
    public void save( 
            Article infobean,
            Infobit infobit,
            String userName )
            throws InfobitException, InfobitSecurityException {
            
            // Order matters here. saveContent makes a fresh Script version actual, and
            // saveContentAttributes then calls getActualVersion().getContent() without a null
            // check. Swapping the last two calls would put the contact attributes on the old
            // version, or throw a NullPointerException for an infobit that has no version yet.
            saveInfobitAttributes( infobean, infobit );
            saveContent( infobean, infobit, userName );
            saveContentAttributes( infobean, infobit );
            
        }
        
        
    public void save( 
        Article infobean,
        Infobit infobit )
        throws InfobitException, InfobitSecurityException {
        
        // Same ordering rule as the user-attributed save; only the version authorship differs.
        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit );
        saveContentAttributes( infobean, infobit );

    }
    

    public void loadInfobitAttributes( Article infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Map.get returns null for a missing key, so an absent attribute clears the matching bean
        // field rather than keeping an earlier value.
        Map<String,String> attributeDictionary = infobit.getAttributeMap();
        
        infobean.setStructurepath( attributeDictionary.get( "structurepath" ) );    
        infobean.setAccountId( attributeDictionary.get( "accountId" ) );      
        infobean.setLanguage( attributeDictionary.get( "language" ) );             
        infobean.setCreationDate( attributeDictionary.get( "creationDate" ) );             
        infobean.setStatus( attributeDictionary.get( "status" ) );
        infobean.setDescription( attributeDictionary.get( "description" ) );
        
    }
    
    
    public void saveInfobitAttributes( Article infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Writes one attribute per call. "type" is taken from infobean.getType() but is not read
        // back by loadInfobitAttributes.
        getInfobitManager().setAttribute( infobit, "structurepath", infobean.getStructurepath() );
        getInfobitManager().setAttribute( infobit, "accountId", infobean.getAccountId() );
        getInfobitManager().setAttribute( infobit, "language", infobean.getLanguage() );
        getInfobitManager().setAttribute( infobit, "creationDate", infobean.getCreationDate() );
        getInfobitManager().setAttribute( infobit, "status", infobean.getStatus() );
        getInfobitManager().setAttribute( infobit, "type", infobean.getType() );
        getInfobitManager().setAttribute( infobit, "description", infobean.getDescription() );
        
    }
    
    
    public void loadContentAttributes( Article infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Without a current version the contact fields are left untouched; for a bean built by
        // load(Infobit) they stay at their initial values.
        if ( infobit.getActualVersion() != null ) {
            
            // Reads the attributes of the current version's content. After a save made by this
            // class, that content is the Script created by saveContent, which is where
            // saveContentAttributes wrote these values.
            Map<String,String> attributeDictionary = infobit.getActualVersion().getContent().getAttributeMap();
            
            infobean.setContact( attributeDictionary.get( "contact" ) );
            infobean.setStreet( attributeDictionary.get( "street" ) );
            infobean.setZip( attributeDictionary.get( "zip" ) );
            infobean.setCity( attributeDictionary.get( "city" ) );
            infobean.setFax( attributeDictionary.get( "fax" ) );
            infobean.setPhone( attributeDictionary.get( "phone" ) );
            infobean.setWebLink( attributeDictionary.get( "webLink" ) );
            infobean.setWebLinkTitle( attributeDictionary.get( "webLinkTitle" ) );
            infobean.setMail( attributeDictionary.get( "mail" ) );
            infobean.setCategory( attributeDictionary.get( "category" ) );
            infobean.setPartnerlink( attributeDictionary.get( "partnerlink" ) );
            
        }
        
    }
    
    
    public void saveContentAttributes( Article infobean, Infobit infobit )
            throws InfobitException, InfobitSecurityException {

            // Each call re-reads getActualVersion(), so the target is whichever version is current
            // at the time of the call. save calls this after saveContent so that the values land
            // on the new Script's content.
            getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "contact", infobean.getContact() );
            getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "street", infobean.getStreet() );
            getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "zip", infobean.getZip() );
            getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "city", infobean.getCity() );
            getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "fax", infobean.getFax() );
            getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "phone", infobean.getPhone() );
            getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "webLink", infobean.getWebLink() );
            getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "webLinkTitle", infobean.getWebLinkTitle() );
            getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "mail", infobean.getMail() );
            getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "category", infobean.getCategory() );
            getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "partnerlink", infobean.getPartnerlink() );
            
        }
    
    
    public void loadContent( Article infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        Infobit work = null;
        Content content = null;

        // Only a Script version carries named links. For any other content, or with no version at
        // all, the method sets nothing, and the bean's lists, texts and child infobit references
        // keep their prior values.
        if ( infobit.getActualVersion() != null && 
             infobit.getActualVersion().getContent() instanceof Script ) {
        
            // Keys read here: "links", "comments" and "content" are expected to hold Sequence
            // content, and "author", "title" and "teaser" to hold PrimitiveContent.
            Map<String,Infobit> links = ((Script)infobit.getActualVersion().getContent()).getLinks();

            work = links.get( "links" );
            if ( work != null && work.getActualVersion() != null && 
                 work.getActualVersion().getContent() instanceof Sequence ) {

                // Copies the sequence elements into a new ArrayList, so edits to the bean's list
                // do not reach the collection returned by getElements(). A missing link, a missing
                // version or non-Sequence content yields an empty list rather than null.
                infobean.setLinks( 
                    new ArrayList<String>( 
                        ((Sequence)work.getActualVersion().getContent()).getElements() ) );  
                
            } else {                
                
                infobean.setLinks( new ArrayList<String>() );
                
            }
            work = links.get( "links" );
            // The child infobit itself is kept as well, and it is null when the link is absent, so
            // callers can reach the sequence directly.
            infobean.setLinksInfobit( work );
            

            work = links.get( "comments" );
            if ( work != null && work.getActualVersion() != null && 
                 work.getActualVersion().getContent() instanceof Sequence ) {

                infobean.setComments( 
                    new ArrayList<String>( 
                        ((Sequence)work.getActualVersion().getContent()).getElements() ) );  
                
            } else {                
                
                // Same fallback as for links: callers always get a list for comments and never
                // null once a Script exists.
                infobean.setComments( new ArrayList<>() );
                
            }
            work = links.get( "comments" );
            infobean.setCommentsInfobit( work );


            work = links.get( "content" );
            if ( work != null && work.getActualVersion() != null && 
                 work.getActualVersion().getContent() instanceof Sequence ) {

                infobean.setContent( 
                    new ArrayList<String>( 
                        ((Sequence)work.getActualVersion().getContent()).getElements() ) );  
                
            } else {                
                
                infobean.setContent( new ArrayList<>() );
                
            }

            work = links.get( "author" );
            if ( work != null && work.getActualVersion() != null && 
                 work.getActualVersion().getContent() instanceof PrimitiveContent ) {

                // getString turns the primitive content into text. Any gap in the chain (no link,
                // no version, or content that is not PrimitiveContent) sets null instead, which
                // also clears a value the bean held before.
                infobean.setAuthor( 
                    getInfobitManager().getString( (PrimitiveContent) work.getActualVersion().getContent() ) );
                
            } else {
                
                infobean.setAuthor( null );
                
            }
        
            work = links.get( "title" );
            if ( work != null && work.getActualVersion() != null && 
                 work.getActualVersion().getContent() instanceof PrimitiveContent ) {

                infobean.setTitle( 
                    getInfobitManager().getString( (PrimitiveContent) work.getActualVersion().getContent() ) );
                
            } else {
                
                infobean.setTitle( null );
                
            }
        
            work = links.get( "teaser" );
            if ( work != null && work.getActualVersion() != null && 
                 work.getActualVersion().getContent() instanceof PrimitiveContent ) {

                infobean.setTeaser( 
                    getInfobitManager().getString( (PrimitiveContent) work.getActualVersion().getContent() ) );
                
            } else {
                
                infobean.setTeaser( null );
                
            }
        
            work = links.get( "content" );
            // Stored even when null, like the links and comments infobit references; unlike those
            // two, no Sequence check applies to it.
            infobean.setContentInfobit( work );
            
        }
        
    }
    
    
    public void saveContent( Article infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        Version version = null;
        Map links; 
        Set keywords;
        Set shortcuts;
        
        // When the article has no Script yet, as on a first save, the method starts from an empty
        // link map and empty keyword and shortcut sets.
        if ( infobit.getActualVersion() != null && 
             infobit.getActualVersion().getContent() instanceof Script ) {

            // Links are copied into a new HashMap, so adding missing children below does not
            // change the map of the Script being replaced. Keywords and shortcuts pass unchanged
            // into the new Script.
            links = new HashMap( ((Script) infobit.getActualVersion().getContent()).getLinks() );
            // The same content object is cast to Keyworded and Shortcuted; content that does not
            // implement them throws ClassCastException here.
            keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
            shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();
            
        } else {
            
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
            
        }

        // A child infobit is obtained only when its link is absent. For example, an article
        // infobit named "news1" with no "links" entry gets "news1.links", typed "sequence" and
        // given the article's ACL. This method writes no elements into the links, comments or
        // content sequences; only their links go into the Script.
        Infobit work = (Infobit) links.get( "links" );
        if ( work == null ) {
            
            work = getOrCreate( infobit.getName() + ".links", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "sequence" ) ;
            links.put( "links", work );
            
        }

        work = (Infobit) links.get( "comments" );
        if ( work == null ) {
            
            work = getOrCreate( infobit.getName() + ".comments", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "sequence" ) ;
            links.put( "comments", work );
            
        }

        // Author, title and teaser differ from the three sequences: each gets a new version on
        // every save, whether or not its value changed.
        work = (Infobit) links.get( "author" );
        if ( work == null ) {
            
            work = getOrCreate( infobit.getName() + ".author", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "text" ) ;
            links.put( "author", work );
            
        }

        // The version is made actual even when the bean value is null and no text is created. A
        // null author therefore replaces the earlier text as the current version.
        version = getInfobitManager().createVersion( work, "" );
        if ( infobean.getAuthor() != null ) {
            
            getInfobitManager().createText(
                    version, 
                    infobean.getAuthor(),
                    Collections.EMPTY_SET,
                    Collections.EMPTY_MAP,
                    Collections.EMPTY_SET );

        }
        getInfobitManager().setActualVersion( work, version );

        work = (Infobit) links.get( "title" );
        if ( work == null ) {
            
            work = getOrCreate( infobit.getName() + ".title", infobit.getAcl() );
            // Title is typed "caption", while author and teaser are typed "text".
            getInfobitManager().setAttribute( work, "type", "caption" ) ;
            links.put( "title", work );
            
        }

        version = getInfobitManager().createVersion( work, "" );
        if ( infobean.getTitle() != null ) {
            
            getInfobitManager().createText(
                    version, 
                    infobean.getTitle(),
                    Collections.EMPTY_SET,
                    Collections.EMPTY_MAP,
                    Collections.EMPTY_SET );

        }
        getInfobitManager().setActualVersion( work, version );

        work = (Infobit) links.get( "teaser" );
        if ( work == null ) {
            
            work = getOrCreate( infobit.getName() + ".teaser", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "text" ) ;
            links.put( "teaser", work );
            
        }

        version = getInfobitManager().createVersion( work, "" );
        if ( infobean.getTeaser() != null ) {
            
            getInfobitManager().createText(
                    version, 
                    infobean.getTeaser(),
                    Collections.EMPTY_SET,
                    Collections.EMPTY_MAP,
                    Collections.EMPTY_SET );

        }
        getInfobitManager().setActualVersion( work, version );

        // The content sequence is linked here but, like links and comments, gets no new version
        // from this method.
        work = (Infobit) links.get( "content" );
        if ( work == null ) {
            
            work = getOrCreate( infobit.getName() + ".content", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "sequence" ) ;
            links.put( "content", work );
            
        }
        
        // The article's own version is created last, after every child exists, so the Script
        // records all six child links plus any other entries copied from the old map.
        version = getInfobitManager().createVersion( infobit, "" );
        // The second argument is null and the fifth is a new empty map, so only the links,
        // keywords and shortcuts come from earlier state.
        getInfobitManager().createScript( 
                version, 
                null,
                links, 
                keywords, 
                new HashMap<String,Set<String>>(),
                shortcuts );
        // The version made actual here is what loadContent reads and what saveContentAttributes
        // writes to next.
        getInfobitManager().setActualVersion( infobit, version );
        
    }
    

    /**
     * Same steps as the two-argument saveContent, but every version is attributed to userName.
     * Linked infobits obtained here get the same type attributes.
     */
    public void saveContent( Article infobean, Infobit infobit, String userName )
        throws InfobitException, InfobitSecurityException {

        Version version = null;
        Map links; 
        Set keywords;
        Set shortcuts;
        
        if ( infobit.getActualVersion() != null && 
             infobit.getActualVersion().getContent() instanceof Script ) {

            // Copying the map keeps the replaced Script's own link map unchanged, as in the
            // two-argument form.
            links = new HashMap( ((Script) infobit.getActualVersion().getContent()).getLinks() );
            keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
            shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();
            
        } else {
            
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
            
        }

        // Children obtained here get only a type attribute and no version, so only author, title,
        // teaser and the article itself receive versions carrying userName.
        Infobit work = (Infobit) links.get( "links" );
        if ( work == null ) {
            
            work = getOrCreate( infobit.getName() + ".links", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "sequence" ) ;
            links.put( "links", work );
            
        }

        work = (Infobit) links.get( "comments" );
        if ( work == null ) {
            
            work = getOrCreate( infobit.getName() + ".comments", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "sequence" ) ;
            links.put( "comments", work );
            
        }

        work = (Infobit) links.get( "author" );
        if ( work == null ) {
            
            work = getOrCreate( infobit.getName() + ".author", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "text" ) ;
            links.put( "author", work );
            
        }

        // A null author still leaves an empty version attributed to userName as the current one.
        version = getInfobitManager().createVersion( work, "", userName );
        if ( infobean.getAuthor() != null ) {
            
            getInfobitManager().createText(
                    version, 
                    infobean.getAuthor(),
                    Collections.EMPTY_SET,
                    Collections.EMPTY_MAP,
                    Collections.EMPTY_SET );

        }
        getInfobitManager().setActualVersion( work, version );

        work = (Infobit) links.get( "title" );
        if ( work == null ) {
            
            work = getOrCreate( infobit.getName() + ".title", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "caption" ) ;
            links.put( "title", work );
            
        }

        version = getInfobitManager().createVersion( work, "", userName );
        if ( infobean.getTitle() != null ) {
            
            getInfobitManager().createText(
                    version, 
                    infobean.getTitle(),
                    Collections.EMPTY_SET,
                    Collections.EMPTY_MAP,
                    Collections.EMPTY_SET );

        }
        getInfobitManager().setActualVersion( work, version );

        work = (Infobit) links.get( "teaser" );
        if ( work == null ) {
            
            work = getOrCreate( infobit.getName() + ".teaser", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "text" ) ;
            links.put( "teaser", work );
            
        }

        version = getInfobitManager().createVersion( work, "", userName );
        if ( infobean.getTeaser() != null ) {
            
            getInfobitManager().createText(
                    version, 
                    infobean.getTeaser(),
                    Collections.EMPTY_SET,
                    Collections.EMPTY_MAP,
                    Collections.EMPTY_SET );

        }
        getInfobitManager().setActualVersion( work, version );

        work = (Infobit) links.get( "content" );
        if ( work == null ) {
            
            work = getOrCreate( infobit.getName() + ".content", infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "sequence" ) ;
            links.put( "content", work );
            
        }
        
        // Created after all children so the Script links them. save then calls
        // saveContentAttributes, which writes onto this version's content.
        version = getInfobitManager().createVersion( infobit, "", userName );
        getInfobitManager().createScript( 
                version, 
                null,
                links, 
                keywords, 
                new HashMap<String,Set<String>>(),
                shortcuts );
        getInfobitManager().setActualVersion( infobit, version );
        
    }
    

}
