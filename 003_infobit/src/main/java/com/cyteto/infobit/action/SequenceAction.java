/*
 * Edits an ordered list of fragment infobits stored as the Sequence content of a named infobit.
 * Each command first calls loadSequence, which looks the infobit up by the sequence name and
 * copies its elements into the fragments list. It then changes that list by index, using position
 * (and newPosition for moves). Finally it calls saveSequence to write the list back as a new
 * Sequence on the infobit's version. The do-prefixed commands return SUCCESS or ERROR, while add,
 * remove and unlink return nothing and report only through error messages.
 */
package com.cyteto.infobit.action;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import webwork.action.CommandDriven;

public class SequenceAction extends BaseInfobitAction implements CommandDriven
{

    /**
     * Index of the fragment to act on; the -1 default lies outside every valid index, so a request
     * that never sets it fails the bounds checks.
     */
    private int _position = -1;
    private String _fragment;
    /**
     * Name of the infobit that holds the sequence; loadSequence resolves it through the manager on
     * every command.
     */
    private String _sequence;
    /**
     * Target index for doMove, with the same -1 default as position.
     */
    private int _newPosition = -1;
    /**
     * Working copy of the sequence elements; loadSequence replaces it at the start of each
     * command, so a list bound through setFragments is overwritten before use.
     */
    private List _fragments = new ArrayList();
    /**
     * Set by loadSequence and read by saveSequence, which only logs a warning when it is still
     * null.
     */
    private Infobit _sequenceInfobit;

    public SequenceAction( InfobitManager infobitManager )
    {
        super( infobitManager );
    }

    public Infobit getSequenceInfobit()
    {
        return _sequenceInfobit;
    }

    public List getFragments()
    {
        return _fragments;
    }

    public int getPosition()
    {
        return _position;
    }

    public String getFragment()
    {
        return _fragment;
    }

    public String getSequence()
    {
        return _sequence;
    }

    public int getNewPosition() {
        return _newPosition;
    }

    public void setFragments( List fragments )
    {
        _fragments = fragments;
    }

    public void setNewPosition( int newPosition ) {
        _newPosition = newPosition;
    }

    public void setPosition( int position )
    {
        _position = position;
    }

    public void setFragment( String fragment )
    {
        this._fragment = fragment;
    }

    public void setSequence( String value )
    {
        this._sequence = value;
    }

    /**
     * Loads the list for display only; any failure, including an unknown sequence name, becomes an
     * error message and ERROR.
     */
    public String doLoad()
    {
        try
        {
            loadSequence();
            return SUCCESS;
        }
        catch ( Exception ex )
        {
            addErrorMessage( "error while loading sequence infobit" + ex.getMessage() );
            return ERROR;
        }
    }

    public String doMove() throws Exception
    {
        try
        {
            loadSequence();
            if ( getPosition() < 0 || getPosition() >= getFragments().size() )
            {
                addError( "position", "wrong position specified ( out of bounds ): " + getPosition() );
                return ERROR;
            }
            if ( getNewPosition() < 0 || getNewPosition() >= getFragments().size() )
            {
                addError( "newPosition", "wrong position specified ( out of bounds ): " + getNewPosition() );
                return ERROR;
            }
            if ( getPosition() == getNewPosition() )
            {
              // nothing to move
              return SUCCESS;
            }
            // Removing first shifts later items left, so the item lands at newPosition in the
            // final list: for [A,B,C,D] with position 0 and newPosition 2, remove gives A and
            // [B,C,D], and add(2, A) gives [B,C,A,D].
            getFragments().add( getNewPosition(), getFragments().remove( getPosition() ) );
            saveSequence();
            return SUCCESS;
        }
        catch ( Exception ex )
        {
            log.error("error while loading sequence infobit", ex );
            addErrorMessage( "error while loading sequence infobit" + ex.getMessage() );
            return ERROR;
        }
    }

    public String doAdd() throws Exception
    {
        try
        {
            loadSequence();
            Infobit fragmentInfobit = getInfobitManager().getInfobit( this.getFragment() );
            if ( fragmentInfobit == null )
            {
                addError( "fragment", "wrong fragment specified: " + getFragment() );
                return ERROR;
            }
            // Unlike move and remove, position may equal the size, which appends: with three
            // fragments, position 3 adds the new one at the end.
            if ( getPosition() < 0 || getPosition() > getFragments().size() )
            {
                addError( "position", "wrong position specified ( out of bounds ): " + getPosition() );
                return ERROR;
            }
            getFragments().add( getPosition(), fragmentInfobit );
            saveSequence();
            return SUCCESS;
        }
        catch ( Exception ex )
        {
            addErrorMessage( "adding new fragment:" + ex.getMessage() );
            return ERROR;
        }
    }

    /**
     * Same steps as doAdd but with no result string; an unknown fragment or a bad position records
     * an error and leaves the stored sequence unsaved.
     */
    public void add() throws Exception
    {
        try
        {
            loadSequence();
            Infobit fragmentInfobit = getInfobitManager().getInfobit( this.getFragment() );
            if ( fragmentInfobit == null )
            {
                addError( "fragment", "wrong fragment specified: " + getFragment() );
                return;
            }
            if ( getPosition() < 0 || getPosition() > getFragments().size() )
            {
                addError( "position", "wrong position specified ( out of bounds ): " + getPosition() );
                return;
            }
            getFragments().add( getPosition(), fragmentInfobit );
            saveSequence();
        }
        catch ( Exception ex )
        {
            addErrorMessage( "adding new fragment:" + ex.getMessage() );
        }
    }

    /**
     * Takes the fragment at position out of the sequence, deletes that infobit through the manager
     * and saves; exceptions end in an error message.
     */
    public void remove() throws Exception
    {
        try
        {
            loadSequence();
            if ( getPosition() < 0 || getPosition() >= getFragments().size() )
                addError( "position", "wrong position specified ( out of bounds ): " + getPosition() );
            Infobit fragment = (Infobit)getFragments().remove( getPosition() );
            getInfobitManager().removeInfobit( fragment );
            saveSequence();
        }
        catch ( Exception ex )
        {
            addErrorMessage( "fragment removal failed" + ex.getMessage() );
        }
    }

    public String doRemove() throws Exception
    {
        try
        {
            loadSequence();
            if ( getPosition() < 0 || getPosition() >= getFragments().size() )
            {
                addError( "position", "wrong position specified ( out of bounds ): " + getPosition() );
                return ERROR;
            }

            Infobit fragment = (Infobit)getFragments().remove( getPosition() );
            // The removed infobit is also deleted through the manager, unlike doUnlink, which only
            // takes it out of the list.
            getInfobitManager().removeInfobit( fragment );
            saveSequence();
            return SUCCESS;
        }
        catch ( Exception ex )
        {
            addErrorMessage( "fragment removal failed" + ex.getMessage() );
            return ERROR;
        }
    }

    public String doUnlink( ) throws Exception
    {
        try
        {
            loadSequence();
            if ( getPosition() < 0 || getPosition() >= getFragments().size() )
            {
                addError( "position", "wrong position specified ( out of bounds ): " + getPosition() );
                return ERROR;
            }
            // Only the list entry goes; the fragment infobit itself stays in the manager and can
            // be linked again.
            getFragments().remove( getPosition() );
            saveSequence();
            return SUCCESS;
        }
        catch ( Exception ex )
        {
            addErrorMessage( "fragment removal failed" + ex.getMessage() );
            return ERROR;
        }
    }

    /**
     * Void form of doUnlink; exceptions end in an error message instead of a result string.
     */
    public void unlink( ) throws Exception
    {
        try
        {
            loadSequence();
            if ( getPosition() < 0 || getPosition() >= getFragments().size() )
                addError( "position", "wrong position specified ( out of bounds ): " + getPosition() );
            getFragments().remove( getPosition() );
            saveSequence();
        }
        catch ( Exception ex )
        {
            addErrorMessage( "fragment removal failed" + ex.getMessage() );
        }
    }

    /**
     * Throws IllegalStateException when the name resolves to nothing; when there is no actual
     * version or its content is not a Sequence, the list starts empty, so a later save writes a
     * new Sequence from scratch.
     */
    public void loadSequence() throws InfobitException, InfobitSecurityException
    {
        this._sequenceInfobit = getInfobitManager().getInfobit( this.getSequence() );
        if ( this._sequenceInfobit == null )
            throw new IllegalStateException( "no infobit found under name: " + getSequence() );
        if ( this._sequenceInfobit.getActualVersion() != null
                && this._sequenceInfobit.getActualVersion().getContent() instanceof Sequence )
        {
            Sequence sequence = (Sequence)this._sequenceInfobit.getActualVersion().getContent();
            // The new ArrayList copies the elements, so edits to the fragments list stay local
            // until saveSequence writes them.
            setFragments( new ArrayList( sequence.getElements() ) );
        }
        else
            setFragments( new ArrayList() );
    }

    /**
     * Must follow loadSequence in the same request, since it writes the current fragments list
     * back to the infobit that loadSequence found.
     */
    public void saveSequence() throws InfobitException, InfobitSecurityException
    {
        if ( this._sequenceInfobit == null )
        {
            log.warn( "no infobit found under name: " + getSequence() );
            return;
        }
        InfobitManager manager = getInfobitManager();
        // Empty defaults, kept when the version has no content to take keywords and attributes
        // from.
        Set keywords = Collections.EMPTY_SET;
        Map attributes = Collections.EMPTY_MAP;
        Version version = this._sequenceInfobit.getActualVersion();
        if ( version == null )
        {
            // A version is created when the infobit has none, so the sequence always gets a
            // version to be stored on.
            version = manager.createVersion( this._sequenceInfobit, "" );
        }
        else
        {
            // Otherwise the existing version is detached as the actual one while its content is
            // rebuilt, and attached again at the end.
            manager.setActualVersion( this._sequenceInfobit, null );
        }
        if ( version.getContent() != null )
        {
            Content content = version.getContent();
            if ( content != null )
            {
                // Attributes and, for Keyworded content, keywords are copied from the old content
                // so that the rewritten sequence keeps them.
                attributes = new HashMap( content.getAttributeMap() );
                if ( content instanceof Keyworded )
                    keywords = new HashSet( ( (Keyworded)content ).getKeywords() );
            }
        }
        manager.createSequence( version, getFragments(), keywords, attributes );
        manager.setActualVersion( this._sequenceInfobit, version );
    }
}
