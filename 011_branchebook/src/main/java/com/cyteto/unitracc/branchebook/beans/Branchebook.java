package com.cyteto.unitracc.branchebook.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder for one branch book entry, filled and persisted by BranchebookFactory. Setters
 * store whatever they get, null included, with no checks or copies.
 */
public class Branchebook {

    /**
     * Written as the "type" attribute of the infobit on every save. getType always returns it and
     * there is no setter, so it is never read back on load.
     */
    public final static String TYPE = "branchebook";
    
    private String _company;
    private String _company2;
    private String _street;
    private String _number;
    private String _zip;
    private String _city;
    private String _phone;
    private String _fax;
    private String _mail;
    private String _webLink;
    /**
     * Returned and stored as the same array object, so a caller's changes to the array show up in
     * the bean.
     */
    private String[] _category;
    private String _text;
    private String _branche;
    private Infobit _image;
    private Infobit _icon;
    /**
     * Starts as an empty list so a bean that never passes through loadContent still returns a
     * non-null list. setImages can replace it with null.
     */
    private List _images = new ArrayList();
    private String _bbType;
    private List _specifications = new ArrayList();
    /**
     * Holds the linked infobit whose content is the specifications sequence, while _specifications
     * holds a copy of that sequence's elements.
     */
    private Infobit _specification;
    /**
     * Unlike the images and specifications lists this one starts out null. It becomes a list only
     * after setReferences, which loadContent always calls with a non-null list.
     */
    private List _references;
    /**
     * Holds the linked infobit whose content is the references sequence, while _references holds a
     * copy of that sequence's elements.
     */
    private Infobit _reference;
    private String _cues;
    private String _specificationsText;
    private String _referencesText;
    private String _accountId;
    /**
     * Kept as text, not a boolean. The default "false" holds only until loadContentAttributes
     * runs, which replaces it with the stored attribute and so with null when that attribute is
     * absent.
     */
    private String _notificationSended = "false";
    private String _language;

    /**
     * Gets the language.
     *
     * @return the language
     */
    public String getLanguage() {
        return _language;
    }

    /**
     * Gets the notificationSended.
     *
     * @return the notificationSended
     */
    public String getNotificationSended() {
        return _notificationSended;
    }

    /**
     * Gets the accountId.
     *
     * @return the accountId
     */
    public String getAccountId() {
        return _accountId;
    }

    /**
     * Gets the specificationsText.
     *
     * @return the specificationsText
     */
    public String getSpecificationsText() {
        return _specificationsText;
    }

    /**
     * Gets the referencesText.
     *
     * @return the referencesText
     */
    public String getReferencesText() {
        return _referencesText;
    }

    /**
     * Gets the cues.
     *
     * @return the cues
     */
    public String getCues() {
        return _cues;
    }

    /**
     * Gets the references.
     *
     * @return the references
     */
    public List getReferences() {
        return _references;
    }

    /**
     * Gets the reference.
     *
     * @return the reference
     */
    public Infobit getReference() {
        return _reference;
    }

    /**
     * Gets the specifications.
     *
     * @return the specifications
     */
    public List getSpecifications() {
        return _specifications;
    }

    /**
     * Gets the specification.
     *
     * @return the specification
     */
    public Infobit getSpecification() {
        return _specification;
    }

    /**
     * Gets the bbType.
     *
     * @return the bbType
     */
    public String getBbType() {
        return _bbType;
    }

    /**
     * Gets the images.
     *
     * @return the images
     */
    public List getImages() {
        // Returns the live list, so edits through it change the bean directly.
        return _images;
    }

    /**
     * Gets the branche.
     *
     * @return the branche
     */
    public String getBranche() {
        return _branche;
    }

    /**
     * Gets the text.
     *
     * @return the text
     */
    public String getText() {
        return _text;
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
     * Gets the image.
     *
     * @return the image
     */
    public Infobit getImage() {
        // loadContent fills this with the infobit linked as "images", the same one whose sequence
        // elements fill the images list.
        return _image;
    }

    /**
     * Gets the icon.
     *
     * @return the icon
     */
    public Infobit getIcon() {
        return _icon;
    }

    /**
     * Gets the company.
     *
     * @return the company
     */
    public String getCompany() {
        return _company;
    }

    /**
     * Gets the company2.
     *
     * @return the company2
     */
    public String getCompany2() {
        return _company2;
    }

    /**
     * Gets the street.
     *
     * @return the street
     */
    public String getStreet() {
        return _street;
    }

    /**
     * Gets the number.
     *
     * @return the number
     */
    public String getNumber() {
        return _number;
    }

    /**
     * Gets the zip.
     *
     * @return the zip
     */
    public String getZip() {
        return _zip;
    }

    /**
     * Gets the city.
     *
     * @return the city
     */
    public String getCity() {
        return _city;
    }

    /**
     * Gets the phone.
     *
     * @return the phone
     */
    public String getPhone() {
        return _phone;
    }

    /**
     * Gets the fax.
     *
     * @return the fax
     */
    public String getFax() {
        return _fax;
    }

    /**
     * Gets the mail.
     *
     * @return the mail
     */
    public String getMail() {
        return _mail;
    }

    /**
     * Gets the webLink.
     *
     * @return the webLink
     */
    public String getWebLink() {
        return _webLink;
    }

    /**
     * Gets the category.
     *
     * @return the category
     */
    public String[] getCategory() {
        return _category;
    }

    /**
     * Sets the language.
     *
     * @param language the language.
     */
    public void setLanguage(String language) {
        this._language = language;
    }

    /**
     * Sets the notificationSended.
     *
     * @param notificationSended the notificationSended.
     */
    public void setNotificationSended(String notificationSended) {
        this._notificationSended = notificationSended;
    }

    /**
     * Sets the accountId.
     *
     * @param accountId the accountId.
     */
    public void setAccountId(String accountId) {
        this._accountId = accountId;
    }

    /**
     * Sets the specificationsText.
     *
     * @param specificationsText the specificationsText.
     */
    public void setSpecificationsText(String specificationsText) {
        this._specificationsText = specificationsText;
    }

    /**
     * Sets the referencesText.
     *
     * @param referencesText the referencesText.
     */
    public void setReferencesText(String referencesText) {
        this._referencesText = referencesText;
    }

    /**
     * Sets the cues.
     *
     * @param cues the cues.
     */
    public void setCues(String cues) {
        this._cues = cues;
    }

    /**
     * Sets the references.
     *
     * @param references the references.
     */
    public void setReferences(List references) {
        this._references = references;
    }

    /**
     * Sets the reference.
     *
     * @param reference the reference.
     */
    public void setReference(Infobit reference) {
        this._reference = reference;
    }

    /**
     * Sets the specifications.
     *
     * @param specifications the specifications.
     */
    public void setSpecifications(List specifications) {
        this._specifications = specifications;
    }

    /**
     * Sets the specification.
     *
     * @param specification the specification.
     */
    public void setSpecification(Infobit specification) {
        this._specification = specification;
    }

    /**
     * Sets the bbType.
     *
     * @param bbType the bbType.
     */
    public void setBbType(String bbType) {
        this._bbType = bbType;
    }

    /**
     * Sets the images.
     *
     * @param images the images.
     */
    public void setImages(List images) {
        this._images = images;
    }

    /**
     * Sets the branche.
     *
     * @param branche the branche.
     */
    public void setBranche(String branche) {
        this._branche = branche;
    }

    /**
     * Sets the text.
     *
     * @param text the text.
     */
    public void setText(String text) {
        this._text = text;
    }

    /**
     * Sets the image.
     *
     * @param image the image.
     */
    public void setImage(Infobit image) {
        this._image = image;
    }

    /**
     * Sets the icon.
     *
     * @param icon the icon.
     */
    public void setIcon(Infobit icon) {
        this._icon = icon;
    }

    /**
     * Sets the company.
     *
     * @param company the company.
     */
    public void setCompany(String company) {
        this._company = company;
    }

    /**
     * Sets the company2.
     *
     * @param company2 the company2.
     */
    public void setCompany2(String company2) {
        this._company2 = company2;
    }

    /**
     * Sets the street.
     *
     * @param street the street.
     */
    public void setStreet(String street) {
        this._street = street;
    }

    /**
     * Sets the number.
     *
     * @param number the number.
     */
    public void setNumber(String number) {
        this._number = number;
    }

    /**
     * Sets the zip.
     *
     * @param zip the zip.
     */
    public void setZip(String zip) {
        this._zip = zip;
    }

    /**
     * Sets the city.
     *
     * @param city the city.
     */
    public void setCity(String city) {
        this._city = city;
    }

    /**
     * Sets the phone.
     *
     * @param phone the phone.
     */
    public void setPhone(String phone) {
        this._phone = phone;
    }

    /**
     * Sets the fax.
     *
     * @param fax the fax.
     */
    public void setFax(String fax) {
        this._fax = fax;
    }

    /**
     * Sets the mail.
     *
     * @param mail the mail.
     */
    public void setMail(String mail) {
        this._mail = mail;
    }

    /**
     * Sets the webLink.
     *
     * @param webLink the webLink.
     */
    public void setWebLink(String webLink) {
        this._webLink = webLink;
    }

    /**
     * Sets the category.
     *
     * @param category the category.
     */
    public void setCategory(String[] category) {
        this._category = category;
    }
}
