/*
 * A WebWork action base that collects a directory entry's form fields and file uploads, validates
 * them, and stores them as infobits through the branchebook and image factories. doValidation
 * checks the nested Branchebook bean on create, and doEditValidation checks the flat edit fields.
 * Both record field errors and prefix a scheme onto web links. createUpload, editBranchebook and
 * editUpload then persist the data, with FragmentAction creating or removing the image bundle.
 * handleUploads must run before any binary is written, because it fills the shared byte-array
 * fields that createImage and editUpload read. Every upload is read from the multipart request
 * held by the static ActionContext.
 */
package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.branchebook.MessageTranslator;
import com.cyteto.unitracc.branchebook.beans.Branchebook;
import com.cyteto.unitracc.branchebook.beans.BranchebookFactory;
import com.cyteto.unitracc.branchebook.beans.Image;
import com.cyteto.unitracc.branchebook.beans.ImageFactory;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import javax.imageio.ImageIO;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;

/**
 * Abstract base that holds one request's form state in fields, each exposed as a property through
 * a getter and setter pair. Subclasses decide which of the create or edit flows run.
 */
public abstract class BranchebookAction extends ActionSupport{
    /**
     * isEmpty compares trimmed values against this, so a value of only spaces counts as empty.
     */
    public static final String EMPTY = "";
    /**
     * Upper bound on the trimmed cue text length, enforced by both validation methods.
     */
    public static final int MAX_CUES = 250;
    public static final int MAX_CATEGORY_BASIC = 3;
    public static final int MAX_CATEGORY_STANDARD = 10;
    /**
     * Upper bound on the trimmed free text, checked only in doEditValidation.
     */
    public static final int MAX_TEXT = 2500;

    /**
     * These link names are the multipart field names given to haveUpload, getContentType and
     * getContentStream.
     */
    public static final String DOCUMENT_LINK = "document";
    public static final String IMAGE_LINK = "image";
    public static final String ICON_LINK = "icon";
    public static final String ICON_REFERENCE_LINK = "iconReference";

    private BranchebookFactory _branchebookFactory;
    /**
     * Starts as an empty bean, so doValidation can read its fields without a null check.
     * createUpload saves it as the first content of the new infobit.
     */
    private Branchebook _branchebook = new Branchebook();
    private String _branchebookName;
    /**
     * Set by createUpload to the freshly created infobit, alongside its name in _branchebookName.
     */
    private Infobit _branchebookInfobit;

    private String _imageCaption;
    private String _align;
    private String _valign;
    /**
     * Scaled JPEG renditions of an uploaded image, filled together by handleUploads. The base
     * sizes are 120x180 (normal), 240x360 (medium), 60x90 (small) and 560x720 (large).
     */
    private byte[] _normalData;
    private byte[] _mediumData;
    private byte[] _smallData;
    private byte[] _largeData;
    /**
     * Open stream over an uploaded document, set by handleUploads only when the content type is
     * PDF, Word or Excel.
     */
    private InputStream _document;
    /**
     * Icon upload scaled to base 60x60. The icon reference below uses base 100x100.
     */
    private byte[] _icon;
    private byte[] _iconReference;
    private ImageFactory _imageFactory;
    private SessionLifecycle _provider;
    private String _imageName;
    private String[] _category;
    private Image _image;
    /**
     * killImage and killIcon make editUpload remove the image or icon instead of updating it.
     */
    private boolean _killImage, _killIcon, _killDocument;
    private String _company;
    private String _company2;
    private String _street;
    private String _zip;

    private String _city;
    private String _phone;
    private String _fax;
    private String _mail;
    private String _webLink;
    private String _text;
    private String _branche;
    /**
     * Used through setSequence and setPosition(0), followed by createImage or remove, to manage
     * the image bundle that belongs to an entry.
     */
    private FragmentAction _fragmentAction;
    /**
     * Written by editBranchebook as the bbType attribute of the entry infobit.
     */
    private String _bbType;
    private String _cues;
    private String _language;

    /**
     * All four collaborators are injected here and kept through their setters. The factories
     * provide the InfobitManager that the persistence methods use.
     */
    public BranchebookAction(
            BranchebookFactory branchebookFactory,
            ImageFactory imageFactory,
            SessionLifecycle sessionLifecycle,
            FragmentAction fragmentAction) {
        setBranchebookFactory(branchebookFactory);
        setImageFactory(imageFactory);
        setProvider(sessionLifecycle);
        setFragmentAction(fragmentAction);
    }

    public String getLanguage() {
        return _language;
    }

    public byte[] getIconReference() {
        return _iconReference;
    }

    public String getCues() {
        return _cues;
    }

    public String getBbType() {
        return _bbType;
    }

    public byte[] getLargeData() {
        return _largeData;
    }

    public FragmentAction getFragmentAction() {
        return _fragmentAction;
    }

    public String getCompany() {
        return _company;
    }

    public String getCompany2() {
        return _company2;
    }

    public String getStreet() {
        return _street;
    }

    public String getZip() {
        return _zip;
    }

    public String getCity() {
        return _city;
    }

    public String getPhone() {
        return _phone;
    }

    public String getFax() {
        return _fax;
    }

    public String getMail() {
        return _mail;
    }

    public String getWebLink() {
        return _webLink;
    }

    public String getText() {
        return _text;
    }

    public String getBranche() {
        return _branche;
    }

    public boolean getKillImage() {
        return _killImage;
    }

    public boolean getKillIcon() {
        return _killIcon;
    }

    public boolean getKillDocument() {
        return _killDocument;
    }

    public Image getImage() {
        return _image;
    }

    public String[] getCategory() {
        return _category;
    }

    public String getImageName() {
        return _imageName;
    }

    public ImageFactory getImageFactory() {
        return _imageFactory;
    }

    public SessionLifecycle getProvider() {
        return _provider;
    }

    public String getImageCaption() {
        return _imageCaption;
    }

    public String getAlign() {
        return _align;
    }

    public String getValign() {
        return _valign;
    }

    public byte[] getNormalData() {
        return _normalData;
    }

    public byte[] getMediumData() {
        return _mediumData;
    }

    public byte[] getSmallData() {
        return _smallData;
    }

    public InputStream getDocument() {
        return _document;
    }

    public byte[] getIcon() {
        return _icon;
    }

    public BranchebookFactory getBranchebookFactory() {
        return _branchebookFactory;
    }

    public Branchebook getBranchebook() {
        return _branchebook;
    }

    public String getBranchebookName() {
        return _branchebookName;
    }

    public Infobit getBranchebookInfobit() {
        return _branchebookInfobit;
    }

    public void setLanguage(String language) {
        _language = language;
    }

    public void setIconReference(byte[] iconReference) {
        _iconReference = iconReference;
    }

    public void setCues(String cues) {
        _cues = cues;
    }

    public void setBbType(String bbType) {
        _bbType = bbType;
    }

    public void setLargeData(byte[] largeData) {
        _largeData = largeData;
    }

    public void setFragmentAction(FragmentAction fragmentAction) {
        _fragmentAction = fragmentAction;
    }

    public void setCompany(String company) {
        _company = company;
    }

    public void setCompany2(String company2) {
        _company2 = company2;
    }

    public void setStreet(String street) {
        _street = street;
    }

    public void setZip(String zip) {
        _zip = zip;
    }

    public void setCity(String city) {
        _city = city;
    }

    public void setPhone(String phone) {
        _phone = phone;
    }

    public void setFax(String fax) {
        _fax = fax;
    }

    public void setMail(String mail) {
        _mail = mail;
    }

    public void setWebLink(String webLink) {
        _webLink = webLink;
    }

    public void setText(String text) {
        _text = text;
    }

    public void setBranche(String branche) {
        _branche = branche;
    }

    public void setKillImage(boolean killImage) {
        _killImage = killImage;
    }

    public void setKillIcon(boolean killIcon) {
        _killIcon = killIcon;
    }

    public void setKillDocument(boolean killDocument) {
        _killDocument = killDocument;
    }

    public void setImage(Image image) {
        _image = image;
    }

    public void setCategory(String[] category) {
        _category = category;
    }

    public void setImageName(String imageName) {
        _imageName = imageName;
    }

    public void setImageFactory(ImageFactory imageFactory) {
        _imageFactory = imageFactory;
    }

    public void setProvider(SessionLifecycle provider) {
        _provider = provider;
    }

    public void setImageCaption(String imageCaption) {
        _imageCaption = imageCaption;
    }

    public void setAlign(String align) {
        _align = align;
    }

    public void setValign(String valign) {
        _valign = valign;
    }

    public void setNormalData(byte[] normalData) {
        _normalData = normalData;
    }

    public void setMediumData(byte[] mediumData) {
        _mediumData = mediumData;
    }

    public void setSmallData(byte[] smallData) {
        _smallData = smallData;
    }

    public void setDocument(InputStream document) {
        _document = document;
    }

    public void setIcon(byte[] icon) {
        _icon = icon;
    }

    public void setBranchebookFactory(BranchebookFactory branchebookFactory) {
        _branchebookFactory = branchebookFactory;
    }

    public void setBranchebook(Branchebook branchebook) {
        _branchebook = branchebook;
    }

    public void setBranchebookName(String branchebookName) {
        _branchebookName = branchebookName;
    }

    public void setBranchebookInfobit(Infobit branchebookInfobit) {
        _branchebookInfobit = branchebookInfobit;
    }

    public void doValidation() {
        if (log.isDebugEnabled()) log.debug("### validate : " + getBranchebook().getCompany());

        if (isEmpty(getBranchebook().getCompany())) {
            addError("branchebook/company",
                     MessageTranslator.getString("required"));
        }

        if (isEmpty(getBranchebook().getStreet())) {
            addError("branchebook/street",
                     MessageTranslator.getString("required"));
        }

        if (isEmpty(getBranchebook().getZip())) {
            addError("branchebook/zip",
                     MessageTranslator.getString("required"));
        }

        if (isEmpty(getBranchebook().getCity())) {
            addError("branchebook/city",
                     MessageTranslator.getString("required"));
        }

        // The mail check only requires an '@' somewhere, so an empty mail passes while "name.host"
        // is rejected.
        if (!isEmpty(getBranchebook().getMail()) &&
            (getBranchebook().getMail().indexOf('@') < 0)) {
            addError("branchebook/mail",
                     MessageTranslator.getString("wrong_email"));
        }

        if ((!isEmpty(getBranchebook().getWebLink())) &&
            !getBranchebook().getWebLink().startsWith("http://") &&
            !getBranchebook().getWebLink().startsWith("https://")) {
            String webLink = "http://" + getBranchebook().getWebLink();
            getBranchebook().setWebLink(webLink);
        }

        // The length is measured after trimming, so 251 visible characters fail and 250 pass.
        if (!isEmpty(getBranchebook().getCues()) &&
            (getBranchebook().getCues().trim().length() > MAX_CUES)) {
            addError("branchebook/cues",
                     MessageTranslator.getString("too_long",
                                                 new Object[] { new Integer(MAX_CUES) }));
        }

        // Categories come from the action's own field, not the bean, because editBranchebook and
        // createUpload both iterate that array and need it non-null.
        if ((getCategory() == null) || (getCategory().length == 0)) {
            addError("category", MessageTranslator.getString("required"));
        }

        // Adds content-type errors for any upload fields present in the request.
        validateUpload();
        log.debug("Errors" + getErrors());
        log.debug("Error Messages" + getErrorMessages());
    }

    /**
     * Validation for the edit flow, which runs the same rules as doValidation against the action's
     * flat fields. It adds a MAX_TEXT limit on the free text, and any scheme correction is written
     * back through setWebLink.
     */
    public void doEditValidation() {
        if (isEmpty(getCompany())) {
            addError("branchebook/company",
                     MessageTranslator.getString("required"));
        }

        if (isEmpty(getStreet())) {
            addError("branchebook/street",
                     MessageTranslator.getString("required"));
        }

        if (isEmpty(getZip())) {
            addError("branchebook/zip",
                     MessageTranslator.getString("required"));
        }

        if (isEmpty(getCity())) {
            addError("branchebook/city",
                     MessageTranslator.getString("required"));
        }

        if (!isEmpty(getMail()) && (getMail().indexOf('@') < 0)) {
            addError("branchebook/mail",
                     MessageTranslator.getString("wrong_email"));
        }

        // Null text passes, and only the trimmed length counts against MAX_TEXT.
        if ((getText() != null) && (getText().trim().length() > MAX_TEXT)) {
            addError("branchebook/text",
                     MessageTranslator.getString("too_long",
                                                 new Object[] { new Integer(MAX_TEXT) }));
        }

        if ((!isEmpty(getWebLink())) && !getWebLink().startsWith("http://") &&
            !getWebLink().startsWith("https://")) {
            String webLink = "http://" + getWebLink();
            setWebLink(webLink);
        }

        if (!isEmpty(getCues()) && (getCues().trim().length() > MAX_CUES)) {
            addError("branchebook/cues",
                     MessageTranslator.getString("too_long",
                                                 new Object[] { new Integer(MAX_CUES) }));
        }

        if ((getCategory() == null) || (getCategory().length == 0)) {
            addError("category", MessageTranslator.getString("required"));
        }

        validateUpload();
        log.debug("Errors" + getErrors());
        log.debug("Error Messages" + getErrorMessages());
    }

    /**
     * Reloads an existing entry by its name and saves it again unchanged through saveAsLastUser.
     * It then stamps a date attribute holding the current epoch milliseconds as a decimal string.
     */
    public void createBranchebook() throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("create branchebook  : " + getBranchebookName());
        }

        InfobitManager manager = getBranchebookFactory().getInfobitManager();
        Infobit ibit = manager.getInfobit(getBranchebookName());

        if (log.isDebugEnabled()) {
            log.debug("branchebook infobit : " + ibit);
        }

        Branchebook book = getBranchebookFactory().load(ibit);
        getBranchebookFactory().saveAsLastUser(book, ibit);
        manager.setAttribute(ibit, "date", "" + new Date().getTime());
    }

    /**
     * Copies every flat edit field into the stored bean and saves it. It then stamps the date and
     * bbType attributes and rebuilds the keyword set from the categories. String concatenation
     * turns a null bbType into the text "null".
     */
    public void editBranchebook() throws Exception {
        InfobitManager manager = getBranchebookFactory().getInfobitManager();

        Infobit brancheIbit = manager.getInfobit(getBranchebookName());
        Branchebook book = getBranchebookFactory().load(brancheIbit);

        book.setCategory(getCategory());
        book.setBranche(getBranche());
        book.setText(getText());
        book.setCompany(getCompany());
        book.setCompany2(getCompany2());
        book.setStreet(getStreet());
        book.setZip(getZip());
        book.setCity(getCity());
        book.setPhone(getPhone());
        book.setFax(getFax());
        book.setMail(getMail());
        book.setWebLink(getWebLink());
        book.setCues(getCues());
        book.setLanguage(getLanguage());

        getBranchebookFactory().saveAsLastUser(book, brancheIbit);
        manager.setAttribute(brancheIbit, "date", "" + new Date().getTime());

        manager.setAttribute(brancheIbit, "bbType", "" + getBbType());

        // Keywords are derived from the categories. An entry containing commas is split, and each
        // piece is trimmed. An entry without commas is added as it is, untrimmed. For example,
        // {"A, B", "C", "A"} gives {"A", "B", "C"}, because the HashSet drops duplicates. The
        // category array must be non-null, which the validation methods enforce.
        HashSet keywords = new HashSet();

        for (int i = 0; i < getCategory().length; i++) {
            String cat = getCategory()[i];

            if (cat.indexOf(",") != -1) {
                String[] cats = cat.split(",");

                for (int j = 0; j < cats.length; j++) {
                    keywords.add(cats[j].trim());
                }
            } else {
                keywords.add(getCategory()[i]);
            }
        }

        // The keywords attach to the content of the entry's actual version, which is assumed to
        // implement Keyworded. Any other content type fails the cast.
        Keyworded keyworded = (Keyworded) brancheIbit.getActualVersion()
                                                     .getContent();
        manager.setKeywords(keyworded, keywords);
    }

    /**
     * Creates a new entry from the nested bean, then attaches categories, keywords, an image
     * bundle and an optional icon to it. The order matters. The entry must be saved and reloaded
     * before its image name exists, and handleUploads must run before createImage and the icon
     * write read the byte arrays.
     */
    public void createUpload() throws Exception {
        InfobitManager manager = getImageFactory().getInfobitManager();

        // The new infobit's name becomes the key that every later lookup in this request uses.
        Infobit brancheIbit = getBranchebookFactory().createInfobit();
        setBranchebookName(brancheIbit.getName());
        setBranchebookInfobit(brancheIbit);
        getBranchebookFactory().saveAsLastUser(getBranchebook(), brancheIbit);
        // The session lifecycle is stopped and started between the first save and the reload
        // below, so the reload runs in a new session.
        getProvider().stop();
        getProvider().start();

        // The entry is fetched again by name and loaded into a fresh bean, whose image and icon
        // references are used below.
        Infobit brancheIb = manager.getInfobit(getBranchebookName());
        Branchebook book = getBranchebookFactory().load(brancheIb);

        book.setCategory(getCategory());

        HashSet keywords = new HashSet();

        for (int i = 0; i < getCategory().length; i++) {
            String cat = getCategory()[i];

            if (cat.indexOf(",") != -1) {
                String[] cats = cat.split(",");

                for (int j = 0; j < cats.length; j++) {
                    keywords.add(cats[j].trim());
                }
            } else {
                keywords.add(getCategory()[i]);
            }
        }

        Keyworded keyworded = (Keyworded) brancheIb.getActualVersion()
                                                   .getContent();
        manager.setKeywords(keyworded, keywords);
        // The image name of the reloaded bean becomes both the action's imageName and the
        // FragmentAction sequence. Position 0 selects the first fragment, which createImage then
        // creates.
        setImageName(book.getImage().getName());
        getFragmentAction().setSequence(book.getImage().getName());
                 getFragmentAction().setPosition(0);
                 System.err.println("Sequence " + book.getImage().getName());
                 System.err.println("position "+ getFragmentAction().getPosition());
        getFragmentAction().createImage();

        // The fragment created above is looked up as the bundle infobit that receives the scaled
        // renditions.
        Infobit bundleIbit = manager.getInfobit(getFragmentAction()
                                                .getFragment());

        // Scales any uploaded image, icon and icon reference into the byte fields before anything
        // is written.
        handleUploads();

        // The author of the new entry's actual version is reused for every version created in this
        // flow.
        String oldAuthor = brancheIbit.getActualVersion().getAuthor();
        createImage(bundleIbit, oldAuthor);

        // An icon version is written only when an icon was uploaded, and it becomes the actual
        // version of the bean's icon infobit.
        if (getIcon() != null) {
            Version iconVersion = manager.createVersion(book.getIcon(), "",
                                                        oldAuthor);
            manager.createBinary(iconVersion, getIcon(), "image/jpeg",
                                 Collections.EMPTY_SET, Collections.EMPTY_MAP);
            manager.setActualVersion(book.getIcon(), iconVersion);
        }

        // Saved last, so the categories set on the reloaded bean are persisted.
        getBranchebookFactory().saveAsLastUser(book, brancheIb);
    }

    /**
     * Updates the image and icon of an existing entry. When the entry has no images yet, a bundle
     * is created through FragmentAction as in createUpload. Otherwise the image named by the
     * imageName field is loaded.
     */
    public void editUpload() throws Exception {
        InfobitManager manager = getImageFactory().getInfobitManager();

        Infobit brancheIb = manager.getInfobit(getBranchebookName());
        Branchebook book = getBranchebookFactory().load(brancheIb);

        Infobit imageIb = null;
        Image image = null;
        System.err.println("image name "+getImageName() );
        // In the empty case, image stays null and is replaced by a new Image below, so the first
        // save writes a fresh bean into the new fragment.
        if (book.getImages().size() != 0) {
            imageIb = manager.getInfobit(getImageName());
            image = getImageFactory().load(imageIb);
        } else {
            getFragmentAction().setSequence(book.getImage().getName());
            getFragmentAction().setPosition(0);
            getFragmentAction().createImage();
            imageIb = manager.getInfobit(getFragmentAction().getFragment());
        }

        if (log.isDebugEnabled()) {
            log.debug(" edit image: " + image);
        }

        if (image == null) {
            image = new Image();
        }

        // There are three cases. killImage removes the whole bundle. Without a new image upload,
        // only caption and alignment are saved. With an upload, new binaries replace all four
        // renditions.
        if (getKillImage()) {
            removeImage();
        } else if (!hasContentStream(IMAGE_LINK)) {
            image.setCaption(getImageCaption());
            image.setValign(getValign());
            image.setAlign(getAlign());
            getImageFactory().saveAsLastUser(image, imageIb);
        } else {
            handleUploads();

            String oldAuthor = brancheIb.getActualVersion().getAuthor();

            // A missing small reference means the image has no rendition infobits yet. A new
            // actual version is created, the image is saved and then loaded again, so that
            // getSmall, getMedium, getNormal and getLarge return infobits for the version calls
            // below.
            if (image.getSmall() == null) {
                Version version = manager.createVersion(imageIb, "", oldAuthor);
                manager.setActualVersion(imageIb, version);
                getImageFactory().saveAsLastUser(image, imageIb);
                getImageFactory().load(image, imageIb);

                if (log.isDebugEnabled()) {
                    log.debug(" new small infobit: " + image.getSmall());
                }
            }

            // Each rendition gets a new version holding the scaled bytes, and that version is made
            // current.
            Version smallVersion = manager.createVersion(image.getSmall(), "",
                                                         oldAuthor);
            Version mediumVersion = manager.createVersion(image.getMedium(),
                                                          "", oldAuthor);
            Version normalVersion = manager.createVersion(image.getNormal(),
                                                          "", oldAuthor);
            Version largeVersion = manager.createVersion(image.getLarge(), "",
                                                         oldAuthor);
            manager.createBinary(smallVersion, getSmallData(),
                                 "image/jpeg", Collections.EMPTY_SET,
                                 Collections.EMPTY_MAP);
            manager.createBinary(mediumVersion, getMediumData(),
                                 "image/jpeg", Collections.EMPTY_SET,
                                 Collections.EMPTY_MAP);
            manager.createBinary(normalVersion, getNormalData(),
                                 "image/jpeg", Collections.EMPTY_SET,
                                 Collections.EMPTY_MAP);
            manager.createBinary(largeVersion, getLargeData(),
                                 "image/jpeg", Collections.EMPTY_SET,
                                 Collections.EMPTY_MAP);

            manager.setActualVersion(image.getSmall(), smallVersion);
            manager.setActualVersion(image.getMedium(), mediumVersion);
            manager.setActualVersion(image.getNormal(), normalVersion);
            manager.setActualVersion(image.getLarge(), largeVersion);
            image.setValign(getValign());
            image.setAlign(getAlign());
            image.setCaption(getImageCaption());
            getImageFactory().saveAsLastUser(image, imageIb);
        }

        // Icon handling is separate from the image case, so one request may replace the image and
        // remove the icon. When both an image and an icon are uploaded, handleUploads runs a
        // second time and scales the image again.
        if (getKillIcon()) {
            removeIcon();
        } else if (hasContentStream(ICON_LINK)) {
            handleUploads();

            // After removeIcon the actual version is null, so a new version is created. Otherwise
            // the new binary is attached to the current icon version, not a new one.
            if (book.getIcon().getActualVersion() == null) {
                Version iconVersion = manager.createVersion(book.getIcon(), "");
                manager.createBinary(iconVersion, getIcon(),
                                     "image/jpeg", Collections.EMPTY_SET,
                                     Collections.EMPTY_MAP);
                manager.setActualVersion(book.getIcon(), iconVersion);
            } else {
                Version iconVersion = book.getIcon().getActualVersion();
                manager.createBinary(iconVersion, getIcon(),
                                     "image/jpeg", Collections.EMPTY_SET,
                                     Collections.EMPTY_MAP);
            }
        }
    }

    /**
     * Writes a new Image bean into the bundle infobit, then loads it back so its rendition
     * references are filled. Binaries are written only when the small, medium and normal data are
     * all present. The large data is not tested, but handleUploads sets all four together.
     */
    public void createImage(Infobit bundleIbit, String author)
                     throws Exception {
        InfobitManager manager = getImageFactory().getInfobitManager();
        Image image = new Image();
        getImageFactory().save(image, bundleIbit, author);
        getImageFactory().load(image, bundleIbit);

        if ((getSmallData() != null) && (getMediumData() != null) &&
            (getNormalData() != null)) {
            Version smallVersion = manager.createVersion(image.getSmall(), "",
                                                         author);
            Version mediumVersion = manager.createVersion(image.getMedium(),
                                                          "", author);
            Version normalVersion = manager.createVersion(image.getNormal(),
                                                          "", author);
            Version largeVersion = manager.createVersion(image.getLarge(), "",
                                                         author);
            manager.createBinary(smallVersion, getSmallData(),
                                 "image/jpeg", Collections.EMPTY_SET,
                                 Collections.EMPTY_MAP);
            manager.createBinary(mediumVersion, getMediumData(),
                                 "image/jpeg", Collections.EMPTY_SET,
                                 Collections.EMPTY_MAP);
            manager.createBinary(normalVersion, getNormalData(),
                                 "image/jpeg", Collections.EMPTY_SET,
                                 Collections.EMPTY_MAP);
            manager.createBinary(largeVersion, getLargeData(),
                                 "image/jpeg", Collections.EMPTY_SET,
                                 Collections.EMPTY_MAP);

            manager.setActualVersion(image.getSmall(), smallVersion);
            manager.setActualVersion(image.getMedium(), mediumVersion);
            manager.setActualVersion(image.getNormal(), normalVersion);
            manager.setActualVersion(image.getLarge(), largeVersion);
            image.setValign(getValign());
            image.setAlign(getAlign());
            image.setCaption(getImageCaption());
            getImageFactory().saveAsLastUser(image, bundleIbit);
        }
    }

    /**
     * Removes the first fragment of the entry's image sequence, the same position that
     * createUpload and editUpload create.
     */
    public void removeImage() throws Exception {
        InfobitManager manager = getImageFactory().getInfobitManager();
        Infobit brancheIb = manager.getInfobit(getBranchebookName());
        Branchebook book = getBranchebookFactory().load(brancheIb);

        if (log.isDebugEnabled()) {
            log.debug(" remove image: " + book.getImage().getName());
        }

        getFragmentAction().setSequence(book.getImage().getName());
        getFragmentAction().setPosition(0);
        getFragmentAction().remove();
    }

    /**
     * Clears the icon's actual version. The next icon upload in editUpload then creates a new
     * version.
     */
    public void removeIcon() throws Exception {
        InfobitManager manager = getImageFactory().getInfobitManager();
        Infobit brancheIb = manager.getInfobit(getBranchebookName());
        Branchebook book = getBranchebookFactory().load(brancheIb);
        manager.setActualVersion(book.getIcon(), null);
    }

    /**
     * Stores the given infobit name in the action context under the key
     * "com.cyteto.infobit.data.Infobit.name", the Infobit class name plus ".name".
     */
    public void contextName(String ibit) {
        String name = Infobit.class.getName() + ".name";
        ActionContext.getContext().put(name, ibit);
    }

    /**
     * Null, "" and "   " all count as empty.
     */
    boolean isEmpty(String value) {
        return (value == null) || EMPTY.equals(value.trim());
    }

    /**
     * Returns an open stream over the uploaded file, or null when the field has no upload or the
     * file is missing. The caller must close a non-null stream.
     */
    InputStream getContentStream(String name)
                          throws FileNotFoundException {
        if (haveUpload(name)) {
            File f = null;

            try {
                ActionContext.getContext();
                f = ActionContext.getMultiPartRequest().getFile(name);

                return new FileInputStream(f);
            } catch (FileNotFoundException ex) {
                log.error("uploaded file not found: " + f, ex);

                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Opens the upload stream only to test that it exists, and closes it again at once. The real
     * read happens later in handleUploads.
     */
    private boolean hasContentStream(String name) throws Exception {
        InputStream in = getContentStream(name);

        if (in == null) {
            return false;
        }

        in.close();

        return true;
    }

    /**
     * Null means the request is not multipart or the field carries no upload. validateUpload and
     * handleUploads use this as their presence test.
     */
    String getContentType(String name) {
        if (haveUpload(name)) {
            ActionContext.getContext();

            return ActionContext.getMultiPartRequest().getContentType(name);
        }

        return null;
    }

    /**
     * Each present upload is checked by content-type prefix. "image/gif", "image/jpeg" and
     * "image/jpg" pass for the image and both icon fields. "application/pdf", "application/msword"
     * and "application/vnd.ms-excel" pass for the document. Anything else, such as "image/png",
     * adds an error. The icon and icon reference both report under the same key.
     */
    void validateUpload() {
        if (getContentType(IMAGE_LINK) != null) {
            if (!(getContentType(IMAGE_LINK).startsWith("image/gif") ||
                  getContentType(IMAGE_LINK).startsWith("image/jpeg") ||
                  getContentType(IMAGE_LINK).startsWith("image/jpg"))) {
                addError("branchebook/image",
                         MessageTranslator.getString("wrong_image"));
            }
        }

        if (getContentType(DOCUMENT_LINK) != null) {
            if (!(getContentType(DOCUMENT_LINK).startsWith("application/pdf") ||
                  getContentType(DOCUMENT_LINK).startsWith("application/msword") ||
                  getContentType(DOCUMENT_LINK).startsWith("application/vnd.ms-excel"))) {
                addError("branchebook/document",
                         MessageTranslator.getString("wrong_document"));
            }
        }

        if (getContentType(ICON_LINK) != null) {
            if (!(getContentType(ICON_LINK).startsWith("image/gif") ||
                  getContentType(ICON_LINK).startsWith("image/jpeg") ||
                  getContentType(ICON_LINK).startsWith("image/jpg"))) {
                addError("branchebook/icon",
                         MessageTranslator.getString("wrong_image"));
            }
        }

        if (getContentType(ICON_REFERENCE_LINK) != null) {
            if (!(getContentType(ICON_REFERENCE_LINK).startsWith("image/gif") ||
                  getContentType(ICON_REFERENCE_LINK).startsWith("image/jpeg") ||
                  getContentType(ICON_REFERENCE_LINK).startsWith("image/jpg"))) {
                addError("branchebook/icon",
                         MessageTranslator.getString("wrong_image"));
            }
        }
    }

    /**
     * True only when the request is multipart and reports a content type for the named field.
     */
    boolean haveUpload(String name) {
        ActionContext.getContext();

        if (ActionContext.getMultiPartRequest() != null) {
            ActionContext.getContext();

            if (ActionContext.getMultiPartRequest().getContentType(name) != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Turns the uploads into fields. The large rendition is scaled from the uploaded stream, and
     * the medium, normal and small renditions are scaled from the large JPEG bytes, so the
     * original is decoded only once. The icon and icon reference are scaled straight from their
     * streams.
     */
    void handleUploads() throws Exception {
        if (haveUpload(IMAGE_LINK)) {
            if (getContentType(IMAGE_LINK) != null) {
                InputStream inputStream = getContentStream(IMAGE_LINK);
                try {
                    setLargeData(scaleImage(inputStream, 560, 720, 0.75f));
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                // The smaller renditions use different JPEG qualities: 0.75 for medium, 0.9 for
                // normal and 1 (maximum) for small.
                setMediumData(scaleImage(new ByteArrayInputStream(
                                                 getLargeData()), 240, 360, 0.75f));
                setNormalData(scaleImage(new ByteArrayInputStream(
                                                 getLargeData()), 120, 180, 0.9f));
                setSmallData(scaleImage(new ByteArrayInputStream(
                                                getLargeData()), 60, 90, 1));
            }
        }

        // The document stream is left open in the _document field for a later reader. Types
        // outside the three accepted prefixes are skipped silently here, because validateUpload
        // already reports them.
        if (haveUpload(DOCUMENT_LINK)) {
            if (getContentType(DOCUMENT_LINK).startsWith("application/pdf") ||
                getContentType(DOCUMENT_LINK).startsWith("application/msword") ||
                getContentType(DOCUMENT_LINK).startsWith("application/vnd.ms-excel")) {
                setDocument(getContentStream(DOCUMENT_LINK));
            }
        }

        if (haveUpload(ICON_LINK)) {
            if (getContentType(ICON_LINK) != null) {
                InputStream iconStream = getContentStream(ICON_LINK);

                try {
                    setIcon(scaleImage(iconStream, 60, 60, 0.75f));
                } finally {
                    if (iconStream != null) {
                        iconStream.close();
                    }
                }
            }
        }

        if (haveUpload(ICON_REFERENCE_LINK)) {
            if (getContentType(ICON_REFERENCE_LINK) != null) {
                InputStream referenceStream = getContentStream(ICON_REFERENCE_LINK);

                try {
                    setIconReference(scaleImage(referenceStream, 100, 100, 0.75f));
                } finally {
                    if (referenceStream != null) {
                        referenceStream.close();
                    }
                }
            }
        }
    }

    // Scales the image down to fit the base area and the height/width limits, then encodes it as JPEG.
    private byte[] scaleImage(InputStream inputStream, int baseHeight, int baseWidth,
                              float quality) {
        // Any exception stops the work below and leaves this stream partly written or empty, and
        // that is what the method returns.
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            // baseHeight and baseWidth define the target area, and the height and width caps are
            // 1.5 and 3 times those bases. For the large call (560, 720), the caps are 840 high
            // and 2160 wide, with a maximum area of 403200.
            int maxHeight = (int) (1.5 * baseHeight);
            int maxWidth = (int) (3.0 * baseWidth);
            int maxArea = baseHeight * baseWidth;
            // ImageIO.read returns null for data it cannot decode. The getHeight call then throws,
            // and the catch below records the error.
            BufferedImage bi = ImageIO.read(inputStream);
            int height = bi.getHeight();
            int width = bi.getWidth();
            int area = height * width;
            int newHeight;
            int newWidth;

            if (log.isDebugEnabled()) {
                log.debug(" Imageheight: " + height + " Imagewidth: " + width);
            }

            JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
            newHeight = height;
            newWidth = width;

            double faktor = 1;

            // Shrinking by the square root of the area ratio keeps the aspect ratio. For a
            // 2000x1500 (height x width) upload at base 560x720, the factor is
            // sqrt(403200/3000000) ≈ 0.3666, which gives 733x549. Both sides are within the caps.
            if (area > maxArea) {
                faktor = Math.sqrt((double) maxArea / area);
                newHeight = (int) (newHeight * faktor);
                newWidth = (int) (newWidth * faktor);
            }

            // The height cap applies after the area step. For example, a 1000x100 image at base
            // 60x90 is first reduced to 232x23 by the area step, then clamped to 90 high with its
            // width scaled to 8.
            if (newHeight > maxHeight) {
                faktor = (double) maxHeight / newHeight;
                newHeight = maxHeight;
                newWidth = (int) (newWidth * faktor);
            }

            // The width cap is checked last, and the height is scaled by the same factor to keep
            // the proportions.
            if (newWidth > maxWidth) {
                faktor = (double) maxWidth / newWidth;
                newWidth = maxWidth;
                newHeight = (int) (faktor * newHeight);
            }

            // TYPE_INT_RGB has no alpha channel, so transparency is not kept in the JPEG output.
            BufferedImage bufferedImage = new BufferedImage(newWidth, newHeight,
                                                            BufferedImage.TYPE_INT_RGB);

            Graphics2D g2 = bufferedImage.createGraphics();
            // The transform maps the original size onto the new size, with a separate factor for
            // each axis to absorb truncation.
            g2.drawImage(bi, AffineTransform.getScaleInstance((double) newWidth / width,
                                                              (double) newHeight / height),
                         null);

            JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(bufferedImage);
            // Quality runs from 0 to 1, and passing false as the second argument keeps the
            // encoder's default quantization tables.
            param.setQuality(quality, false);
            encoder.setJPEGEncodeParam(param);
            encoder.encode(bufferedImage);

            if (log.isDebugEnabled()) {
                log.debug(" Bufferedimageheight: " + bufferedImage.getHeight()
                          + " Bufferedimagewidth: " + bufferedImage.getWidth());
            }
        } catch (Exception ex) {
            // A failure is reported as an action error message rather than thrown, so the caller
            // continues with empty or partial bytes.
            addErrorMessage(
                    "exception happened while loading binary content" + ex);
            log.error("exception happened while loading binary content" + ex);
        }

        return out.toByteArray();
    }
}
