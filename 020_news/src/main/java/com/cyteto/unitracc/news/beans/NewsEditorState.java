/*
 * Holds two strings used while editing a news item: the news name and a script infobit value,
 * which starts as null.
 */
package com.cyteto.unitracc.news.beans;

public class NewsEditorState {
	
    private String _newsName;
	
	private String _scriptIbit = null;
    
    public String getScriptIbit() { return _scriptIbit; }

	public String getNewsName() { return _newsName; }
	
	public void setScriptIbit( String scriptIbit ) { _scriptIbit = scriptIbit; }
	
	public void setNewsName( String newsName ) { _newsName = newsName; }


}
