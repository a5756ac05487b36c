package com.cyteto.unitracc.branchebook.beans;

import com.cyteto.infobit.data.Infobit;

/**
 * A sample Infobean representing some Infobit
 * 
 */
public class Specification {

	/**
	 * Constant used as Infobit type
	 */
	public static final String TYPE = "branchebook_spec";

	/**
	 * Constant used in Infobit for indexation
	 */
	public static final String INDEXABLE = "true";

	private String _title;

	private String _description;

	private Infobit _document;

	public Infobit getDocument() {
		return _document;
	}

	/**
	 * Always returns the constant "true". There is no setter, so every Specification reports
	 * itself as indexable.
	 */
	public String getIndexable() {
		return INDEXABLE;
	}

	public String getTitle() {
		return _title;
	}

	public String getDescription() {
		return _description;
	}

	public void setDocument( Infobit document ) {
		_document = document;
	}

	public void setTitle( String title ) {
		_title = title;
	}

	public void setDescription( String description ) {
		_description = description;
	}

}
