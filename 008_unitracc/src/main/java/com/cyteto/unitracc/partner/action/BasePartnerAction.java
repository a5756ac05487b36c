package com.cyteto.unitracc.partner.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.partner.beans.Description;
import com.cyteto.unitracc.partner.beans.DescriptionFactory;
import com.cyteto.unitracc.partner.beans.DescriptionLingopack;
import com.cyteto.unitracc.partner.beans.DescriptionLingopackFactory;
import com.cyteto.unitracc.partner.beans.Image;
import com.cyteto.unitracc.partner.beans.ImageFactory;
import com.cyteto.unitracc.partner.beans.Partner;
import com.cyteto.unitracc.partner.beans.PartnerEditorState;
import com.cyteto.unitracc.partner.beans.PartnerFactory;
import com.cyteto.unitracc.partner.beans.Resume;
import com.cyteto.unitracc.partner.beans.ResumeFactory;
import com.cyteto.unitracc.partner.beans.ResumeLingopack;
import com.cyteto.unitracc.partner.beans.ResumeLingopackFactory;
import com.cyteto.unitracc.partner.util.MessagesTranslator;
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
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

abstract public class BasePartnerAction extends ActionSupport {

	/**
	 * partner d.b. class
	 */
	private Partner partner = new Partner();

	/**
	 * description of the partner, initial created
	 */
	private String description;

	/**
	 * the resume of the parnter, initial created
	 */
	private String resume;

	/**
	 * the user name
	 */
	private String userName;

	/**
	 * the status
	 */
	private String status;

	/**
	 * the language
	 */
	private String language;

	/**
	 * true if the partner is expert in something
	 */
	private String isExpert;

	/**
	 * what the partner is expert for
	 */
	private String expertFor;

	/**
	 * the factory for partner
	 */
	private PartnerFactory partnerFactory;

	/**
	 * the factory for resume
	 */
	private ResumeFactory resumeFactory;

	/**
	 * the factory for reseume translations
	 */
	private ResumeLingopackFactory resumeLingopackFactory;

	/**
	 * the factory for image
	 */
	private ImageFactory imageFactory;

	/**
	 * the factory for description
	 */
	private DescriptionFactory descriptionFactory;

	/**
	 * the factory for description translations
	 */
	private DescriptionLingopackFactory descriptionLingopackFactory;

	/**
	 * the partner editor state
	 */
	private PartnerEditorState partnerState;

	/**
	 * the fragment action responsible for the text and the image
	 */
	private FragmentAction fragmentAction;

	/**
	 * the partner name
	 */
	private String partnerName;

	/**
	 * medium image data
	 */
	private byte[] mediumData;

	/**
	 * normal image data
	 */
	private byte[] normalData;

	/**
	 * small image data
	 */
	private byte[] smallData;

	/**
	 * large image data
	 */
	private byte[] largeData;

	/**
	 * caption
	 */
	private String caption;

	/**
	 * align left or right
	 */
	private String align;

	/**
	 * valign = top, medium, bottom
	 */
	private String valign;

	/**
	 * image name
	 */
	private String imageName;

	/**
	 * the kill image flag
	 */
	private boolean killImage;

	/**
	 * ibit of the script containing the translation ids for the content of
	 * text and resume
	 */
	private String scriptIbit;

	/**
	 * ibit of the default script containing the translation ids for the content
	 * of text and resume
	 */
	private String defaultIbit;

	/**
	 * ctor
	 * 
	 * @param partnerFactory
	 *            the partner factory
	 * @param resumeFactory
	 *            the resume factory
	 * @param resumeLingopackFactory
	 *            the resume lingopack factory
	 * @param imageFactory
	 *            the image factory
	 * @param descriptionFactory
	 *            the description factory
	 * @param descriptionLingopackFactory
	 *            the description lingopack factory
	 * @param fragmentAction
	 *            the fragment action
	 * @param partnerState
	 *            the state of the current partner
	 */
	public BasePartnerAction(PartnerFactory partnerFactory,
			ResumeFactory resumeFactory,
			ResumeLingopackFactory resumeLingopackFactory,
			ImageFactory imageFactory, DescriptionFactory descriptionFactory,
			DescriptionLingopackFactory descriptionLingopackFactory,
			FragmentAction fragmentAction, PartnerEditorState partnerState) {
		setPartnerFactory(partnerFactory);
		setResumeFactory(resumeFactory);
		setResumeLingopackFactory(resumeLingopackFactory);
		setImageFactory(imageFactory);
		setDescriptionFactory(descriptionFactory);
		setDescriptionLingopackFactory(descriptionLingopackFactory);
		setFragmentAction(fragmentAction);
		setPartnerState(partnerState);
	}

	/**
	 * @return the defaultIbit
	 */
	public String getDefaultIbit() {
		return defaultIbit;
	}

	/**
	 * @return the scriptIbit
	 */
	public String getScriptIbit() {
		return scriptIbit;
	}

	/**
	 * @return the expertFor
	 */
	public String getExpertFor() {
		return expertFor;
	}

	/**
	 * @return the killImage
	 */
	public boolean getIsKillImage() {
		return killImage;
	}

	/**
	 * @return the imageName
	 */
	public String getImageName() {
		return imageName;
	}

	/**
	 * @return the align
	 */
	public String getAlign() {
		return align;
	}

	/**
	 * @return the caption
	 */
	public String getCaption() {
		return caption;
	}

	/**
	 * @return the valign
	 */
	public String getValign() {
		return valign;
	}

	/**
	 * @return the largeData
	 */
	public byte[] getLargeData() {
		return largeData;
	}

	/**
	 * @return the mediumData
	 */
	public byte[] getMediumData() {
		return mediumData;
	}

	/**
	 * @return the normalData
	 */
	public byte[] getNormalData() {
		return normalData;
	}

	/**
	 * @return the smallData
	 */
	public byte[] getSmallData() {
		return smallData;
	}

	/**
	 * @return the partnerState
	 */
	public PartnerEditorState getPartnerState() {
		return partnerState;
	}

	/**
	 * @return the partnerName
	 */
	public String getPartnerName() {
		return partnerName;
	}

	/**
	 * @return the fragmentAction
	 */
	public FragmentAction getFragmentAction() {
		return fragmentAction;
	}

	/**
	 * @return the descriptionLingopackFactory
	 */
	public DescriptionLingopackFactory getDescriptionLingopackFactory() {
		return descriptionLingopackFactory;
	}

	/**
	 * @return the resumeLingopackFactory
	 */
	public ResumeLingopackFactory getResumeLingopackFactory() {
		return resumeLingopackFactory;
	}

	/**
	 * @return the isExpert
	 */
	public String getIsExpert() {
		return isExpert;
	}

	/**
	 * @return the partner
	 */
	public Partner getPartner() {
		return partner;
	}

	/**
	 * @return the descriptionFactory
	 */
	public DescriptionFactory getDescriptionFactory() {
		return descriptionFactory;
	}

	/**
	 * @return the imageFactory
	 */
	public ImageFactory getImageFactory() {
		return imageFactory;
	}

	/**
	 * @return the partnerFactory
	 */
	public PartnerFactory getPartnerFactory() {
		return partnerFactory;
	}

	/**
	 * @return the resumeFactory
	 */
	public ResumeFactory getResumeFactory() {
		return resumeFactory;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @return the resume
	 */
	public String getResume() {
		return resume;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * decode the locale
	 * 
	 * @param inputLocale
	 *            the input locale
	 * @return the locale
	 */
	public String getLocale(String inputLocale) {

		String retval = null;

		if (inputLocale != null) {
			int index = inputLocale.indexOf("_");
			if (index > -1) {
				retval = inputLocale.substring(0, index);
			} else {
				retval = inputLocale;
			}
		} else {
			retval = "de";
		}

		return retval;

	}

	/**
	 * try to get the webwork locale
	 * 
	 * @return the webwork locale
	 */
	public Locale getLocale() {
		try {
			HttpServletRequest request = ServletActionContext.getRequest();
			if (request.getSession().getAttribute(("locale")) != null) {
				return (Locale) request.getSession().getAttribute(("locale"));
			} else {
				return request.getLocale();
			}
		} catch (Exception ex) {
			return Locale.getDefault();
		}
	}

	/**
	 * set the defaultIbit
	 * 
	 * @param defaultIbit
	 *            the defaultIbit to set
	 */
	public void setDefaultIbit(String defaultIbit) {
		this.defaultIbit = defaultIbit;
	}

	/**
	 * set the scriptIbit
	 * 
	 * @param scriptIbit
	 *            the scriptIbit to set
	 */
	public void setScriptIbit(String scriptIbit) {
		this.scriptIbit = scriptIbit;
	}

	/**
	 * @param killImage
	 *            the killImage to set
	 */
	public void setKillImage(boolean killImage) {
		this.killImage = killImage;
	}

	/**
	 * @param imageName
	 *            the imageName to set
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * @param align
	 *            the align to set
	 */
	public void setAlign(String align) {
		this.align = align;
	}

	/**
	 * @param caption
	 *            the caption to set
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * @param valign
	 *            the valign to set
	 */
	public void setValign(String valign) {
		this.valign = valign;
	}

	/**
	 * @param expertFor
	 *            the expertFor to set
	 */
	public void setExpertFor(String expertFor) {
		this.expertFor = expertFor;
	}

	/**
	 * @param largeData
	 *            the largeData to set
	 */
	public void setLargeData(byte[] largeData) {
		this.largeData = largeData;
	}

	/**
	 * @param mediumData
	 *            the mediumData to set
	 */
	public void setMediumData(byte[] mediumData) {
		this.mediumData = mediumData;
	}

	/**
	 * @param normalData
	 *            the normalData to set
	 */
	public void setNormalData(byte[] normalData) {
		this.normalData = normalData;
	}

	/**
	 * @param smallData
	 *            the smallData to set
	 */
	public void setSmallData(byte[] smallData) {
		this.smallData = smallData;
	}

	/**
	 * @param partnerState
	 *            the partnerState to set
	 */
	public void setPartnerState(PartnerEditorState partnerState) {
		this.partnerState = partnerState;
	}

	/**
	 * @param partnerName
	 *            the partnerName to set
	 */
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	/**
	 * @param fragmentAction
	 *            the fragmentAction to set
	 */
	public void setFragmentAction(FragmentAction fragmentAction) {
		this.fragmentAction = fragmentAction;
	}

	/**
	 * @param descriptionLingopackFactory
	 *            the descriptionLingopackFactory to set
	 */
	public void setDescriptionLingopackFactory(
			DescriptionLingopackFactory descriptionLingopackFactory) {
		this.descriptionLingopackFactory = descriptionLingopackFactory;
	}

	/**
	 * @param resumeLingopackFactory
	 *            the resumeLingopackFactory to set
	 */
	public void setResumeLingopackFactory(
			ResumeLingopackFactory resumeLingopackFactory) {
		this.resumeLingopackFactory = resumeLingopackFactory;
	}

	/**
	 * @param isExpert
	 *            the isExpert to set
	 */
	public void setIsExpert(String isExpert) {
		this.isExpert = isExpert;
	}

	/**
	 * @param partner
	 *            the partner to set
	 */
	public void setPartner(Partner partner) {
		this.partner = partner;
	}

	/**
	 * @param descriptionFactory
	 *            the descriptionFactory to set
	 */
	public void setDescriptionFactory(DescriptionFactory descriptionFactory) {
		this.descriptionFactory = descriptionFactory;
	}

	/**
	 * @param imageFactory
	 *            the imageFactory to set
	 */
	public void setImageFactory(ImageFactory imageFactory) {
		this.imageFactory = imageFactory;
	}

	/**
	 * @param partnerFactory
	 *            the partnerFactory to set
	 */
	public void setPartnerFactory(PartnerFactory partnerFactory) {
		this.partnerFactory = partnerFactory;
	}

	/**
	 * @param resumeFactory
	 *            the resumeFactory to set
	 */
	public void setResumeFactory(ResumeFactory resumeFactory) {
		this.resumeFactory = resumeFactory;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @param resume
	 *            the resume to set
	 */
	public void setResume(String resume) {
		this.resume = resume;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * save partner
	 * 
	 * @throws Exception
	 *             if saving fails
	 */
	public void save() throws Exception {

		try {
			Infobit ibit = null;
			if (getPartnerState().getPartnerName() != null) {
				ibit = getPartnerFactory().getInfobitManager().getInfobit(
						getPartnerState().getPartnerName());
			}
			if (ibit == null) { // new partner
				ibit = getPartnerFactory().createInfobit();
				getPartnerFactory().saveAsLastUser(getPartner(), ibit);
				getPartnerState().setPartnerName(ibit.getName());
			}

			Partner partner = getPartnerFactory().load(ibit);

			String lo = null;
			if (getLanguage() != null && getLanguage().trim().length() > 0) {
				lo = getLocale(getLanguage());
			} else {
				lo = "de";
			}

			createDescription(lo);
			createResume(lo);

			long time = System.currentTimeMillis();

			partner.setCreationDate(String.valueOf(time));
			partner.setLanguage(lo);
			partner.setIsExpert(getIsExpert());
			partner.setExpertFor(getExpertFor());
			partner.setUserName(getUserName());
			partner.setStatus(getStatus());

			getPartnerFactory().saveAsLastUser(partner, ibit);

		} catch (Exception ex) {
			this.addErrorMessage("infobit change failed" + ex);
		}

	}

	/**
	 * edit save
	 * 
	 * @throws Exception
	 *             if ex
	 */
	public void edit() throws Exception {

		try {

			Infobit ibit = getPartnerFactory().getInfobitManager().getInfobit(
					getPartnerState().getPartnerName());

			Partner partner = getPartnerFactory().load(ibit);

			String lo = null;
			if (getLanguage() != null && getLanguage().trim().length() > 0) {
				lo = getLocale(getLanguage());
			} else {
				lo = "de";
			}
			long time = System.currentTimeMillis();

			partner.setCreationDate(String.valueOf(time));
			partner.setLanguage(lo);
			partner.setIsExpert(getIsExpert());
			partner.setExpertFor(getExpertFor());
			partner.setUserName(getUserName());
			partner.setStatus(getStatus());

			getPartnerFactory().saveAsLastUser(partner, ibit);

		} catch (Exception ex) {
			this.addErrorMessage("infobit change failed" + ex);
		}

	}

	/**
	 * create image
	 * 
	 * @exception Exception
	 *                thrown if exception
	 */
	public void createImage() throws Exception {
		InfobitManager manager = getImageFactory().getInfobitManager();
		Infobit ibit = manager.getInfobit(getPartnerState().getPartnerName());
		Partner partner = getPartnerFactory().load(ibit);

		getFragmentAction().setSequence(partner.getImage().getName());
		getFragmentAction().setPosition(0);
		getFragmentAction().createImage();
		Infobit bundleIbit = manager.getInfobit(getFragmentAction()
				.getFragment());

		if (hasContentStream()) {
			String oldAuthor = ibit.getActualVersion().getAuthor();
			this.handleUploads();
			if (getLargeData() == null || getLargeData().length == 0) {
				return;
			}
			Image image = new Image();
			getImageFactory().save(image, bundleIbit, oldAuthor);
			getImageFactory().load(image, bundleIbit);
			image.setCaption(getCaption());

			/*
			 * Versions erzeugen
			 */
			Version smallVersion = manager.createVersion(image.getSmall(), "",
					oldAuthor);
			Version mediumVersion = manager.createVersion(image.getMedium(), "",
					oldAuthor);
			Version normalVersion = manager.createVersion(image.getNormal(), "",
					oldAuthor);
			Version largeVersion = manager.createVersion(image.getLarge(), "",
					oldAuthor);

			/*
			 * Binaries erzeugen
			 */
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
			getImageFactory().saveAsLastUser(image, bundleIbit);
			getPartnerFactory().saveAsLastUser(partner, ibit);

		}

	}

	/**
	 * edit an image
	 * 
	 * @throws Exception
	 *             if save fails
	 */
	public void editImage() throws Exception {

		InfobitManager manager = getImageFactory().getInfobitManager();
		Infobit ibit = manager.getInfobit(getPartnerState().getPartnerName());
		Partner partner = getPartnerFactory().load(ibit);

		Infobit imageIb = null;
		Image image = null;
		if (partner.getImages().size() != 0) {
			imageIb = manager.getInfobit(getImageName());
			image = getImageFactory().load(imageIb);
		} else {
			getFragmentAction().setSequence(partner.getImage().getName());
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
		if (getIsKillImage()) {
			removeImage();
		} else {
			if (!hasContentStream()) {
				if (log.isDebugEnabled()) {
					log.debug(" edit image: " + image);
				}
				image.setCaption(getCaption());
				image.setValign(getValign());
				image.setAlign(getAlign());
				getImageFactory().saveAsLastUser(image, imageIb);
			} else {
				this.handleUploads();
				if (getLargeData() == null || getLargeData().length == 0) {
					return;
				}
				String oldAuthor = ibit.getActualVersion().getAuthor();
				if (image.getSmall() == null) {
					Version version = manager.createVersion(imageIb, "",
							oldAuthor);
					manager.setActualVersion(imageIb, version);
					getImageFactory().saveAsLastUser(image, imageIb);
					getImageFactory().load(image, imageIb);
				}

				/*
				 * Versions erzeugen
				 */
				Version smallVersion = manager.createVersion(image.getSmall(),
						"", oldAuthor);
				Version mediumVersion = manager.createVersion(
						image.getMedium(), "", oldAuthor);
				Version normalVersion = manager.createVersion(
						image.getNormal(), "", oldAuthor);
				Version largeVersion = manager.createVersion(image.getLarge(),
						"", oldAuthor);

				/*
				 * Binaries erzeugen
				 */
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
				image.setCaption(getCaption());
				getImageFactory().saveAsLastUser(image, imageIb);

			}
		}
	}

	/**
	 * removes the partner image
	 * 
	 * @throws Exception
	 *             if removing fails
	 */
	public void removeImage() throws Exception {

		InfobitManager manager = getImageFactory().getInfobitManager();
		Infobit ibit = manager.getInfobit(getPartnerState().getPartnerName());
		Partner partner = getPartnerFactory().load(ibit);

		if (log.isDebugEnabled()) {
			log.debug(" remove partner image: "
					+ partner.getImage().getName());
		}
		getFragmentAction().setSequence(partner.getImage().getName());
		getFragmentAction().setPosition(0);
		getFragmentAction().remove();

	}

	/**
	 * create the description translation
	 * 
	 * @param locale
	 *            the locale
	 */
	@SuppressWarnings("unchecked")
	public void createDescription(String locale) {

		try {

			Script descriptionScript = null;
			Infobit descriptionLingopackIbit = null;
			Infobit descriptionIbit = null;
			DescriptionLingopack descriptionLingopack = null;
			DescriptionLingopackFactory dlf = getDescriptionLingopackFactory();
			final InfobitManager manager = getPartnerFactory()
					.getInfobitManager();
			final Infobit partnerInfobit = manager.getInfobit(getPartnerState()
					.getPartnerName());
			Partner partner = getPartnerFactory().load(partnerInfobit);

			// load the existing translation script, if any
			if (this.getScriptIbit() != null) {
				Infobit oldIbit = manager.getInfobit(this.getScriptIbit());
				if (oldIbit != null) {
					descriptionScript = (Script) oldIbit.getActualVersion()
							.getContent();
				}
			}

			Map descriptionLinks;

			if (descriptionScript == null) {

				getFragmentAction().setSequence(
						partner.getDescriptionInfobit().getName());
				getFragmentAction().setPosition(0);
				getFragmentAction().createDescription();

				descriptionLingopackIbit = manager.getInfobit(getFragmentAction()
						.getFragment());

				descriptionLingopack = new DescriptionLingopack();

				dlf
						.saveAsLastUser(descriptionLingopack,
								descriptionLingopackIbit);

				dlf.load(descriptionLingopack, descriptionLingopackIbit);
				
				descriptionLinks = new HashMap();

			} else {

				descriptionLingopackIbit = descriptionScript.getVersion()
						.getInfobit();
				descriptionLingopack = dlf.load(descriptionLingopackIbit);
				descriptionLinks = new HashMap(descriptionScript
						.getLinks());

			}

			Description description = new Description();

			description.setDescription(getDescription());

			descriptionIbit = getDescriptionFactory().createInfobit();

			getDescriptionFactory().saveAsLastUser(description, descriptionIbit);

			Infobit work = dlf.getOrCreate(descriptionIbit.getName(),
					descriptionIbit.getAcl());
			descriptionLinks.put(locale, work);

			Version version = descriptionLingopackIbit.getActualVersion();

			manager.createScript(version, null, descriptionLinks, null,
					new HashMap());
			manager.setActualVersion(descriptionLingopackIbit, version);
			dlf.saveAsLastUser(descriptionLingopack, descriptionLingopackIbit);

		} catch (Exception ex) {
			this.addErrorMessage("description creation failed" + ex);
		}

	}

	/**
	 * create the resume
	 * 
	 * @param locale
	 *            the locale
	 */
	@SuppressWarnings("unchecked")
	public void createResume(String locale) {

		try {

			final InfobitManager manager = getPartnerFactory()
					.getInfobitManager();

			final Infobit partnerInfobit = manager.getInfobit(getPartnerState()
					.getPartnerName());
			ResumeLingopackFactory rlf = getResumeLingopackFactory();
			Partner partner = getPartnerFactory().load(partnerInfobit);
			Script resumeScript = null;
			Infobit resumeLingopackIbit = null;
			Infobit resumeIbit = null;
			ResumeLingopack resumeLingopack = null;

			// load the existing translation script, if any
			if (this.getScriptIbit() != null) {
				Infobit oldIbit = manager.getInfobit(this.getScriptIbit());
				if (oldIbit != null) {
					resumeScript = (Script) oldIbit.getActualVersion()
							.getContent();
				}
			}

			// / die default übersetzung
			if (getDefaultIbit() != null) {
				Infobit dIbit = manager.getInfobit(this.getDefaultIbit());
				if (dIbit != null) {
					resumeScript = (Script) dIbit.getActualVersion()
							.getContent();
				}
			}

			Map resumeLinks;
			if (resumeScript == null) {

				getFragmentAction()
						.setSequence(partner.getResumeInfobit().getName());
				getFragmentAction().setPosition(0);
				getFragmentAction().createResume();
				
				resumeLingopackIbit = manager.getInfobit(getFragmentAction()
						.getFragment());

				resumeLingopack = new ResumeLingopack();
				
				rlf.saveAsLastUser(resumeLingopack, resumeLingopackIbit);
				
				rlf.load(resumeLingopack, resumeLingopackIbit);
				
				resumeLinks = new HashMap();
				

			} else {

				resumeLingopackIbit = resumeScript.getVersion().getInfobit();
				resumeLingopack = rlf.load(resumeLingopackIbit);
				resumeLinks = new HashMap(resumeScript.getLinks());

			}

			Resume resume = new Resume();

			resume.setResume(getResume());

			resumeIbit = getResumeFactory().createInfobit();

			getResumeFactory().saveAsLastUser(resume, resumeIbit);

			Infobit work = rlf.getOrCreate(resumeIbit.getName(),
					resumeIbit.getAcl());
			resumeLinks.put(locale, work);

			Version version = resumeLingopackIbit.getActualVersion();

			manager.createScript(version, null, resumeLinks, null,
					new HashMap());
			manager.setActualVersion(resumeLingopackIbit, version);

			rlf.save(resumeLingopack, resumeLingopackIbit);
			
			
		} catch (Exception ex) {
			this.addErrorMessage("resume creation failed" + ex);
		}

	}

	/**
	 * do validation
	 */
	public void doValidation() {

		if (getUserName() == null || "".equals(getUserName().trim())) {
			log.error(MessagesTranslator.getString(getLocale(),
					"required"));
			addError("userName", MessagesTranslator.getString(
					getLocale(), "required"));
		}
	}

	/**
	 * Returns the InputStream of the file uploaded.
	 * 
	 * @return InputStream, or null if no file was uploaded
	 * @throws FileNotFoundException
	 */
	InputStream getContentStream() throws FileNotFoundException {
		if (!this.haveMultipart()
				|| !ActionContext.getMultiPartRequest().getFileNames()
						.hasMoreElements()) {
			return null;
		}
		String fileName = (String) ActionContext.getMultiPartRequest()
				.getFileNames().nextElement();
		File f = ActionContext.getMultiPartRequest().getFile(fileName);
		if (f != null) {
			return new FileInputStream(f);
		}
		return null;
	}

	private boolean hasContentStream() throws IOException {
		InputStream stream = getContentStream();
		if (stream == null) {
			return false;
		}
		stream.close();
		return true;
	}

	/**
	 * Returns the uploaded file content type
	 * 
	 * @return The upload file content type
	 */
	String getContentType() {
		if (this.haveMultipart()
				&& ActionContext.getMultiPartRequest().getFileNames()
						.hasMoreElements()) {
			String fileName = (String) ActionContext.getMultiPartRequest()
					.getFileNames().nextElement();
			return ActionContext.getMultiPartRequest()
					.getContentType(fileName);
		}
		return null;
	}

	/**
	 * Checks whether the uploaded file is gif or jpeg; unsupported types are
	 * not reported.
	 */
	void validateUpload() {

		if (this.getContentType() != null) {
			if (!this.getContentType().startsWith("image/gif")
					&& !this.getContentType().startsWith("image/jpeg")
					&& !this.getContentType().startsWith("image/jpg")) {

			}
		}

	}

	/**
	 * Check to see if our request is MultiPart or not
	 * 
	 * @return Whether the request is MultiPart
	 */
	boolean haveMultipart() {
		if (log.isDebugEnabled()) {
			log.debug(" have multi: " + ActionContext.getMultiPartRequest());
		}
		return (ActionContext.getMultiPartRequest() != null);
	}

	/**
	 * handling of uploads, scaling of the images
	 * 
	 * @exception Exception
	 *                if handle upload failes
	 */
	void handleUploads() throws Exception {

		if (this.haveMultipart() && getContentType() != null) {

			java.io.InputStream inputStream = this.getContentStream();
			setLargeData(this.scaleImage(inputStream, 560, 720, 0.75f));
			if (inputStream != null) {
				inputStream.close();
			}
			if (getLargeData().length == 0) {
				return; // scaleImage has recorded the error message
			}
			setMediumData(this.scaleImage(
					new java.io.ByteArrayInputStream(this.getLargeData()), 240,
					360, 0.75f));
			setNormalData(this.scaleImage(
					new java.io.ByteArrayInputStream(this.getLargeData()), 120,
					180, 0.90f));
			setSmallData(this.scaleImage(
					new java.io.ByteArrayInputStream(this.getLargeData()), 60,
					90, 1.0f));

		}

	}

	/**
	 * scaling the image
	 * 
	 * @param inputStream
	 *            the input stream
	 * @param maxHeight
	 *            max height
	 * @param maxWidth
	 *            max width
	 * @param quality
	 *            the quality
	 * @return the scaled image
	 */
	private byte[] scaleImage(InputStream inputStream, int maxHeight,
			int maxWidth, float quality) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		BufferedImage bi;

		try {

			bi = ImageIO.read(inputStream);
			int height = bi.getHeight(), width = bi.getWidth();

			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);

			double faktor = 1;
			int newHeight = height;
			int newWidth = width;

			if (height > maxHeight) {
				faktor = (double) maxHeight / (double) height;
				newHeight = maxHeight;
				newWidth = (int) ((double) width * faktor);
			}

			if (newWidth > maxWidth) {
				faktor = (double) maxWidth / (double) width;
				newWidth = maxWidth;
				newHeight = (int) (faktor * (double) height);
			}

			BufferedImage bufferedImage = new BufferedImage(newWidth, newHeight,
					BufferedImage.TYPE_INT_RGB);

			Graphics2D g2 = bufferedImage.createGraphics();

			g2.drawImage(bi, AffineTransform.getScaleInstance(faktor, faktor),
					null);

			JPEGEncodeParam param = JPEGCodec
					.getDefaultJPEGEncodeParam(bufferedImage);

			param.setQuality(quality, false);

			encoder.setJPEGEncodeParam(param);

			encoder.encode(bufferedImage);

		} catch (Exception ex) {
			this.addErrorMessage("exception happened while loading binary content"
					+ ex);
			log.error("exception happened while loading binary content" + ex);
		}

		return out.toByteArray();

	}

}
