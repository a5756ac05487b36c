package com.cyteto.unitracc.user.beans;

/**
 * Bean holding a user's contact, company, account and locale data. All string fields start null
 * except the locale string, which starts empty.
 */
public class UserProfile {
    /**
     * setHistorySize only accepts values below this, so 20 itself can never be set and exists only
     * as the starting value.
     */
    public static final int MAX_HISTORY_SIZE = 20;

    public static final String LOCALE_STRING_DELIMETER = "_";

    /**
     * Starts at the maximum, a value setHistorySize cannot assign.
     */
    private int _historySize = MAX_HISTORY_SIZE;

    private String _email;
    private String _streetAddress;
    private String _postalCode;
    private String _city;
    private String _country;
    private String _salutation;
    private String _title;
    private String _firstname;
    private String _surname;
    private String _fax;
    private String _web;

    private String _phone;
    private String _company1;
    private String _company2;
    private String _packet;
    private String _accountId;
    
    /**
     * Language, country and variant joined by underscores, as in "de_DE". Must not be null,
     * because the locale getters split it.
     */
    private String _localeString = "";

    private boolean _superuser = false;

    public UserProfile() {
    }

    
    /**
     * @return the superuser
     */
    public boolean getSuperuser() {
        return _superuser;
    }

    /**
     * @return the the user's licence account id
     */
    public String getAccountId() {
        return _accountId;
    }

    /**
     * @return the the user's locale sting
     */
    public String getLocaleString() {
        return _localeString;
    }

    /**
     * @return the the user's locale language
     */
    public String getLocaleLanguage() {
        // An empty locale string gives an empty language, not null, because split returns one
        // empty element.
        String retVal = null;
        if (getLocaleArray().length > 0) {
            retVal = getLocaleArray()[0];
        }
        return retVal;
    }

    /**
     * @return the the user's locale country
     */
    public String getLocaleCountry() {
        // Null when the locale string has no underscore. Empty middle parts are kept: "de__X"
        // gives an empty country and the variant "X".
        String retVal = null;
        if (getLocaleArray().length > 1) {
            retVal = getLocaleArray()[1];
        }
        return retVal;
    }

    /**
     * @return the the user's locale variant
     */
    public String getLocaleVariant() {
        // Null for fewer than three parts. Split drops trailing empty parts, so "de_DE_" has no
        // variant.
        String retVal = null;
        if (getLocaleArray().length > 2) {
            retVal = getLocaleArray()[2];
        }
        return retVal;
    }
    

    /**
     * @return the relative Account packet bounded to the current user
     */
    public String getPacket() {
        return _packet;
    }

    /**
     * @return the relative phone bounded to the current user
     */
    public String getPhone() {
        return _phone;
    }

    /**
     * @return the company1 bounded to the current user
     */
    public String getCompany1() {
        return _company1;
    }

    /**
     * @return the company2 bounded to the current user
     */
    public String getCompany2() {
        return _company2;
    }

    /**
     * @return the historySize
     */
    public int getHistorySize() {
        return _historySize;
    }

    /**
     * @return the salutation
     */
    public String getSalutation() {
        return _salutation;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return _title;
    }

    /**
     * @return the firstname
     */
    public String getFirstname() {
        return _firstname;
    }

    /**
     * @return the surname
     */
    public String getSurname() {
        return _surname;
    }

    /**
     * @return the fax
     */
    public String getFax() {
        return _fax;
    }

    /**
     * @return the web address
     */
    public String getWeb() {
        return _web;
    }

    /**
     * @return the streetAddress
     */
    public String getStreetAddress() {
        return _streetAddress;
    }

    /**
     * @return the postalCode
     */
    public String getPostalCode() {
        return _postalCode;
    }

    /**
     * @return the city
     */
    public String getCity() {
        return _city;
    }

    /**
     * @return the country
     */
    public String getCountry() {
        return _country;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return _email;
    }

    /**
     * @param localeString
     *            the locale String to set
     */
    public void setLocaleString(String localeString) {
        this._localeString = localeString;
    }

    /**
     * @param superuser
     *            the superuser to set
     */
    public void setSuperuser(boolean superuser) {
        _superuser = superuser;
    }

    /**
     * @param accountId
     *            the account id to set
     */
    public void setAccountId(String accountId) {
        _accountId = accountId;
    }

    /**
     * @param packet
     *            the Account packet bounded to the current user to set
     */
    public void setPacket(String packet) {
        _packet = packet;
    }

    /**
     * @param phone
     *            the current user's phone address bounded to set
     */
    public void setPhone(String phone) {
        _phone = phone;
    }

    /**
     * @param company1
     *            the company1 bounded to the current user to set
     */
    public void setCompany1(String company1) {
        _company1 = company1;
    }

    /**
     * @param company2
     *            the company2 bounded to the current user to set
     */
    public void setCompany2(String company2) {
        _company2 = company2;
    }

    /**
     * @param historySize
     *            the history size to set
     */
    public void setHistorySize(int historySize) {
        // Values of MAX_HISTORY_SIZE or more are ignored and the previous size stays; zero and
        // negative values are accepted.
        if (historySize < UserProfile.MAX_HISTORY_SIZE)
            _historySize = historySize;
    }

    /**
     * @param salutation
     *            the salutation to set
     */
    public void setSalutation(String salutation) {
        _salutation = salutation;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        _title = title;
    }

    /**
     * @param firstname
     *            the firstname to set
     */
    public void setFirstname(String firstname) {
        _firstname = firstname;
    }

    /**
     * @param surname
     *            the surname to set
     */
    public void setSurname(String surname) {
        _surname = surname;
    }

    /**
     * @param fax
     *            the fax to set
     */
    public void setFax(String fax) {
        _fax = fax;
    }

    /**
     * @param web
     *            the web address to set
     */
    public void setWeb(String web) {
        _web = web;
    }

    /**
     * @param streetAddress
     *            the streetAddress to set
     */
    public void setStreetAddress(String streetAddress) {
        _streetAddress = streetAddress;
    }

    /**
     * @param postalCode
     *            the postalCode to set
     */
    public void setPostalCode(String postalCode) {
        _postalCode = postalCode;
    }

    /**
     * @param city
     *            the city to set
     */
    public void setCity(String city) {
        _city = city;
    }

    /**
     * @param country
     *            the country to set
     */
    public void setCountry(String country) {
        _country = country;
    }

    /**
     * @param email
     *            the email to set
     */
    public void setEmail(String email) {
        _email = email;
    }
    
    /**
     * Split again on every call, so the getters follow the current locale string. The delimiter is
     * a regular expression, and "_" has no special meaning in one.
     */
    private String[] getLocaleArray() {
        return getLocaleString().split(UserProfile.LOCALE_STRING_DELIMETER);
    }

}
