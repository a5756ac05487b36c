/*
 * Extends the inherited SequenceAction, built on the learning step factory's InfobitManager, with
 * operations that insert into whichever sequence and position the caller set beforehand. It can
 * insert a new learning step infobit, an existing content infobit, or a replacement for the
 * current fragment. Each operation catches its exceptions and records them as error messages on
 * this action instead of throwing, so callers such as CreateLearningstepAction keep running after
 * a failure.
 */
package com.cyteto.unitracc.presentation.action;

import com.cyteto.infobit.action.SequenceAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.presentation.beans.LearningstepFactory;

import webwork.action.CommandDriven;

/**
 * Used for preparing a presentation.  
 */
public class FragmentAction extends SequenceAction
	implements CommandDriven {

	private String _name;
	
	private LearningstepFactory _learningstepFactory ;
	
	public FragmentAction( 
		LearningstepFactory learningstepFactory ) {
	
		// The superclass receives the same InfobitManager object the factory uses, so sequence
		// operations and infobit creation go through one manager.
		super( learningstepFactory.getInfobitManager() );
		
		setLearningstepFactory( learningstepFactory );
	}

	public LearningstepFactory getLearningstepFactory() {
		return _learningstepFactory;
	}

	public String getName() {
		return _name;
	}

	public void setLearningstepFactory( 
		LearningstepFactory learningstepFactory ) {
		
		_learningstepFactory = learningstepFactory;
	}

	public void setName( String name ) {
		_name = name;
	}
	
	public void createLearningstep() 
		throws Exception {

		try {
			// The factory creates a fresh infobit; its name becomes the fragment that add()
			// inserts, and it stays readable through getFragment() for the caller.
			Infobit ibit = getLearningstepFactory().createInfobit();
			setFragment( ibit.getName() );
			add();
		}
		catch ( Exception ex ) {
			addErrorMessage( "learningstep creation failed" + ex );
		}
	}
		
	public void createPresentationPage( String contentIbit ) 
		throws Exception {

		try {
			// The content infobit is linked by the name given; no new infobit is created.
			setFragment( contentIbit );
			add();
		}
		catch ( Exception ex ) {
			addErrorMessage( "learningstep creation failed" + ex );
		}
	}
    
    public void editPresentationPage( String contentIbit ) 
        throws Exception {

        try {
            // unlink() runs before setFragment, so the new content name is set only after the
            // removal. The page itself is shared content and stays.
            unlink();
            setFragment( contentIbit );
            add();
        }
        catch ( Exception ex ) {
            addErrorMessage( "learningstep creation failed" + ex );
        }
    }
	
	public void removeLearningstep() 
		throws Exception {

		try {
			remove();
		}
		catch ( Exception ex ) {
			addErrorMessage( "learning unit removing failed" + ex );
		}
	}
	
}
