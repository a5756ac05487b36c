/*
 * Carries one calendar entry between the editor and the infobit store as plain getters and setters
 * with no checks, so any field may be null or zero until it is set. CalendarBeanFactory fills and
 * reads the string fields, the document link and the status, account, language and creation
 * attributes. The factory's load and save paths touch neither the int day, month and year parts
 * nor the target group array, which reach the bean only through their setters.
 * getCalendarFromAsLong and getCalendarToAsLong turn those int parts into epoch milliseconds.
 */
package com.cyteto.unitracc.calendar.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.Calendar;

public class CalendarBean {

    /**
     * getType returns this for every instance, and CalendarBeanFactory writes it as the infobit's
     * "type" attribute on every save.
     */
    public final static String TYPE = "calendar";
    /**
     * Held as a string, not a boolean, and getIndexable returns it unchanged for every instance.
     */
    public final static String INDEXABLE = "false";
    public final static String EDIT = "edit";
    public final static String CHECK = "check";
    public final static String PUBLISH = "publish";
    public final static String REJECT = "reject";

    private String _category;
    private String _title;
    private String _dateFrom;
    private String _dateTo;
    private String _location;
    private String _street;
    private String _number;
    private String _zip;
    private String _city;
    private String _degree;
    /**
     * Multi-valued target group. The getter and setter pass the same array reference, so changes
     * to a returned array show in the bean. Only the single-string _targetGroup2 is stored by the
     * factory.
     */
    private String[] _targetGroup;
    private String _targetGroup2;
    private String _company;
    private String _company2;
    private String _contact;
    private String _mail;
    private String _webLink;
    private String _phone;
    private String _fax;
    private String _description;
    private String _info;
    /**
     * Set on load from the script's "document" link, and set to null when that link is absent.
     * Saving keeps or creates the link without reading this field.
     */
    private Infobit _document;

    /**
     * Date parts read by the two AsLong methods. Months follow java.util.Calendar and count from
     * 0, so 0 is January and 11 is December, while days count from 1.
     */
    private int _dayFrom;
    private int _dayTo;
    private int _monthFrom;
    private int _monthTo;
    private int _yearFrom;
    private int _yearTo;

    /**
     * These come from attributes of the infobit itself, not of its current content version.
     */
    private String _creationDate;
    private String _language;
    private String _accountId;
    private String _status;
    private String _partnerlink;
    private String _structurepath;

    public String getStructurepath() {
        return _structurepath;
    }

    public String getPartnerlink() {
        return _partnerlink;
    }

    public String getStatus() {
        return _status;
    }

    public String getAccountId() {
        return _accountId;
    }

    public String getLanguage() {
        return _language;
    }

    public String getCreationDate() {
        return _creationDate;
    }

    public String getIndexable() {
        return INDEXABLE;
    }

    public int getDayFrom() {
        return _dayFrom;
    }

    public int getDayTo() {
        return _dayTo;
    }

    public int getMonthFrom() {
        return _monthFrom;
    }

    public int getMonthTo() {
        return _monthTo;
    }

    public int getYearFrom() {
        return _yearFrom;
    }

    public int getYearTo() {
        return _yearTo;
    }

    public Long getCalendarToAsLong() {
        System.err.println("create To with: " + getDayTo() + getMonthTo() + getYearTo());
        // Calendar.getInstance starts at the current instant in the default time zone. set(year,
        // month, day) changes only those three fields, so the hour, minute, second and millisecond
        // of the call survive, and two calls a second apart give results a second apart. The
        // calendar is lenient, so out-of-range parts roll over: month 12 becomes January of the
        // next year, and day 0 becomes the last day of the previous month.
        Calendar cal = Calendar.getInstance();
        cal.set(getYearTo(), getMonthTo(), getDayTo());
        // Adds one millisecond to the instant built from the To parts.
        return new Long(cal.getTimeInMillis() + 1);
    }

    public Long getCalendarFromAsLong() {
        System.err.println("create From with: " + getDayFrom() + getMonthFrom() + getYearFrom());
        Calendar cal = Calendar.getInstance();
        cal.set(getYearFrom(), getMonthFrom(), getDayFrom());
        // Subtracts one millisecond. A From and a To built from equal parts in the same
        // millisecond therefore differ by two.
        return new Long(cal.getTimeInMillis() - 1);
    }

    public Infobit getDocument() {
        return _document;
    }

    public String getFax() {
        return _fax;
    }

    public String getType() {
        return TYPE;
    }

    public String getCity() {
        return _city;
    }

    public String getCategory() {
        return _category;
    }

    public String getTitle() {
        return _title;
    }

    public String getDateFrom() {
        return _dateFrom;
    }

    public String getDateTo() {
        return _dateTo;
    }

    public String getLocation() {
        return _location;
    }

    public String getStreet() {
        return _street;
    }

    public String getNumber() {
        return _number;
    }

    public String getZip() {
        return _zip;
    }

    public String getDegree() {
        return _degree;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getTargetGroup() {
        return _targetGroup;
    }

    public String getTargetGroup2() {
        return _targetGroup2;
    }

    public String getCompany() {
        return _company;
    }

    public String getCompany2() {
        return _company2;
    }

    public String getContact() {
        return _contact;
    }

    public String getMail() {
        return _mail;
    }

    public String getWebLink() {
        return _webLink;
    }

    public String getPhone() {
        return _phone;
    }

    public String getDescription() {
        return _description;
    }

    public String getInfo() {
        return _info;
    }

    public void setStructurepath(String structurepath) {
        _structurepath = structurepath;
    }

    public void setPartnerlink(String partnerlink) {
        _partnerlink = partnerlink;
    }

    public void setStatus(String status) {
        _status = status;
    }

    public void setAccountId(String accountId) {
        _accountId = accountId;
    }

    public void setLanguage(String language) {
        _language = language;
    }

    public void setCreationDate(String creationDate) {
        _creationDate = creationDate;
    }

    public void setDayFrom(int dayFrom) {
        _dayFrom = dayFrom;
    }

    public void setDayTo(int dayTo) {
        _dayTo = dayTo;
    }

    public void setMonthFrom(int monthFrom) {
        _monthFrom = monthFrom;
    }

    public void setMonthTo(int monthTo) {
        _monthTo = monthTo;
    }

    public void setYearFrom(int yearFrom) {
        _yearFrom = yearFrom;
    }

    public void setYearTo(int yearTo) {
        _yearTo = yearTo;
    }

    public void setDocument(Infobit document) {
        _document = document;
    }

    public void setFax(String fax) {
        _fax = fax;
    }

    public void setCity(String city) {
        _city = city;
    }

    public void setCategory(String category) {
        _category = category;
    }

    public void setTitle(String title) {
        _title = title;
    }

    public void setDateFrom(String dateFrom) {
        _dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        _dateTo = dateTo;
    }

    public void setLocation(String location) {
        _location = location;
    }

    public void setStreet(String street) {
        _street = street;
    }

    public void setNumber(String number) {
        _number = number;
    }

    public void setZip(String zip) {
        _zip = zip;
    }

    public void setDegree(String degree) {
        _degree = degree;
    }

    public void setTargetGroup(String[] targetGroup) {
        _targetGroup = targetGroup;
    }

    public void setTargetGroup2(String targetGroup2) {
        _targetGroup2 = targetGroup2;
    }

    public void setCompany(String company) {
        _company = company;
    }

    public void setCompany2(String company2) {
        _company2 = company2;
    }

    public void setContact(String contact) {
        _contact = contact;
    }

    public void setMail(String mail) {
        _mail = mail;
    }

    public void setWebLink(String webLink) {
        _webLink = webLink;
    }

    public void setPhone(String phone) {
        _phone = phone;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setInfo(String info) {
        _info = info;
    }

}
