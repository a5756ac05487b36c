package com.cyteto.unitracc.partner.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for partner data.
 */
public class Partner {

    
    /*
     * Static final members --------------------------------------------------
     */
    
    /**
     * The type of infobit represented by this bean.
     */
    public static final String TYPE = "unitracc_partner";
    
    
    /**
     * Whether instances of this bean are indexed.
     */
    public static final String INDEXABLE = "false";
    
    
    
    /*
     * Instance members ------------------------------------------------------
     */

    /**
     * The contents.
     */
    private List contents = new ArrayList();

    /**
     * The infobit holding the contents.
     */
    private Infobit contentInfobit;


    /**
     * The user name.
     */
    private String userName;

    
    /**
     * The creation date.
     */
    private String creationDate;

    /**
     * The current status.
     */
    private String status = "active";

    
    /**
     * The language.
     */
    private String language;

    
    /**
     * The expert status.
     */
    private String isExpert = "false";

    
    /**
     * The subject the partner is an expert for.
     */
    private String expertFor;

    
    /**
     * The infobit holding the descriptions.
     */
    private Infobit descriptionInfobit;


    /**
     * The infobit holding the resumes.
     */
    private Infobit resumeInfobit;


    
    /**
     * Holds the elements of the "descriptions" sequence as loaded by PartnerFactory. It is reset
     * to an empty list when no such sequence is found.
     */
    private List descriptions = new ArrayList();

    
    private List resumes = new ArrayList();

    
    /**
     * The infobit linked as "images". The images list holds the elements of its sequence.
     */
    private Infobit image;

    
    private List images = new ArrayList();

    


    /**
     * @return Returns the image.
     */
    public Infobit getImage() {
        return image;
    }
    
    /**
     * @return the images
     */
    public List getImages() {
        return images;
    }
    
    

    /**
     * @return the descriptions
     */
    public List getDescriptions() {
        return descriptions;
    }

    
    /**
     * @return the resumes
     */
    public List getResumes() {
        return resumes;
    }

    
    
    

    /**
     * @return the descriptionInfobit
     */
    public Infobit getDescriptionInfobit() {
        return descriptionInfobit;
    }

    
    /**
     * @return the resumeInfobit
     */
    public Infobit getResumeInfobit() {
        return resumeInfobit;
    }

    
    /**
     * @return the contentInfobit
     */
    public Infobit getContentInfobit() {
        return contentInfobit;
    }

    /**
     * Unindexable.
     */
    public String getIndexable() {
        // Always the constant, whatever the instance, and a String rather than a boolean.
        return INDEXABLE;
    }

    
    /**
     * @return Returns the type.
     */
    public String getType() {
        // Always TYPE. PartnerFactory writes it as the infobit's "type" attribute.
        return TYPE;
    }

    
   
    /**
     * @return Returns the creationDate.
     */
    public String getCreationDate() {
        return creationDate;
    }

    /**
     * @return Returns the expert status.
     */
    public String getIsExpert() {
        // Kept as a string. It starts as "false" but becomes null on load when the content lacks
        // the attribute.
        return isExpert;
    }

    
    /**
     * @return Returns the expertFor.
     */
    public String getExpertFor() {
        return expertFor;
    }

    
    /**
     * @return Returns the language.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @return the contents
     */
    public List getContents() {
        return contents;
    }

    /**
     * @return Returns the status.
     */
    public String getStatus() {
        // Starts as "active", but loading replaces it with the stored attribute, which is null
        // when absent.
        return status;
    }
    
    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }


    /**
     * @param image The image to set.
     */
    public void setImage( Infobit image ) {
        this.image = image;
    }


    /**
     * @param images the images to set
     */
    public void setImages(List images) {
        // The list is stored as given, not copied. Later changes by the caller show here, and null
        // is kept.
        this.images = images;
    }
    
    
    /**
     * @param descriptions the descriptions to set
     */
    public void setDescriptions(List descriptions) {
        this.descriptions = descriptions;
    }

    
    /**
     * @param resumes the resumes to set
     */
    public void setResumes(List resumes) {
        this.resumes = resumes;
    }


    

    /**
     * @param descriptionInfobit the descriptionInfobit to set
     */
    public void setDescriptionInfobit(Infobit descriptionInfobit) {
        this.descriptionInfobit = descriptionInfobit;
    }

    
    /**
     * @param resumeInfobit the resumeInfobit to set
     */
    public void setResumeInfobit(Infobit resumeInfobit) {
        this.resumeInfobit = resumeInfobit;
    }

    
    /**
     * @param contentInfobit the contentInfobit to set
     */
    public void setContentInfobit(Infobit contentInfobit) {
        this.contentInfobit = contentInfobit;
    }

    
    
    /**
     * @param creationDate The creationDate to set.
     */
    public void setCreationDate( String creationDate ) {
        this.creationDate = creationDate;
    }

   
    /**
     * @param expertFor The expertFor to set.
     */
    public void setExpertFor( String expertFor ) {
        this.expertFor = expertFor;
    }

    /**
     * @param isExpert The expert status to set.
     */
    public void setIsExpert( String isExpert ) {
        this.isExpert = isExpert;
    }

   

    /**
     * @param language The language to set.
     */
    public void setLanguage( String language ) {
        this.language = language;
    }

    
    /**
     * @param contents the contents to set
     */
    public void setContents(List contents) {
        this.contents = contents;
    }

    
    /**
     * @param status The status to set.
     */
    public void setStatus( String status ) {
        this.status = status;
    }
    
    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
}
