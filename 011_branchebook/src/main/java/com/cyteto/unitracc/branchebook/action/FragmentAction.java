package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.action.SequenceAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.branchebook.beans.ImageFactory;
import com.cyteto.unitracc.branchebook.beans.ReferenceFactory;
import com.cyteto.unitracc.branchebook.beans.SpecificationFactory;

import webwork.action.CommandDriven;

/*
 * The FragmentAction creates image, specification and reference infobits
 * and adds them as fragments to the sequence.
 */
public class FragmentAction extends SequenceAction implements CommandDriven

{
  /** holds the ImageFactory which is used by this object*/
 	private ImageFactory _imageFactory;
  /** holds the SpecificationFactory which is used by this object*/
	private SpecificationFactory _specificationFactory;
  /** holds the ReferenceFactory which is used by this object*/
	private ReferenceFactory _referenceFactory;
  
  private String _name;

	/**
	 * Creates a new <code>FragmentAction</code>.
	 */


	public FragmentAction( ImageFactory imageFactory, SpecificationFactory specificationFactory,
	ReferenceFactory referenceFactory )
  {
  	// The superclass works with the image factory's InfobitManager; a null image factory fails
  	// here. The other two factories' managers are not consulted.
  	super( imageFactory.getInfobitManager() );
    setImageFactory( imageFactory );
		setSpecificationFactory( specificationFactory );
		setReferenceFactory( referenceFactory );
  }
  
	/**
	 * Gets the specification factory which is used by this object.
	 */
	public SpecificationFactory getSpecificationFactory()
	{
		return _specificationFactory;
	}

	/**
	 * Gets the referenceFactory which is used by this object.
	 */
	public ReferenceFactory getReferenceFactory()
	{
		return _referenceFactory;
	}
  
  /**
	 * Gets the imageFactory which is used by this object.
	 */
	public ImageFactory getImageFactory()
	{
		return _imageFactory;
	}

  /**
	 * Gets the name which is used by this object.
	 */
	public String getName()
	{
		return _name;
	}
	
	public void setReferenceFactory( ReferenceFactory referenceFactory )
	{
		_referenceFactory = referenceFactory;
	}
	
	public void setSpecificationFactory( SpecificationFactory specificationFactory )
	{
		_specificationFactory = specificationFactory;
	}
  
  public void setName( String name )
	{
		_name = name;
	}
  
  /**
	 * Sets the imageFactory which is used by this object.
	 */
	public void setImageFactory( ImageFactory imageFactory )
	{
		_imageFactory =  imageFactory;
	}

  /**
   * Creates an image infobit and adds it as fragment.
   */
  public void createImage() throws Exception
  {
    // Creates the infobit, makes it the fragment and adds it to the sequence. Errors become action
    // error messages and are not thrown, despite the throws clause. Nothing here removes an
    // infobit that was created before add failed.
    try
		{
      Infobit ibit = getImageFactory().createInfobit();
      // add takes no argument, so it works on the fragment name set here; keep this call first.
      setFragment( ibit.getName() );
      add();
    }
    catch ( Exception ex )
    {
      addErrorMessage("fragment creation failed" + ex);
    }      
  }
  
  /**
   * Same pattern as createImage, for a specification infobit.
   */
  public void createSpecification() throws Exception
  {
    try
		{
      Infobit ibit = getSpecificationFactory().createInfobit();
      setFragment( ibit.getName() );
      add();
		}
		catch ( Exception ex )
    {
      addErrorMessage("specification creation failed" + ex);
    }      
  }
  
  /**
   * Same pattern as createImage, for a reference infobit.
   */
  public void createReference() throws Exception
  {
    try
		{
    	Infobit ibit = getReferenceFactory().createInfobit();
      setFragment( ibit.getName() );
      add();
		}
		catch ( Exception ex )
  	{
      	addErrorMessage("reference creation failed" + ex);
  	}
  }
}
