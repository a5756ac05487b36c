/*
 * Holds the names of the article and of the script Infobit being edited; reset sets both back to
 * null.
 */
package com.cyteto.unitracc.article.beans;

public class ArticleEditorState {

	private String _articleName;
	private String _scriptIbit;
	
	public String getScriptIbit() {
		return( _scriptIbit );
	}

	public String getArticleName() {
		return( _articleName );
	}

	public void setScriptIbit( String scriptIbit ) {
		_scriptIbit = scriptIbit;
	}

	public void setArticleName( String articleName ) {
		_articleName = articleName;
	}

	public void reset() {
		setScriptIbit( null );
		setArticleName( null );
	}
}
