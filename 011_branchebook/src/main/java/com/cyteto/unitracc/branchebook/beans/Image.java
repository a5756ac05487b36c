package com.cyteto.unitracc.branchebook.beans;

import com.cyteto.infobit.data.Infobit;

/**
 * Plain holder for a picture bundle: four sized variants as infobits plus caption, name and layout
 * strings. Setters store values as given, null included, with no checks.
 */
public class Image {

    /**
     * Returned by getType, which has no setter, so every Image reports this type.
     */
    public final static String TYPE = "picturebundle";
    
    private Infobit _normal;
    private Infobit _medium;
    private Infobit _small;
    private Infobit _large;
    private String _caption;
    private String _name;
    /**
     * valign, align and paragraph are free strings, and nothing here limits them to particular
     * values.
     */
    private String _valign;
    private String _align;
    private String _paragraph;
    
    /**
     * Gets the large.
     *
     * @return the large
     */
    public Infobit getLarge() {
        return _large;
    }
    
    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return _name;
    }
    
    /**
     * Gets the valign.
     *
     * @return the valign
     */
    public String getValign() {
        return _valign;
    }
    
    /**
     * Gets the align.
     *
     * @return the align
     */
    public String getAlign() {
        return _align;
    }
    
    /**
     * Gets the paragraph.
     *
     * @return the paragraph
     */
    public String getParagraph() {
        return _paragraph;
    }
    
    /**
     * Gets the type.
     *
     * @return the type
     */
    public String getType() {
        return TYPE;
    }
    
    /**
     * Gets the caption.
     *
     * @return the caption
     */
    public String getCaption() {
        return _caption;
    }
    
    /**
     * Gets the normal.
     *
     * @return the normal
     */
    public Infobit getNormal() {
        return _normal;
    }
    
    /**
     * Gets the medium.
     *
     * @return the medium
     */
    public Infobit getMedium() {
        return _medium;
    }
    
    /**
     * Gets the small.
     *
     * @return the small
     */
    public Infobit getSmall() {
        return _small;
    }
    
    /**
     * Sets the large.
     *
     * @param large the large.
     */
    public void setLarge(Infobit large) {
        this._large = large;
    }
    
    /**
     * Sets the name.
     *
     * @param name the name.
     */
    public void setName(String name) {
        this._name = name;
    }
    
    /**
     * Sets the valign.
     *
     * @param valign the valign.
     */
    public void setValign(String valign) {
        this._valign = valign;
    }
    
    /**
     * Sets the align.
     *
     * @param align the align.
     */
    public void setAlign(String align) {
        this._align = align;
    }
    
    /**
     * Sets the paragraph.
     *
     * @param paragraph the paragraph.
     */
    public void setParagraph(String paragraph) {
        this._paragraph = paragraph;
    }
    
    /**
     * Sets the caption.
     *
     * @param caption the caption.
     */
    public void setCaption(String caption) {
        this._caption = caption;
    }
    
    /**
     * Sets the normal.
     *
     * @param normal the normal.
     */
    public void setNormal(Infobit normal) {
        this._normal = normal;
    }
    
    /**
     * Sets the medium.
     *
     * @param medium the medium.
     */
    public void setMedium(Infobit medium) {
        this._medium = medium;
    }
    
    /**
     * Sets the small.
     *
     * @param small the small.
     */
    public void setSmall(Infobit small) {
        this._small = small;
    }
}
