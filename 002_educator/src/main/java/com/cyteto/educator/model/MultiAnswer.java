/*
 * Getter view exposing an id, a value and an answer string.
 */
package com.cyteto.educator.model;

public interface MultiAnswer {

	public Integer getId();
	
    public String getValue();
    
    public String getIdAsString();

    public String getAnswer();

}
