package com.cyteto.unitracc.branchebook.beans;

import com.cyteto.infobit.data.Infobit;

/**
 * A sample Infobean representing some Infobit
 * 
 */
public class Reference {

	/**
	 * Constant used as Infobit type
	 */
	public static final String TYPE = "branchebook_ref";

	/**
	 * Constant used in Infobit for indexation
	 */
	public static final String INDEXABLE = "true";

	private String _title;

	private String _description;

	private Infobit _image;

	public String getTitle() {
		return _title;
	}

	public String getDescription() {
		return _description;
	}

	/**
	 * Always the constant "true" because there is no setter. ReferenceFactory writes this value on
	 * every save.
	 */
	public String getIndexable() {
		return INDEXABLE;
	}

	public Infobit getImage() {
		return _image;
	}

	public void setTitle( String title ) {
		_title = title;
	}

	public void setDescription( String description ) {
		_description = description;
	}

	public void setImage( Infobit image ) {
		_image = image;
	}

}
