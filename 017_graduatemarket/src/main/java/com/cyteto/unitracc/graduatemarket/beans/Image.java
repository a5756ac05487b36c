/*
 * Holds one picture bundle as a mutable bean: four infobit references named large, normal, medium
 * and small, plus caption, name and alignment strings. It has no logic, and getType always returns
 * the fixed constant, whatever the fields hold.
 */
package com.cyteto.unitracc.graduatemarket.beans;

import com.cyteto.infobit.data.Infobit;

public class Image {

	/**
	 * A fixed type string returned by getType; no setter changes it.
	 */
	public final static String TYPE = "picturebundle";
	
	private Infobit _large;
	private Infobit _normal;
	private Infobit _medium;
	private Infobit _small;
	private String _caption;
	private String _name;
    /**
     * Vertical and horizontal alignment are free strings, and nothing here checks their values.
     */
    private String _valign;
	private String _align;
	private String _paragraph;

	
	
	public Infobit getLarge() {
		
		return _large;
		
	}
	
	public String getName() {
		
		return _name;
		
	}

    public String getValign() {

        return _valign;

    }

	public String getAlign() {
		
		return _align;
		
	}
	
	
	public String getParagraph() {
		
		return _paragraph;
		
	}
	
	
	public String getType() {
		
		return TYPE;
		
	}
	
	
	public String getCaption() {
		
		return _caption;
		
	}
	
	
	public Infobit getNormal() {
		
		return _normal;
		
	}

	
	public Infobit getMedium() {
		
		return _medium;
		
	}
	
	
	public Infobit getSmall() {
		
		return _small;
		
	}
	
	
	public void setLarge(Infobit i) {
		
		_large = i;
		
	}
	
	
	public void setName(String s) {
		
		_name = s;
		
	}

    public void setValign(String s) {

        _valign = s;

    }
	
	public void setAlign(String s) {
		
		_align = s;
		
	}
	
	
	public void setParagraph(String s) {
		
		_paragraph = s;
		
	}
	
	
	public void setCaption(String s) {
		
		_caption = s;
		
	}

	
	
	public void setNormal(Infobit i) {
		
		_normal = i;
		
	}
	
	
	public void setMedium(Infobit i) {
		
		_medium = i;
		
	}
	
	
	public void setSmall(Infobit i) {
		
		_small = i;
		
	}
}
