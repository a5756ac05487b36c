/*
 * Updates an image stored under a parent fragment infobit, either changing only its layout
 * attributes or, when a GIF or JPEG file is uploaded, replacing its picture with four JPEG sizes.
 * doExecute checks the upload type, then reads the parent fragment and current image through the
 * InfobitManager from the image factory. On upload, handleUploads scales the file into large data
 * and derives the medium, normal and small data from that large result. Each byte array is then
 * written as a new binary version of the matching infobit. Scaling failures are recorded only as
 * error messages, which doExecute checks before anything is written.
 */
package com.cyteto.unitracc.fragment.action;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.fragment.Message;
import com.cyteto.unitracc.fragment.MessageTranslator;
import com.cyteto.unitracc.partner.beans.Image;
import com.cyteto.unitracc.partner.beans.ImageFactory;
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

import javax.imageio.ImageIO;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionContext;

public class ImageAction extends FragmentAction {

  private ImageFactory _imageFactory;
  private SessionLifecycle _provider;
  /**
   * Layout attributes copied onto the stored Image in both the attribute-only branch and the
   * upload branch of doExecute.
   */
  private String _align, _valign, _paragraph, _caption;

  public String getAlign() {
    return _align;
  }

  public String getValign() {
    return _valign;
  }

  public String getParagraph() {
    return _paragraph;
  }

  public String getCaption() {
    return _caption;
  }

  public SessionLifecycle getProvider() {
    return _provider;
  }

  public byte[] getLargeData() {
    return _largeData;
  }

  public Image getImage() {
    return _image;
  }

  public ImageFactory getImageFactory() {
    return _imageFactory;
  }

  public byte[] getMediumData() {
    return _mediumData;
  }

  public byte[] getNormalData() {
    return _normalData;
  }

  public byte[] getSmallData() {
    return _smallData;
  }

  public void setAlign( String _align ) {
    this._align = _align;
  }

  public void setValign( String _valign ) {
    this._valign = _valign;
  }

  public void setParagraph( String _paragraph ) {
    this._paragraph = _paragraph;
  }

  public void setCaption( String _caption ) {
    this._caption = _caption;
  }

  public void setProvider( SessionLifecycle _provider ) {
    this._provider = _provider;
  }

  public void setLargeData( byte[] largeData ) {
    _largeData = largeData;
  }

  public void setImage( Image _content ) {
    this._image = _content;
  }

  public void setImageFactory( ImageFactory _fac ) {
    this._imageFactory = _fac;
  }

  public void setMediumData( byte[] mediumData ) {
    _mediumData = mediumData;
  }

  public void setNormalData( byte[] normalData ) {
    _normalData = normalData;
  }

  public void setSmallData( byte[] smallData ) {
    _smallData = smallData;
  }

  /**
   * Filled by handleUploads with JPEG bytes: large first, then the other three scaled from large,
   * so all four are valid only after it returns without error messages.
   */
  private Image _image = new Image();
  private byte[] _mediumData, _normalData, _smallData, _largeData;

  public ImageAction( ImageFactory f, SessionLifecycle provider ) {
    setImageFactory( f );
    setProvider( provider );
  }

  public String doExecute() throws Exception {

    // The content type check runs before any infobit access, so a non-image upload returns INPUT
    // without touching stored data.
    validateImage();

    if ( getHasErrors() || getHasErrorMessages() ) {
      System.err.println( "errors return to input" );
      return INPUT;
    }

    try {

      // start to edit existing image
      InfobitManager mi = getImageFactory().getInfobitManager();

      Infobit parentFragment = mi.getInfobit( getFragment() );
      Infobit currentImage = mi.getInfobit( getName() );

      // The current image's author is kept and passed to the new Image save and to every version
      // created below, so replaced binaries keep that author.
      String author = currentImage.getActualVersion().getAuthor();

      Version var = null;

      // A parent without an actual version leaves var null, which skips the attribute-only branch
      // when nothing is uploaded; the request then returns SUCCESS without changes.
      if ( parentFragment.getActualVersion() != null ) {

        Script s = ( Script ) parentFragment.getActualVersion().getContent();
        // The parent's content is cast to a Script whose links map holds the large image infobit
        // under "large"; var becomes that infobit's current version.
        var = ( ( Infobit ) s.getLinks().get( "large" ) ).getActualVersion();

      }

      // Opened only to test whether a file was supplied and closed at once; handleUploads opens
      // its own stream later.
      InputStream upload = getContentStream();
      boolean hasUpload = upload != null;
      if ( hasUpload ) {
        upload.close();
      }

      if ( !hasUpload && var != null ) {
        // no uploaded file: only the image attributes change
        Image img = getImageFactory().load( parentFragment );
        img.setAlign( getAlign() );
        img.setValign( getValign() );
        img.setParagraph( getParagraph() );
        img.setCaption( getCaption() );
        getImageFactory().saveAsLastUser( img, parentFragment );

      }

      // A fresh Image is saved under the parent with the kept author and then loaded back from the
      // parent before its four size infobits are read.
      if ( hasUpload ) {

        // edit changes of Image
        handleUploads();

        // scaleImage reports decode or encode failures only through addErrorMessage, so this check
        // stops before any version is written.
        if ( getHasErrorMessages() ) {
          return INPUT;
        }

        Image img = new Image();
        getImageFactory().save( img, parentFragment, author );
        getImageFactory().load( img, parentFragment );
        img.setAlign( getAlign() );
        img.setValign( getValign() );
        img.setParagraph( getParagraph() );
        img.setCaption( getCaption() );

        // Each size infobit receives its matching byte array, for example small gets the JPEG of
        // at most 90 by 60 pixels.
        Infobit bit = img.getSmall();
        createImageVersion( mi, bit, getSmallData(), author );

        bit = img.getMedium();
        createImageVersion( mi, bit, getMediumData(), author );

        bit = img.getNormal();
        createImageVersion( mi, bit, getNormalData(), author );

        bit = img.getLarge();
        createImageVersion( mi, bit, getLargeData(), author );

        getImageFactory().saveAsLastUser( img, parentFragment );

      }

      return SUCCESS;

    } catch ( InfobitSecurityException ex ) {
      addErrorMessage( "Sie haben keine Rechte zum Ausführen dieser Aktion " );
      log.error( "infobit creation failed", ex );
      return ERROR;

    } catch ( Exception ex ) {
      addErrorMessage( "infobit creation failed" + ex );
      ex.printStackTrace( System.err );
      return ERROR;
    }

  }

  /**
   * A missing content type, as when no file is posted, passes; otherwise the type must start with
   * image/gif, image/jpeg or image/jpg, else the "image" field gets the translated wrong_image
   * text, which doExecute sees through getHasErrors.
   */
  public void validateImage() {

    System.err.println( "validate " );
    System.err.println( "getContentType " + getContentType() );

    if ( getContentType() != null ) {
      if ( !getContentType().startsWith( "image/gif" ) && !getContentType().startsWith( "image/jpeg" ) && !getContentType().startsWith( "image/jpg" ) ) {
        addError( "image", MessageTranslator.getString( Message.WRONG_IMAGE ) );
      }
    }

    System.err.println( "Errors " + getErrors() );
    System.err.println( "Has Errors " + getHasErrors() );
    System.err.println( "Error Messages " + getErrorMessages() );

  }

  /**
   * Uses the first file name of the multipart request; the caller must close the returned stream,
   * which is null when no file is stored under that name.
   */
  InputStream getContentStream()
          throws FileNotFoundException {

    // the first uploaded file is used
    String fileName = ( String ) ActionContext.getMultiPartRequest().getFileNames().nextElement();
    File f = ActionContext.getMultiPartRequest().getFile( fileName );

    if ( log.isDebugEnabled() ) {
      log.debug( " file name: " + fileName );
      log.debug( " file supplied: " + f );
    }

    return f == null ? null : new FileInputStream( f );

  }

  /**
   * Returns null when there is no multipart request or it holds no files, which validateImage and
   * handleUploads treat as no upload.
   */
  String getContentType() {

    if ( haveMultipart() ) {

      if ( ActionContext.getMultiPartRequest().getFileNames().hasMoreElements() ) {
        String fileName = ( String ) ActionContext.getMultiPartRequest().getFileNames().nextElement();
        return ActionContext.getMultiPartRequest().getContentType( fileName );

      }

    }

    return null;

  }

  /**
   * Clears the infobit's actual version, reuses the old version or creates an empty one with the
   * author, attaches the bytes as an image/jpeg binary, then sets that version as actual again.
   */
  void createImageVersion( InfobitManager im, Infobit bit, byte[] versiondata, String author )
          throws InfobitException, InfobitSecurityException {

    Version var = bit.getActualVersion();

    im.setActualVersion( bit, null );

    if ( var == null ) {

      var = im.createVersion( bit, "", author );

    }

    im.createBinary( var, versiondata, "image/jpeg",
            Collections.EMPTY_SET, Collections.EMPTY_MAP );

    im.setActualVersion( bit, var );

  }

  boolean haveMultipart() {
    return ( ActionContext.getMultiPartRequest() != null );
  }

  /**
   * Does nothing without a multipart request or a content type, leaving all four arrays unchanged.
   */
  void handleUploads()
          throws Exception {

    if ( haveMultipart() ) {

      if ( getContentType() == null ) {
        return;
      }

      InputStream is = getContentStream();
      int maxHeight = 560;
      int maxWidth = 720;
      float q = ( float ) 0.75;

      // The upload stream is closed in finally even when scaling throws.
      try {
        setLargeData( scaleImage( is, maxHeight, maxWidth, q ) );
      } finally {
        if ( is != null ) {
          is.close();
        }
      }

      is = new ByteArrayInputStream( getLargeData() );

      // Medium, normal and small are scaled from the large JPEG bytes rather than from the upload,
      // so each decodes an already compressed JPEG and is never larger than the large image.
      maxHeight = 240;
      maxWidth = 360;
      q = ( float ) 0.75;

      setMediumData( scaleImage( is, maxHeight, maxWidth, q ) );

      is = new ByteArrayInputStream( getLargeData() );

      maxHeight = 120;
      maxWidth = 180;
      q = ( float ) 0.9;

      setNormalData( scaleImage( is, maxHeight, maxWidth, q ) );

      is = new ByteArrayInputStream( getLargeData() );

      maxHeight = 60;
      maxWidth = 90;
      // The smallest size uses quality 1.0, the highest JPEG quality setting.
      q = ( float ) 1.0;

      setSmallData( scaleImage( is, maxHeight, maxWidth, q ) );

    }

  }

  /**
   * Never enlarges: faktor stays 1 unless a bound is exceeded, and the output is always JPEG at
   * quality q.
   */
  private byte[] scaleImage( InputStream is, int maxHeight, int maxWidth, float q ) {

    JPEGImageEncoder encoder;
    BufferedImage bufferedImage;
    Graphics2D g2d;
    JPEGEncodeParam param;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    try {
      BufferedImage bi = ImageIO.read( is );
      int mHeight = bi.getHeight();
      int mWidth = bi.getWidth();

      if ( log.isDebugEnabled() ) {
        log.debug( " Imageheight: " + mHeight + " Imagewidth: " + mWidth );
      }

      encoder = JPEGCodec.createJPEGEncoder( baos );

      double faktor = 1;
      int newHeight = mHeight;
      int newWidth = mWidth;

      // Height is fitted first, then width if the result is still too wide, e.g. 1600 by 1200 with
      // bounds 720 by 560 gives 746 by 560 after the height step, then faktor 720/1600 = 0.45 and
      // a final 720 by 540.
      if ( mHeight > maxHeight ) {
        faktor = ( double ) maxHeight / mHeight;
        newHeight = maxHeight;
        newWidth = ( int ) ( mWidth * faktor );
      }

      if ( newWidth > maxWidth ) {
        faktor = ( double ) maxWidth / mWidth;
        newWidth = maxWidth;
        newHeight = ( int ) ( faktor * mHeight );
      }

      // TYPE_INT_RGB has no alpha channel, so any transparency of a GIF is not kept in the JPEG
      // output.
      bufferedImage = new BufferedImage( newWidth, newHeight,
              BufferedImage.TYPE_INT_RGB );

      g2d = bufferedImage.createGraphics();

      // The same faktor scales both axes, so the aspect ratio is kept up to the integer truncation
      // of the target size.
      g2d.drawImage( bi, AffineTransform.getScaleInstance( faktor, faktor ), null );

      param = JPEGCodec.getDefaultJPEGEncodeParam( bufferedImage );
      param.setQuality( q, false );
      encoder.setJPEGEncodeParam( param );
      encoder.encode( bufferedImage );

      if ( log.isDebugEnabled() ) {
        log.debug( " Bufferedimageheight: " + bufferedImage.getHeight() + " Bufferedimagewidth: " + bufferedImage.getWidth() );
      }

    } catch ( Exception e ) {

      // On any failure the error is recorded and the bytes written so far are returned, possibly
      // none.
      addErrorMessage( "exception happened while loading binary content" + e );
      log.error( "exception happened while loading binary content" + e );
    }

    return baos.toByteArray();

  }

}
