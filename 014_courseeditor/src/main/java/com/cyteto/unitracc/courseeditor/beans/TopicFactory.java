/*
 * Maps a Topic bean to and from a stored infobit in the same way as the learning-unit factory. A
 * title and a learningUnits sequence are linked sub-infobits, and visible plus two control infobit
 * names are attributes of the script content. Loading reads the sub-infobits from the actual
 * version's Script, then the attributes. Saving writes a new title version, makes sure the
 * learningUnits link exists, builds a new script version that keeps the existing links, keywords
 * and shortcuts, and then stores the attributes on that new content. The creator overloads record
 * the author on each new version.
 */
package com.cyteto.unitracc.courseeditor.beans;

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

public class TopicFactory extends AbstractInfobeanFactory{

    /**
     * LearningUnitFactory uses the same ACL name, so topics and learning units share one default
     * ACL.
     */
    public static final String DEFAULT_ACL = "course_acl";

    public TopicFactory( InfobitManager infobitManager,
        AclManager aclManager )
    {
        super( infobitManager, aclManager, DEFAULT_ACL );
    }

    public String getInfobitType()
    {
        return "courseTopic";
    }

    public String getNamePrefix()
    {
        return "COURSE_TOPIC";
    }

    public Topic load( String name )
        throws InfobitException, InfobitSecurityException
    {
        return load( getInfobitManager().getInfobit( name ) );
    }

    public void load( Topic infobean, String name )
        throws InfobitException, InfobitSecurityException
    {
        load( infobean, getInfobitManager().getInfobit( name ) );
    }

    /**
     * Returns a new Topic filled by load(bean, infobit). A fresh Topic starts with visible "true"
     * and an empty unit list, and the load steps may overwrite both.
     */
    public Topic load( Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        Topic infobean = new Topic();

        load( infobean, infobit );

        return infobean;
    }

    /**
     * Each step reads the actual version on its own and sets separate fields, so the order is
     * free. With no actual version the bean keeps its prior values.
     */
    public void load( Topic infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        loadInfobitAttributes( infobean, infobit );
        loadContent( infobean, infobit );
        loadContentAttributes( infobean, infobit );
    }

    public void save( Topic infobean, String name )
        throws InfobitException, InfobitSecurityException
    {
        save( infobean, getOrCreate( name ) );
    }

    public void save( Topic infobean, String name, String creator )
        throws InfobitException, InfobitSecurityException
    {
        save( infobean, getOrCreate( name ), creator );
    }

    public void saveAsLastUser( Topic infobean, String name )
        throws InfobitException, InfobitSecurityException
    {
        saveAsLastUser( infobean, getOrCreate( name ) );
    }

    /**
     * Reuses the author of the current actual version as creator, so the new versions keep that
     * author. With no version yet it falls back to the save without a creator.
     */
    public void saveAsLastUser( Topic infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        Version actVersion = infobit.getActualVersion();
        if ( actVersion != null )
        {
            save( infobean, infobit, actVersion.getAuthor() );
        }
        else
        {
            save( infobean, infobit );
        }
    }

    /**
     * saveContent has to come first: saveContentAttributes writes onto the actual version's
     * content, which only then is the new script. The other way round, the attributes would go to
     * the version being replaced, or would meet a null version on a new infobit.
     */
    public void save( Topic infobean, Infobit infobit, String creator )
        throws InfobitException, InfobitSecurityException
    {
        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit, creator );
        saveContentAttributes( infobean, infobit );
    }

    public void save( Topic infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit );
        saveContentAttributes( infobean, infobit );
    }


    public void loadInfobitAttributes( Topic infobean,
    Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        Map attrs;

        attrs = infobit.getAttributeMap();
    }

    public void saveInfobitAttributes( Topic infobean,
    Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {

    }


    /**
     * visible is read like the other attributes, so if its key is missing the bean's visible
     * becomes null rather than the "true" a new Topic has. A non-String value fails the cast.
     */
    public void loadContentAttributes( Topic infobean,
    Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        Map attrs;

        if ( infobit.getActualVersion() != null )
        {
            attrs = infobit.getActualVersion().getContent().getAttributeMap();

            infobean.setVisible(
                (String)attrs.get( "visible" ) );

            infobean.setControlInfobit(
                (String)attrs.get( "controlInfobit" ) );

            infobean.setControlPracticeInfobit(
                (String)attrs.get( "controlPracticeInfobit" ) );

        }
    }

    /**
     * Writes onto the content of the actual version, which saveContent has just replaced. visible
     * is stored as the bean's string, null included.
     */
    public void saveContentAttributes( Topic infobean,
    Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(),
            "visible",
            infobean.getVisible() );

        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(),
            "controlInfobit",
            infobean.getControlInfobit() );

        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(),
            "controlPracticeInfobit",
            infobean.getControlPracticeInfobit() );

    }


    /**
     * Reads only a Script content. With any other content, or no version, the title and unit list
     * stay as they were.
     */
    public void loadContent( Topic infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        Script script;
        Map infobits;
        Infobit subInfobit;
        Content content;

        if ( infobit.getActualVersion() != null
            && ( infobit.getActualVersion().getContent()
                instanceof Script ) )
        {
            script = (Script)infobit.getActualVersion().getContent();
            infobits = script.getLinks();

            subInfobit = null;
            content = null;

            // The title comes from getString on a PrimitiveContent. A missing link, a missing
            // version or another content type sets it to null.
            subInfobit = (Infobit)infobits.get( "title" );
            if ( subInfobit != null
                && subInfobit.getActualVersion() != null
                && ( subInfobit.getActualVersion().getContent()
                    instanceof PrimitiveContent ) )
            {
                infobean.setTitle( getInfobitManager().getString(
                    (PrimitiveContent)subInfobit
                    .getActualVersion().getContent() ) );
            }
            else
            {
                infobean.setTitle( null );
            }

            // The elements are copied into a new ArrayList, so the bean's list is detached from
            // the Sequence's collection. Any missing piece, or non-Sequence content, gives an
            // empty list.
            subInfobit = (Infobit)infobits.get( "learningUnits" );
            if ( subInfobit != null
                && subInfobit.getActualVersion() != null
                && ( subInfobit.getActualVersion().getContent()
                    instanceof Sequence ) )
            {
                infobean.setLearningUnits( new ArrayList( ((Sequence)subInfobit
                    .getActualVersion().getContent()).getElements() ) );
            }
            else
            {
                infobean.setLearningUnits( new ArrayList() );
            }
            // The learningUnits infobit is stored even when it is null or not a Sequence, so
            // callers can see whether the link exists.
            subInfobit = (Infobit)infobits.get( "learningUnits" );
            infobean.setLearningUnitsInfobit( subInfobit );

        }
    }

    /**
     * Each save adds one version to the title sub-infobit and one to the topic. The learningUnits
     * sub-infobit is only linked, so the bean's learning-unit list is not written by this method.
     */
    public void saveContent( Topic infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        Map infobits;
        Version version;
        Infobit subInfobit;
        Set keywords;
        Set shortcuts;

        version = null;

        if ( infobit.getActualVersion() != null
            && ( infobit.getActualVersion().getContent()
                instanceof Script ) )
        {
            // The links are copied so that additions below go into the new script only. The casts
            // require the script content to be Keyworded and Shortcuted as well, or they throw a
            // ClassCastException.
            infobits = new HashMap( ((Script)infobit.getActualVersion()
            .getContent()).getLinks() );

            keywords = ((Keyworded)infobit.getActualVersion().getContent())
                .getKeywords();
            shortcuts = ((Shortcuted)infobit.getActualVersion().getContent())
                .getShortcuts();
        }
        else
        {
            // Without a previous Script, the new one starts with no links, keywords or shortcuts.
            infobits = new HashMap();

            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }

        // A missing title sub-infobit is named parent plus ".title", e.g. topicA.title, takes the
        // parent's ACL and is typed caption when the link is first added.
        subInfobit = (Infobit) infobits.get( "title" );
        if ( subInfobit == null )
        {
            subInfobit = getOrCreate( new StringBuffer()
                .append( infobit.getName() )
                .append( "." )
                .append( "title" )
                .toString(), infobit.getAcl() );

            getInfobitManager().setAttribute( subInfobit,
                "type", "caption" );

            infobits.put( "title", subInfobit );
        }

        // A new title version is made every time, with text only for a non-null title, so a null
        // title still becomes a new actual version with no text created in it.
        version = getInfobitManager().createVersion(
            subInfobit,
            "" );

        if ( infobean.getTitle() != null )
        {
            getInfobitManager().createText(
                version,
                infobean.getTitle(),
                Collections.EMPTY_SET,
                Collections.EMPTY_MAP,
                Collections.EMPTY_SET );
        }

        getInfobitManager().setActualVersion(
            subInfobit,
            version );


        // A missing learningUnits link is created as parent plus ".learningUnits", typed sequence,
        // with the parent's ACL. No version is written for it here.
        subInfobit = (Infobit) infobits.get( "learningUnits" );
        if ( subInfobit == null )
        {
            subInfobit = getOrCreate( new StringBuffer()
                .append( infobit.getName() )
                .append( "." )
                .append( "learningUnits" )
                .toString(), infobit.getAcl() );

            getInfobitManager().setAttribute( subInfobit,
                "type", "sequence" );

            infobits.put( "learningUnits", subInfobit );
        }

        // The topic's version is created after both links are in the map, so the new script always
        // links title and learningUnits.
        version = getInfobitManager().createVersion(
            infobit,
            "" );

        getInfobitManager().createScript(
            version,
            null,
            infobits,
            keywords,
            new HashMap(),
            shortcuts );

        // saveContentAttributes depends on this version being actual before it writes the
        // attributes.
        getInfobitManager().setActualVersion(
            infobit,
            version );
    }

    /**
     * Matches the overload without a creator step for step, except that both createVersion calls
     * also pass creator, so the title and topic versions record it.
     */
    public void saveContent( Topic infobean,
    Infobit infobit, String creator )
        throws InfobitException, InfobitSecurityException
    {
        Map infobits;
        Version version;
        Infobit subInfobit;
        Set keywords;
        Set shortcuts;

        version = null;

        if ( infobit.getActualVersion() != null
            && ( infobit.getActualVersion().getContent()
                instanceof Script ) )
        {
            infobits = new HashMap( ((Script)infobit.getActualVersion()
            .getContent()).getLinks() );

            keywords = ((Keyworded)infobit.getActualVersion().getContent())
                .getKeywords();
            shortcuts = ((Shortcuted)infobit.getActualVersion().getContent())
                .getShortcuts();
        }
        else
        {
            infobits = new HashMap();

            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }

        subInfobit = (Infobit) infobits.get( "title" );
        if ( subInfobit == null )
        {
            subInfobit = getOrCreate( new StringBuffer()
                .append( infobit.getName() )
                .append( "." )
                .append( "title" )
                .toString(), infobit.getAcl() );

            getInfobitManager().setAttribute( subInfobit,
                "type", "caption" );

            infobits.put( "title", subInfobit );
        }

        version = getInfobitManager().createVersion(
            subInfobit,
            "",
            creator );

        if ( infobean.getTitle() != null )
        {
            getInfobitManager().createText(
                version,
                infobean.getTitle(),
                Collections.EMPTY_SET,
                Collections.EMPTY_MAP,
                Collections.EMPTY_SET );
        }

        getInfobitManager().setActualVersion(
            subInfobit,
            version );


        subInfobit = (Infobit) infobits.get( "learningUnits" );
        if ( subInfobit == null )
        {
            subInfobit = getOrCreate( new StringBuffer()
                .append( infobit.getName() )
                .append( "." )
                .append( "learningUnits" )
                .toString(), infobit.getAcl() );

            getInfobitManager().setAttribute( subInfobit,
                "type", "sequence" );

            infobits.put( "learningUnits", subInfobit );
        }

        version = getInfobitManager().createVersion(
            infobit,
            "",
            creator );

        getInfobitManager().createScript(
            version,
            null,
            infobits,
            keywords,
            new HashMap(),
            shortcuts );

        getInfobitManager().setActualVersion(
            infobit,
            version );
    }

}
