package com.cyteto.unitracc.graduatemarket.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.graduatemarket.Message;
import com.cyteto.unitracc.graduatemarket.MessageTranslator;
import com.cyteto.unitracc.graduatemarket.beans.Graduatemarket;
import com.cyteto.unitracc.graduatemarket.beans.GraduatemarketEditorState;
import com.cyteto.unitracc.graduatemarket.beans.GraduatemarketFactory;
import com.cyteto.unitracc.graduatemarket.beans.Image;
import com.cyteto.unitracc.graduatemarket.beans.ImageFactory;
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
import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionContext;

/**
 * Base for the graduate market editor actions: validates the graduatemarket/* fields, saves the
 * entry with its categories as keywords, and puts an uploaded picture (field "image") as a new
 * picture bundle at the head of the entry's image sequence.
 */
public abstract class GraduatemarketAction extends BaseGraduatemarketAction {

	public static final String EMPTY = "";

	public static final String IMAGE_LINK = "image";

	private SessionLifecycle _provider;
	private ImageFactory _imageFactory;
	private FragmentAction _fragmentAction;
	private Infobit _graduatemarketInfobit;


	public GraduatemarketAction(GraduatemarketFactory graduatemarketFactory, GraduatemarketEditorState state,
			SessionLifecycle provider, ImageFactory imageFactory, FragmentAction fragmentAction) {
		super(graduatemarketFactory, state);
		setProvider(provider);
		setImageFactory(imageFactory);
		setFragmentAction(fragmentAction);
	}


	public SessionLifecycle getProvider() {
		return _provider;
	}

	public ImageFactory getImageFactory() {
		return _imageFactory;
	}

	public FragmentAction getFragmentAction() {
		return _fragmentAction;
	}

	public Infobit getGraduatemarketInfobit() {
		return _graduatemarketInfobit;
	}

	public void setProvider(SessionLifecycle provider) {
		_provider = provider;
	}

	public void setImageFactory(ImageFactory imageFactory) {
		_imageFactory = imageFactory;
	}

	public void setFragmentAction(FragmentAction fragmentAction) {
		_fragmentAction = fragmentAction;
	}

	public void setGraduatemarketInfobit(Infobit graduatemarketInfobit) {
		_graduatemarketInfobit = graduatemarketInfobit;
	}


	/**
	 * Company, street, zip, city and title are required; a mail address needs an '@'; a web link
	 * without protocol gets "http://"; an uploaded picture must be GIF or JPEG.
	 */
	public void doValidation() {
		Graduatemarket g = getGraduatemarket();

		if (isEmpty(g.getCompany())) {
			addError("graduatemarket/company", MessageTranslator.getString(Message.REQUIRED));
		}
		if (isEmpty(g.getStreet())) {
			addError("graduatemarket/street", MessageTranslator.getString(Message.REQUIRED));
		}
		if (isEmpty(g.getZip())) {
			addError("graduatemarket/zip", MessageTranslator.getString(Message.REQUIRED));
		}
		if (isEmpty(g.getCity())) {
			addError("graduatemarket/city", MessageTranslator.getString(Message.REQUIRED));
		}
		if (isEmpty(g.getTitle())) {
			addError("graduatemarket/title", MessageTranslator.getString(Message.REQUIRED));
		}
		if (!isEmpty(g.getMail()) && g.getMail().indexOf('@') < 0) {
			addError("graduatemarket/mail", MessageTranslator.getString(Message.WRONG_EMAIL));
		}
		if (!isEmpty(g.getWebLink()) && !g.getWebLink().startsWith("http://")
				&& !g.getWebLink().startsWith("https://")) {
			g.setWebLink("http://" + g.getWebLink());
		}
		String contentType = getContentType();
		if (contentType != null && !(contentType.startsWith("image/gif")
				|| contentType.startsWith("image/jpeg") || contentType.startsWith("image/jpg"))) {
			addError("graduatemarket/image", MessageTranslator.getString(Message.WRONG_IMAGE));
		}
	}


	/**
	 * Saves the bean into the infobit set on this action, or else the one named in the editor
	 * state: status "edit" unless the bean has one, the categories as keywords, "date" = now.
	 * A picture sent with the form becomes a new bundle in the entry's images.
	 */
	public void doSave() throws Exception {
		InfobitManager manager = getGraduatemarketFactory().getInfobitManager();
		Infobit ibit = getGraduatemarketInfobit();
		if (ibit == null) {
			ibit = manager.getInfobit(getState().getGraduatemarketName());
			setGraduatemarketInfobit(ibit);
		}
		if (getGraduatemarket().getStatus() == null) {
			getGraduatemarket().setStatus(Graduatemarket.EDIT);
		}
		getGraduatemarketFactory().saveAsLastUser(getGraduatemarket(), ibit);

		Set keywords = new HashSet();
		String[] category = getGraduatemarket().getCategory();
		for (int i = 0; category != null && i < category.length; i++) {
			keywords.add(category[i]);
		}
		manager.setKeywords((Keyworded) ibit.getActualVersion().getContent(), keywords);
		manager.setAttribute(ibit, "date", "" + new Date().getTime());

		if (getContentType() != null) {
			createImage(ibit);
		}
	}


	/**
	 * Adds a new bundle at position 0 of the entry's image sequence and stores the four JPEG
	 * renditions of the upload in it, all under the author of the entry's actual version.
	 */
	void createImage(Infobit ibit) throws Exception {
		InfobitManager manager = getImageFactory().getInfobitManager();
		getProvider().stop();
		getProvider().start();
		Graduatemarket graduatemarket = getGraduatemarketFactory().load(ibit);
		getFragmentAction().setSequence(graduatemarket.getImage().getName());
		getFragmentAction().setPosition(0);
		getFragmentAction().createImage();
		Infobit bundleIbit = manager.getInfobit(getFragmentAction().getFragment());
		String author = ibit.getActualVersion().getAuthor();

		InputStream in = getContentStream();
		byte[] large = scaleImage(in, 560, 720, 0.75f);
		in.close();
		byte[][] data = { scaleImage(new ByteArrayInputStream(large), 60, 90, 1.0f),
				scaleImage(new ByteArrayInputStream(large), 240, 360, 0.75f),
				scaleImage(new ByteArrayInputStream(large), 120, 180, 0.9f), large };

		Image image = new Image();
		getImageFactory().save(image, bundleIbit, author);
		getImageFactory().load(image, bundleIbit);
		Infobit[] renditions = { image.getSmall(), image.getMedium(), image.getNormal(), image.getLarge() };
		for (int i = 0; i < renditions.length; i++) {
			Version version = manager.createVersion(renditions[i], "", author);
			manager.createBinary(version, data[i], "image/jpeg", Collections.EMPTY_SET, Collections.EMPTY_MAP);
			manager.setActualVersion(renditions[i], version);
		}
		getImageFactory().saveAsLastUser(image, bundleIbit);
		getProvider().stop();
		getProvider().start();
	}


	boolean isEmpty(String value) {
		return value == null || EMPTY.equals(value.trim());
	}


	/**
	 * Content type of the file field "image"; null when the request is not multipart or has no
	 * file there.
	 */
	String getContentType() {
		if (ActionContext.getMultiPartRequest() != null
				&& ActionContext.getMultiPartRequest().getFile(IMAGE_LINK) != null) {
			return ActionContext.getMultiPartRequest().getContentType(IMAGE_LINK);
		}
		return null;
	}


	InputStream getContentStream() throws Exception {
		File f = ActionContext.getMultiPartRequest().getFile(IMAGE_LINK);
		return new FileInputStream(f);
	}


	/**
	 * Shrinks the picture to fit maxHeight x maxWidth, keeping its proportions, and encodes it as
	 * JPEG of the given quality. Failures become an error message and an empty result.
	 */
	private byte[] scaleImage(InputStream inputStream, int maxHeight, int maxWidth, float quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			BufferedImage bi = ImageIO.read(inputStream);
			int height = bi.getHeight();
			int width = bi.getWidth();
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);

			double faktor = 1d;
			int newHeight = height;
			int newWidth = width;
			if (height > maxHeight) {
				faktor = maxHeight / (double) height;
				newHeight = maxHeight;
				newWidth = (int) (width * faktor);
			}
			if (newWidth > maxWidth) {
				faktor = maxWidth / (double) width;
				newWidth = maxWidth;
				newHeight = (int) (faktor * height);
			}

			BufferedImage bufferedImage = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_RGB);
			Graphics2D g2 = bufferedImage.createGraphics();
			g2.drawImage(bi, AffineTransform.getScaleInstance(faktor, faktor), null);

			JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(bufferedImage);
			param.setQuality(quality, false);
			encoder.setJPEGEncodeParam(param);
			encoder.encode(bufferedImage);
		} catch (Exception ex) {
			addErrorMessage("exception happened while loading binary content" + ex);
			log.error("exception happened while loading binary content" + ex);
		}
		return out.toByteArray();
	}
}
