/*
 * Shared base for the jobmarket create and edit actions. It holds the form state in two shapes: a
 * Jobmarket bean checked by doValidation, and flat text fields checked by doEditValidation. It
 * also keeps the category keywords, an icon-delete flag, and the name and infobit of the entry
 * being worked on. handleUploads creates a new infobit and stores the bean, while editUploads
 * updates an existing one; both set keywords from the categories and either clear the icon or
 * replace it with an uploaded image that scaleImage shrinks and re-encodes. Upload details come
 * from the current WebWork multipart request.
 */
package com.cyteto.unitracc.jobmarket.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.jobmarket.Message;
import com.cyteto.unitracc.jobmarket.MessageTranslator;
import com.cyteto.unitracc.jobmarket.beans.Jobmarket;
import com.cyteto.unitracc.jobmarket.beans.JobmarketFactory;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;

import javax.imageio.ImageIO;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;

public abstract class JobmarketAction extends ActionSupport {


    /**
     * Compared after trim, so isEmpty treats blank and whitespace-only strings as empty.
     */
    public static final String EMPTY = "";

    /**
     * Source of the InfobitManager and of the bean load, save and create operations used by every
     * command.
     */
    private JobmarketFactory _jobmarketFactory;

    /**
     * Starts as a fresh bean so doInput and doValidation can read its fields before anything is
     * loaded or bound.
     */
    private Jobmarket _jobmarket = new Jobmarket();

    /**
     * Infobit name used for every lookup by name; handleUploads sets it from the infobit it
     * creates.
     */
    private String _jobmarketName;

    /**
     * Last infobit set here, by handleUploads for a new entry or by doLoad in the edit action.
     */
    private Infobit _jobmarketInfobit;

    /**
     * Session provider that the upload methods and the subclasses stop and start again after
     * writing.
     */
    private SessionLifecycle _provider;

    /**
     * Categories chosen in the form; they become the keyword set of the infobit's actual version,
     * and may be null.
     */
    private String[] _category;

    /**
     * When true and the entry has an icon, the upload methods clear the icon's actual version
     * instead of taking a new upload.
     */
    private boolean _killIcon;
    
    /**
     * The flat form fields from here on serve the edit path: doEditValidation checks them and
     * EditJobmarketAction copies them onto the bean.
     */
    private String _company;

    private String _company2;

    private String _street;

    private String _zip;

    private String _city;

    private String _phone;

    private String _fax;

    private String _mail;

    private String _web;

    private String _branche;

    private String _description;

    private String _job;

    private String _profile;

    private String _time;

    private String _contract;

    private String _person;

    private String _title;


    /**
     * Both dependencies go through public setters, so they can also be replaced after
     * construction.
     */
    public JobmarketAction(JobmarketFactory jobmarketFactory, SessionLifecycle provider) {

        setJobmarketFactory(jobmarketFactory);
        setProvider(provider);
    }

    
    /**
     * Gets Icon delete option.
     */

    public boolean getKillIcon() {

        return _killIcon;
    }

    /**
     * Gets Company.
     */

    public String getCompany() {

        return _company;
    }
    
    /**
     * Gets Company #2.
     */

    public String getCompany2() {

        return _company2;
    }
    
    /**
     * Gets Street.
     */

    public String getStreet() {

        return _street;
    }
    
    /**
     * Gets ZIP-code.
     */

    public String getZip() {

        return _zip;
    }
    
    /**
     * Gets City.
     */

    public String getCity() {

        return _city;
    }
    
    /**
     * Gets phone number.
     */

    public String getPhone() {

        return _phone;
    }
    
    /**
     * Gets fax number.
     */

    public String getFax() {

        return _fax;
    }
    
    /**
     * Gets E-Mail.
     */

    public String getMail() {

        return _mail;
    }
    
    /**
     * Gets url.
     */

    public String getWeb() {

        return _web;
    }
    
    /**
     * Gets Branche.
     */

    public String getBranche() {

        return _branche;
    }
    
    /**
     * Gets Description.
     */

    public String getDescription() {

        return _description;
    }
    
    /**
     * Gets Job.
     */

    public String getJob() {

        return _job;
    }
    
    /**
     * Gets Profile.
     */

    public String getProfile() {

        return _profile;
    }
    
    /**
     * Gets Time.
     */

    public String getTime() {

        return _time;
    }
    
    /**
     * Gets Contract.
     */

    public String getContract() {

        return _contract;
    }
    
    /**
     * Gets person.
     */

    public String getPerson() {

        return _person;
    }
    
    /**
     * Gets title.
     */

    public String getTitle() {

        return _title;
    }
    
    /**
     * Gets category.
     */

    public String[] getCategory() {

        return _category;
    }

    public SessionLifecycle getProvider() {

        return _provider;
    }

    public JobmarketFactory getJobmarketFactory() {

        return _jobmarketFactory;
    }

    public Jobmarket getJobmarket() {

        return _jobmarket;
    }

    public String getJobmarketName() {

        return _jobmarketName;
    }

    public Infobit getJobmarketInfobit() {

        return _jobmarketInfobit;
    }

    /**
     * Sets Icon delete option.
     */

    public void setKillIcon(boolean killIcon) {

        this._killIcon = killIcon;
    }

    /**
     * Sets company name.
     */

    public void setCompany(String company) {

        this._company = company;
    }

    /**
     * Sets company name #2.
     */

    public void setCompany2(String company2) {

        this._company2 = company2;
    }
    
    /**
     * Sets street.
     */

    public void setStreet(String street) {

        this._street = street;
    }
    
    /**
     * Sets ZIP-code.
     */

    public void setZip(String zip) {

        this._zip = zip;
    }

    
    /**
     * Sets city.
     */

    public void setCity(String city) {

        this._city = city;
    }

    
    /**
     * Sets phone number.
     */

    public void setPhone(String phone) {

        this._phone = phone;
    }
    
    /**
     * Sets fax number.
     */

    public void setFax(String fax) {

        this._fax = fax;
    }
    
    /**
     * Sets Email.
     */

    public void setMail(String mail) {

        this._mail = mail;
    }
    
    /**
     * Sets url.
     */

    public void setWeb(String web) {

        this._web = web;
    }
    
    /**
     * Sets Branche.
     */

    public void setBranche(String branche) {

        this._branche = branche;
    }
    
    /**
     * Sets Description.
     */

    public void setDescription(String description) {

        this._description = description;
    }
    
    /**
     * Sets Job.
     */

    public void setJob(String job) {

        this._job = job;
    }
    
    /**
     * Sets Profile.
     */

    public void setProfile(String profile) {

        this._profile = profile;
    }
    
    /**
     * Sets Time.
     */

    public void setTime(String time) {

        this._time = time;
    }
    
    /**
     * Sets Contract.
     */

    public void setContract(String contract) {

        this._contract = contract;
    }
    
    /**
     * Sets person.
     */

    public void setPerson(String person) {

        this._person = person;
    }
    
    /**
     * Sets title.
     */

    public void setTitle(String title) {

        this._title = title;
    }
    
    /**
     * Sets category.
     */

    public void setCategory(String[] category) {

        this._category = category;
    }
    
    public void setProvider(SessionLifecycle provider) {

        this._provider = provider;
    }

    public void setJobmarketFactory(JobmarketFactory jobmarketFactory) {

        this._jobmarketFactory = jobmarketFactory;
    }

    public void setJobmarket(Jobmarket jobmarket) {

        this._jobmarket = jobmarket;
    }

    public void setJobmarketName(String jobmarketName) {

        this._jobmarketName = jobmarketName;
    }

    public void setJobmarketInfobit(Infobit jobmarketInfobit) {

        this._jobmarketInfobit = jobmarketInfobit;
    }

    // Commands --------------------------------------------------------------------------------------------------------

    /**
     * Supports command driven input.
     */

    public String doInput()
            throws Exception {

        // Validates the current bean right away, so a fresh form with a new bean comes back with
        // every required field already flagged.
        doValidation();
        return INPUT;
    }

    // Validation Stuff ------------------------------------------------------------------------------------------------

    /**
     * Checks user input.
     */

    public void doValidation() {

        // Company, street, zip, city, job, profile and title are required; each blank one gets the
        // translated "required" text under its "jobmarket/..." field key.
        if (isEmpty(getJobmarket().getCompany())) {

            addError("jobmarket/company", MessageTranslator.getString(Message.REQUIRED));
        }
        
        if (isEmpty(getJobmarket().getStreet())) {

            addError("jobmarket/street", MessageTranslator.getString(Message.REQUIRED));
        }
        
        if (isEmpty(getJobmarket().getZip())) {

            addError("jobmarket/zip", MessageTranslator.getString(Message.REQUIRED));
        }
        
        if (isEmpty(getJobmarket().getCity())) {

            addError("jobmarket/city", MessageTranslator.getString(Message.REQUIRED));
        }
        
        // Mail is optional, but a non-empty value needs an '@' somewhere; "info.example.org"
        // fails, "a@b" passes.
        if (!isEmpty(getJobmarket().getMail()) && getJobmarket().getMail().indexOf('@') < 0) {

            addError("jobmarket/mail", MessageTranslator.getString(Message.WRONG_EMAIL));
        }
        
        if (!isEmpty(getJobmarket().getWeb()) && !getJobmarket().getWeb().startsWith("http://")
                && !getJobmarket().getWeb().startsWith("https://")) {

            String web = "http://" + getJobmarket().getWeb();
            getJobmarket().setWeb(web);
        }
        
        if (isEmpty(getJobmarket().getJob())) {

           addError("jobmarket/job", MessageTranslator.getString(Message.REQUIRED));
        }
       
        if (isEmpty(getJobmarket().getProfile())) {

            addError("jobmarket/profile", MessageTranslator.getString(Message.REQUIRED));
        }
        
        if (isEmpty(getJobmarket().getTitle())) {

            addError("jobmarket/title", MessageTranslator.getString(Message.REQUIRED));
        }
        
        if (log.isDebugEnabled()) {

            log.debug("### getHasErrors: " + getHasErrors());
            log.debug("### getErrors: " + getErrors());
            log.debug("### getHasErrorMessages: " + getHasErrorMessages());
        }
    }

    /**
     * Checks user input.
     */

    public void doEditValidation() {

       // Same rules as doValidation, applied to the flat form fields instead of the bean; its web
       // fix goes through setWeb.
       if (isEmpty(getCompany())) {

            addError("jobmarket/company", MessageTranslator.getString(Message.REQUIRED));
        }
        
        if (isEmpty(getStreet())) {

            addError("jobmarket/street", MessageTranslator.getString(Message.REQUIRED));
        }
        
        if (isEmpty(getZip())) {

            addError("jobmarket/zip", MessageTranslator.getString(Message.REQUIRED));
        }
        
        if (isEmpty(getCity())) {

            addError("jobmarket/city", MessageTranslator.getString(Message.REQUIRED));
        }
        
        if (!isEmpty(getMail()) && getMail().indexOf('@') < 0) {

            addError("jobmarket/mail", MessageTranslator.getString(Message.WRONG_EMAIL));
        }
        
        if (!isEmpty(getWeb()) && !getWeb().startsWith("http://") && !getWeb().startsWith("https://")) {

            String web = "http://" + getWeb();
            setWeb(web);
        }
        
        if (isEmpty(getJob())) {

           addError("jobmarket/job", MessageTranslator.getString(Message.REQUIRED));
        }
       
        if (isEmpty(getProfile())) {

            addError("jobmarket/profile", MessageTranslator.getString(Message.REQUIRED));
        }
        
        if (isEmpty(getTitle())) {

            addError("jobmarket/title", MessageTranslator.getString(Message.REQUIRED));
        }
        
        
        if (log.isDebugEnabled()) {

            log.debug("### getHasErrors: " + getHasErrors());
            log.debug("### getErrors: " + getErrors());
            log.debug("### getHasErrorMessages: " + getHasErrorMessages());
        }
    }

    /**
     * 
     * @param value
     * @return true if value is null or blank.
     */

    boolean isEmpty(String value) {

        // Null, "" and "   " all count as empty; a value is non-empty as soon as it has one
        // non-whitespace character.
        return (value == null || EMPTY.equals(value.trim()));
    }

    /**
     * 
     * @return Returns the uploads.contentType.
     */

    String getContentType() {

        // Only the first file name of the multipart request is considered; without a multipart
        // request or without any file the result is null.
        if (haveUpload()) {

            if (ActionContext.getContext()
                             .getMultiPartRequest()
                             .getFileNames()
                             .hasMoreElements()) {

                String fileName = (String) ActionContext.getContext()
                                                        .getMultiPartRequest()
                                                        .getFileNames()
                                                        .nextElement();
                return ActionContext.getContext()
                                    .getMultiPartRequest()
                                    .getContentType(fileName);
            }
        }
        return null;
    }

    InputStream getContentStream()
            throws FileNotFoundException {

        // Assumes a file name exists: callers reach this only after getContentType returned
        // non-null, which needs at least one name; with none, nextElement would throw
        // NoSuchElementException.
        String fileName = (String) ActionContext.getContext()
                                                .getMultiPartRequest()
                                                .getFileNames()
                                                .nextElement();

        File f = ActionContext.getContext()
                              .getMultiPartRequest()
                              .getFile(fileName);

        if (log.isDebugEnabled()) {

            log.debug(" file name: " + fileName);
            log.debug(" file supplied: " + f);
        }
        // Returns null when the request has no stored file for that name; scaleImage then fails to
        // read it and yields no bytes.
        if (f != null) {

            return new FileInputStream(f);
        } else {

            return null;
        }
    }

    /**
     * Handles upload and Jobmarket inspection.
     */

    void handleUploads()
            throws Exception {

        // Order matters: the new infobit is saved and the session restarted before it is fetched
        // again by name, so the keyword and icon changes work on the instance fetched after the
        // restart.
        InfobitManager m = getJobmarketFactory()
                                   .getInfobitManager();
        Infobit ibit = getJobmarketFactory()
                               .createInfobit();
        setJobmarketInfobit(ibit);
        // The generated name is kept so later lookups by name, here and in the create action, find
        // this infobit.
        setJobmarketName(ibit.getName());

        getJobmarketFactory().saveAsLastUser(getJobmarket(), ibit);
        getProvider().stop();
        getProvider().start();

        ibit = m.getInfobit(getJobmarketName());

        // The author of the current version is reused as author of any new icon version below.
        String oldAuthor = ibit.getActualVersion()
                               .getAuthor();
        Jobmarket repository = getJobmarketFactory().load(ibit);

        repository.setCategory(getCategory());
        // A HashSet drops duplicate categories, e.g. {"IT","IT","Sales"} gives two keywords; a
        // null category array gives an empty keyword set.
        HashSet keywords = new HashSet();
        for (int i = 0; getCategory() != null && i < getCategory().length; i++) {

            keywords.add(getCategory()[i]);
        }
        Keyworded keywordedBeeInfobit = (Keyworded) ibit.getActualVersion()
                                                                .getContent();
        m.setKeywords(keywordedBeeInfobit, keywords);

        // Deleting wins over uploading: with the flag set and an icon present, the icon's actual
        // version is set to null and any upload is ignored. If the flag is set but there is no
        // icon, the upload branch runs instead.
        if (getKillIcon() && (repository.getIcon() != null)) {
            m.setActualVersion(repository.getIcon(), null);
        } else {

            if (haveUpload()) {

                // The icon is scaled to fit 60x60 and JPEG-encoded at quality 0.75, and stored as
                // image/jpeg.
                if (getContentType() != null) {

                    InputStream in = getContentStream();
                    try {

                    //scale image (proportionally) to 60X60 and put it to the repository
                    byte[] data = scaleImage(in, 60, 60, (float) 0.75);
                    // A picture that could not be read keeps the previous icon.
                    if (data.length > 0) {
                    // The new version goes on the bean's icon under the earlier author and becomes
                    // visible only once it is made actual below.
                    Version icon = m.createVersion(repository.getIcon(), "", oldAuthor);
                    m.createBinary(
                            icon,
                            data,
                            "image/jpeg",
                            Collections.EMPTY_SET,
                            Collections.EMPTY_MAP);
                    m.setActualVersion(repository.getIcon(), icon);
                    }
                    } finally {
                        // The stream is closed even when scaling or storing throws; the null check
                        // covers getContentStream finding no file.
                        if (in != null) {
                            in.close();
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles upload and Jobmarket inspection.
     */

    void editUploads()
            throws Exception {

        // Unlike handleUploads, this works on the existing infobit named by the form and creates
        // nothing.
        InfobitManager m = getJobmarketFactory()
                                   .getInfobitManager();
        Infobit ibit = m.getInfobit(getJobmarketName());
        String oldAuthor = ibit.getActualVersion()
                               .getAuthor();
        Jobmarket repository = getJobmarketFactory().load(ibit);

        repository.setCategory(getCategory());
        HashSet keywords = new HashSet();
        for (int i = 0; getCategory() != null && i < getCategory().length; i++) {

            keywords.add(getCategory()[i]);
        }
        Keyworded keywordedBeeInfobit = (Keyworded) ibit.getActualVersion()
                                                                .getContent();
        m.setKeywords(keywordedBeeInfobit, keywords);

        // Same icon rules as handleUploads: the delete flag with an existing icon clears it,
        // otherwise a readable upload becomes the new icon version.
        if (getKillIcon() && (repository.getIcon() != null)) {
            m.setActualVersion(repository.getIcon(), null);
        } else {

            if (haveUpload()) {

                if (getContentType() != null) {

                    InputStream in = getContentStream();
                    try {

                    //scale image (proportionally) to 60X60 and put it to the repository
                    byte[] data = scaleImage(in, 60, 60, (float) 0.75);
                    // A picture that could not be read keeps the previous icon.
                    if (data.length > 0) {
                    Version icon = m.createVersion(repository.getIcon(), "", oldAuthor);
                    m.createBinary(
                            icon,
                            data,
                            "image/jpeg",
                            Collections.EMPTY_SET,
                            Collections.EMPTY_MAP);
                    m.setActualVersion(repository.getIcon(), icon);
                    }
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                }
            }
        }

        // The bean, now carrying the categories, is saved as the last user only after keywords and
        // icon are done, then the provider is restarted.
        getJobmarketFactory().saveAsLastUser(repository, ibit);
        getProvider().stop();
        getProvider().start();
    }

    boolean haveUpload() {

        if (log.isDebugEnabled()) {

            log.debug(" have uplaod: " + ActionContext.getContext()
                                                      .getMultiPartRequest());
        }

        // An upload is assumed whenever the request is multipart; getContentType checks whether it
        // actually holds a file.
        return ActionContext.getContext()
                            .getMultiPartRequest() != null;
    }


    /**
     * Scales and encodes an image.
     */

    private byte[] scaleImage(InputStream in, int targetHeight, int targetWidth, float jpgQuality) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {

            // ImageIO.read returns null for data it cannot decode, and then getHeight throws; the
            // catch below turns that into an error message and an empty result.
            BufferedImage bi = ImageIO.read(in);
            int imageHeight = bi.getHeight();
            int imageWidth = bi.getWidth();

            if (log.isDebugEnabled()) {

                log.debug(" Imageheight: " + imageHeight + " Imagewidth: " + imageWidth);
            }

            JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(baos);

            double skalierungsfaktor = 1;

            int neueHoehe = imageHeight;
            int neueBreite = imageWidth;

            // Height is fitted first, then width; images already within bounds keep factor 1 and
            // are never enlarged. E.g. 120 high by 90 wide: factor 0.5 gives 60 by 45, and the
            // width check does nothing.
            if (imageHeight > targetHeight) {

                skalierungsfaktor = (double) targetHeight / imageHeight;
                neueHoehe = targetHeight;
                neueBreite = (int) (imageWidth * skalierungsfaktor);
            }
            // Width is checked against the size after the height step, but the new factor is taken
            // from the original width and replaces the first one; e.g. 90 high by 240 wide first
            // becomes 60 by 160, then factor 60/240 = 0.25 gives 60 wide by 22 high (22.5
            // truncated).
            if (neueBreite > targetWidth) {

                skalierungsfaktor = (double) targetWidth / imageWidth;
                neueBreite = targetWidth;
                neueHoehe = (int) (skalierungsfaktor * imageHeight);

            }

            // TYPE_INT_RGB has no alpha channel, as JPEG requires.
            BufferedImage bufferedImage = new BufferedImage(neueBreite, neueHoehe, BufferedImage.TYPE_INT_RGB);

            Graphics2D g2 = bufferedImage.createGraphics();
            // The original is drawn through a uniform scale by the final factor, so it fills the
            // new canvas, whose sizes were truncated to whole pixels.
            g2.drawImage(bi, AffineTransform.getScaleInstance(skalierungsfaktor, skalierungsfaktor), null);
            JPEGEncodeParam jpegEncodeParam = JPEGCodec.getDefaultJPEGEncodeParam(bufferedImage);

            // jpgQuality is passed straight through; both callers use 0.75.
            jpegEncodeParam.setQuality(jpgQuality, false);
            encoder.setJPEGEncodeParam(jpegEncodeParam);

            encoder.encode(bufferedImage);

            if (log.isDebugEnabled()) {

                log.debug(" Bufferedimageheight: " + bufferedImage.getHeight() + " Bufferedimagewidth: " + bufferedImage.getWidth());
            }

        } catch (Exception e) {

            // The failure becomes an action error; without bytes the caller keeps the previous icon.
            addErrorMessage("exception happened while loading binary content" + e);
            log.error("exception happened while loading binary content" + e);
        }

        // On success this holds the JPEG; if the failure came before encoding it is empty, which
        // the callers treat as no new icon.
        return baos.toByteArray();
    }
}
