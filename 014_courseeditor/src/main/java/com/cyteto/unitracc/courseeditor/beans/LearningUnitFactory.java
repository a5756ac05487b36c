/*
 * Maps a LearningUnit bean to and from a stored infobit whose actual version holds a Script.
 * Loading reads the comments sequence, the title and the description from sub-infobits linked in
 * that script, then eight string attributes from the script content itself. Saving goes the other
 * way: it builds a new script version that keeps the existing links, keywords and shortcuts, gives
 * the title and description sub-infobits fresh versions, and then stores the attributes on the new
 * content. The creator overloads pass an author to every version they create, and saveAsLastUser
 * reuses the author of the current version.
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

public class LearningUnitFactory extends AbstractInfobeanFactory{

    /**
     * TopicFactory passes the same ACL name to its base class, so learning units and topics share
     * one default ACL.
     */
    public static final String DEFAULT_ACL = "course_acl";

    public LearningUnitFactory(
            InfobitManager infobitManager, AclManager aclManager )
    {
        super( infobitManager, aclManager, DEFAULT_ACL );
    }

    /**
     * Type name for learning-unit infobits; TopicFactory returns courseTopic for its own.
     */
    public String getInfobitType()
    {
        return "learningUnit";
    }

    public String getNamePrefix()
    {
        return "LEARNING_UNIT";
    }

    /**
     * Looks the infobit up by name through the manager and hands it to the Infobit overload, which
     * creates a new bean.
     */
    public LearningUnit load( String name )
        throws InfobitException, InfobitSecurityException
    {
        return load( getInfobitManager().getInfobit( name ) );
    }

    public void load( LearningUnit infobean, String name )
        throws InfobitException, InfobitSecurityException
    {
        load( infobean, getInfobitManager().getInfobit( name ) );
    }

    /**
     * Returns a new bean filled by load(bean, infobit). A field keeps the value a fresh
     * LearningUnit has only when the matching load step skips it.
     */
    public LearningUnit load( Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        LearningUnit infobean = new LearningUnit();

        load( infobean, infobit );

        return infobean;
    }

    /**
     * The order of these steps does not matter: each one reads the infobit's actual version itself
     * and writes different bean fields. With no actual version, only the infobit's attribute map
     * is read and every bean field keeps its prior value.
     */
    public void load( LearningUnit infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        loadInfobitAttributes( infobean, infobit );
        loadContent( infobean, infobit );
        loadContentAttributes( infobean, infobit );
    }

    /**
     * Gets the infobit through getOrCreate before saving, so a caller can save by name without
     * fetching the infobit first.
     */
    public void save( LearningUnit infobean, String name )
        throws InfobitException, InfobitSecurityException
    {
        save( infobean, getOrCreate( name ) );
    }

    public void save( LearningUnit infobean, String name, String creator )
        throws InfobitException, InfobitSecurityException
    {
        save( infobean, getOrCreate( name ), creator );
    }

    public void saveAsLastUser( LearningUnit infobean, String name )
        throws InfobitException, InfobitSecurityException
    {
        saveAsLastUser( infobean, getOrCreate( name ) );
    }

    /**
     * Credits the new versions to the author of the current actual version, so an edit made this
     * way keeps the previous author. An infobit with no version yet falls back to the save without
     * a creator.
     */
    public void saveAsLastUser( LearningUnit infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        Version actVersion= infobit.getActualVersion();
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
     * saveContent must run before saveContentAttributes, because the attributes are written onto
     * infobit.getActualVersion().getContent(), which after saveContent is the newly created
     * script. In the reverse order the attributes would land on the old content, and that version
     * then stops being actual. On an infobit with no version yet, the attribute step would meet a
     * null actual version.
     */
    public void save( LearningUnit infobean, Infobit infobit, String creator )
        throws InfobitException, InfobitSecurityException
    {
        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit, creator );
        saveContentAttributes( infobean, infobit );
    }

    /**
     * Runs the same sequence as the creator overload, but the versions are created without an
     * author.
     */
    public void save( LearningUnit infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit );
        saveContentAttributes( infobean, infobit );
    }


    public void loadInfobitAttributes( LearningUnit infobean,
    Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        Map attrs;

        attrs = infobit.getAttributeMap();
    }

    public void saveInfobitAttributes( LearningUnit infobean,
    Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {

    }


    /**
     * Reads the attributes from the actual version's content whatever its type. A key missing from
     * the map gives null, and a value that is not a String fails the cast with a
     * ClassCastException.
     */
    public void loadContentAttributes( LearningUnit infobean,
    Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        Map attrs;

        // Without an actual version the eight fields are left as they were, not cleared.
        if ( infobit.getActualVersion() != null )
        {
            attrs = infobit.getActualVersion().getContent().getAttributeMap();

            infobean.setControlInfobit(
                (String)attrs.get( "controlInfobit" ) );

            infobean.setControlPracticeInfobit(
                (String)attrs.get( "controlPracticeInfobit" ) );

            infobean.setContentInfobit(
                (String)attrs.get( "contentInfobit" ) );

            infobean.setProblem(
                (String)attrs.get( "problem" ) );

            infobean.setTime(
                (String)attrs.get( "time" ) );

            infobean.setMotivation(
                (String)attrs.get( "motivation" ) );

            infobean.setLearningTarget(
                (String)attrs.get( "learningTarget" ) );

            infobean.setInstruction(
                (String)attrs.get( "instruction" ) );

        }
    }

    /**
     * Each call writes to the content of the actual version, so this step needs saveContent to
     * have made the new script actual first. Null bean values are passed to setAttribute
     * unchanged.
     */
    public void saveContentAttributes( LearningUnit infobean,
    Infobit infobit )
        throws InfobitException, InfobitSecurityException
    {
        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(),
            "controlInfobit",
            infobean.getControlInfobit() );

        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(),
            "controlPracticeInfobit",
            infobean.getControlPracticeInfobit() );

        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(),
            "contentInfobit",
            infobean.getContentInfobit() );

        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(),
            "problem",
            infobean.getProblem() );

        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(),
            "time",
            infobean.getTime() );

        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(),
            "motivation",
            infobean.getMotivation() );

        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(),
            "learningTarget",
            infobean.getLearningTarget() );

        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(),
            "instruction",
            infobean.getInstruction() );

    }


    /**
     * Reads only a Script content. Any other content type, or no actual version at all, leaves the
     * comments, title and description fields unchanged.
     */
    public void loadContent( LearningUnit infobean, Infobit infobit )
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
            // The link map keys sub-infobits by role: comments, title and description.
            infobits = script.getLinks();

            subInfobit = null;
            content = null;

            // The comments are copied into a new ArrayList, so editing the bean's list does not
            // touch the collection returned by the Sequence. A missing link, a missing version or
            // non-Sequence content all give an empty list.
            subInfobit = (Infobit)infobits.get( "comments" );
            if ( subInfobit != null
                && subInfobit.getActualVersion() != null
                && ( subInfobit.getActualVersion().getContent()
                    instanceof Sequence ) )
            {
                infobean.setComments( new ArrayList( ((Sequence)subInfobit
                    .getActualVersion().getContent()).getElements() ) );
            }
            else
            {
                infobean.setComments( new ArrayList() );
            }
            // The comments infobit is stored even when it is null or not a Sequence, so callers
            // can see whether the link exists at all.
            subInfobit = (Infobit)infobits.get( "comments" );
            infobean.setCommentsInfobit( subInfobit );

            // The title text comes from the manager's getString on a PrimitiveContent. Any other
            // case sets the title to null instead of keeping an older value.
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

            // The description follows the same rule as the title: the text comes from a
            // PrimitiveContent, otherwise it is null.
            subInfobit = (Infobit)infobits.get( "description" );
            if ( subInfobit != null
                && subInfobit.getActualVersion() != null
                && ( subInfobit.getActualVersion().getContent()
                    instanceof PrimitiveContent ) )
            {
                infobean.setDescription( getInfobitManager().getString(
                    (PrimitiveContent)subInfobit
                    .getActualVersion().getContent() ) );
            }
            else
            {
                infobean.setDescription( null );
            }

        }
    }

    /**
     * Every save adds one version each to the title sub-infobit, the description sub-infobit and
     * the unit, even when nothing changed. The comments sub-infobit is only linked and gets no new
     * version here, so the bean's comments list is not written by this method.
     */
    public void saveContent( LearningUnit infobean, Infobit infobit )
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
            // The links are copied into a new HashMap, so links added below go into the new script
            // and not into the old script's map. The casts require the script content to also
            // implement Keyworded and Shortcuted; otherwise they throw a ClassCastException.
            infobits = new HashMap( ((Script)infobit.getActualVersion()
            .getContent()).getLinks() );

            keywords = ((Keyworded)infobit.getActualVersion().getContent())
                .getKeywords();
            shortcuts = ((Shortcuted)infobit.getActualVersion().getContent())
                .getShortcuts();
        }
        else
        {
            // With no Script to build on, the new script starts with no links, keywords or
            // shortcuts.
            infobits = new HashMap();

            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }

        // A missing sub-infobit is named after the parent, a dot and the role, e.g. a unit named
        // unitA gets unitA.comments. It takes the parent's ACL, and its type attribute is set only
        // on this path, when the link was missing.
        subInfobit = (Infobit) infobits.get( "comments" );
        if ( subInfobit == null )
        {
            subInfobit = getOrCreate( new StringBuffer()
                .append( infobit.getName() )
                .append( "." )
                .append( "comments" )
                .toString(), infobit.getAcl() );

            getInfobitManager().setAttribute( subInfobit,
                "type", "sequence" );

            infobits.put( "comments", subInfobit );
        }

        // The title sub-infobit is typed caption and the description one text, while comments is
        // typed sequence.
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

        // The title always gets a new version, but text is created in it only when the bean's
        // title is non-null. A null title therefore still yields a new actual version with no text
        // created in it.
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


        subInfobit = (Infobit) infobits.get( "description" );
        if ( subInfobit == null )
        {
            subInfobit = getOrCreate( new StringBuffer()
                .append( infobit.getName() )
                .append( "." )
                .append( "description" )
                .toString(), infobit.getAcl() );

            getInfobitManager().setAttribute( subInfobit,
                "type", "text" );

            infobits.put( "description", subInfobit );
        }

        // The description follows the same pattern: a new version every time, with text only for a
        // non-null description.
        version = getInfobitManager().createVersion(
            subInfobit,
            "" );

        if ( infobean.getDescription() != null )
        {
            getInfobitManager().createText(
                version,
                infobean.getDescription(),
                Collections.EMPTY_SET,
                Collections.EMPTY_MAP,
                Collections.EMPTY_SET );
        }

        getInfobitManager().setActualVersion(
            subInfobit,
            version );


        // The unit's own version is created last, once the link map holds all three sub-infobits,
        // so the new script links comments, title and description.
        version = getInfobitManager().createVersion(
            infobit,
            "" );

        // The keywords and shortcuts of the previous script carry over, and the map argument is a
        // fresh empty HashMap on every save.
        getInfobitManager().createScript(
            version,
            null,
            infobits,
            keywords,
            new HashMap(),
            shortcuts );

        // saveContentAttributes relies on this version being actual so that it writes onto the new
        // script.
        getInfobitManager().setActualVersion(
            infobit,
            version );
    }

    /**
     * Takes the same steps as the overload without a creator, except that every createVersion call
     * also receives creator, so all three new versions record it.
     */
    public void saveContent( LearningUnit infobean,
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

        subInfobit = (Infobit) infobits.get( "comments" );
        if ( subInfobit == null )
        {
            subInfobit = getOrCreate( new StringBuffer()
                .append( infobit.getName() )
                .append( "." )
                .append( "comments" )
                .toString(), infobit.getAcl() );

            getInfobitManager().setAttribute( subInfobit,
                "type", "sequence" );

            infobits.put( "comments", subInfobit );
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


        subInfobit = (Infobit) infobits.get( "description" );
        if ( subInfobit == null )
        {
            subInfobit = getOrCreate( new StringBuffer()
                .append( infobit.getName() )
                .append( "." )
                .append( "description" )
                .toString(), infobit.getAcl() );

            getInfobitManager().setAttribute( subInfobit,
                "type", "text" );

            infobits.put( "description", subInfobit );
        }

        version = getInfobitManager().createVersion(
            subInfobit,
            "",
            creator );

        if ( infobean.getDescription() != null )
        {
            getInfobitManager().createText(
                version,
                infobean.getDescription(),
                Collections.EMPTY_SET,
                Collections.EMPTY_MAP,
                Collections.EMPTY_SET );
        }

        getInfobitManager().setActualVersion(
            subInfobit,
            version );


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
