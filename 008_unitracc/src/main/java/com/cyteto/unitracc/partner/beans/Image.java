package com.cyteto.unitracc.partner.beans;

import com.cyteto.infobit.data.Infobit;

/**
 * Holds one infobit per image size, plus caption, name and layout strings. Every setter takes null
 * without a check.
 */
public class Image {
	
	/**
	 * Fixed type string, returned by getType whatever the fields hold.
	 */
	public static final String TYPE = "picturebundle";
	
	/**
	 * The large version of the image to upload.
	 */
	private Infobit _large;
	
    /**
     * The normal (default) version of the image to upload.
     */
	private Infobit _normal;
	
	
    /**
     * The medium size version (for preview) of the image to upload.
     */
	private Infobit _medium;
	
	
    /**
     * The smallest version (for thumbnails)  of the image to upload.
     */
	private Infobit _small;
	
    /**
     * The caption of the image.
     */
	private String _caption;
	
    /**
     * The name of the image.
     */
	private String _name;
	
    /**
     * The paragraph  to which this image belongs.
     */
	private String _paragraph;

    /**
     * The valign  of this image.
     */
	private String _valign;
	
    /**
     * The align  of this image.
     */
	private String _align;
	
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
    
	/**
	 * Always returns TYPE, independent of the fields set.
	 */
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
    
    public void setLarge(Infobit large) {
        _large = large;
    }
    public void setName(String name) {
        _name = name;
    }
    public void setValign(String valign) {
        _valign = valign;
    }
    public void setAlign(String align) {
        _align = align;
    }
    public void setParagraph(String paragraph) {
        _paragraph= paragraph;
    }    

	public void setCaption(String caption) {
		_caption = caption;
	}
	public void setNormal(Infobit normal) {
		_normal = normal;
	}
	public void setMedium(Infobit medium) {
		_medium = medium;
	}
	public void setSmall(Infobit small) {
		_small = small;
	}
}
