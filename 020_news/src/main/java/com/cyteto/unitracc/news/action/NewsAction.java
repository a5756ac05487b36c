/*
 * Backs a web action for editing news items stored as infobits: it validates the form, saves the
 * news and links it into a language-keyed lingopack, and attaches, replaces or removes a news
 * image. Form values arrive through the setters, and doValidation checks them together with the
 * upload's content type. doSave persists the news and records it in the lingopack's script under a
 * language key. createImage, editImage and removeImage work on the image fragment through
 * FragmentAction, and handleUploads turns the upload into four JPEG renditions kept in the
 * byte-array fields. The editor state carries the news name between calls, and the provider is
 * stopped and started between saves and reloads.
 */
package com.cyteto.unitracc.news.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.news.MessageTranslator;
import com.cyteto.unitracc.partner.beans.Image;
import com.cyteto.unitracc.partner.beans.ImageFactory;
import com.cyteto.unitracc.news.beans.Lingopack;
import com.cyteto.unitracc.news.beans.LingopackFactory;
import com.cyteto.unitracc.news.beans.News;
import com.cyteto.unitracc.news.beans.NewsEditorState;
import com.cyteto.unitracc.news.beans.NewsFactory;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionContext;
import webwork.action.ServletActionContext;

public abstract class NewsAction extends BaseNewsAction
{   

    /**
     * @return Returns the lingopackFactory.
     */
    public LingopackFactory getLingopackFactory()
    {
        return _lingopackFactory;
    }
    /**
     * @return Returns the language.
     */
    public String getLanguage()
    {
        return _language;
    }
    /**
     * @return Returns the fragmentAction.
     */
    public FragmentAction getFragmentAction() {
        return _fragmentAction;
    }
    /**
     * @return Returns the largeData.
     */
    public byte[] getLargeData() {
        return _largeData;
    }
    /**
     * @return Returns the year.
     */
    public int getYear() {
        return _year;
    }
    /**
     * @return Returns the month.
     */
    public int getMonth() {
        return _month;
    }
    /**
     * @return Returns the day.
     */
    public int getDay() {
        return _day;
    }
    /**
     * @return Returns the killImage.
     */
    public boolean getKillImage() {
        return _killImage;
    }
    /**
     * @return Returns the image.
     */
    public Image getImage() {
        return _image;
    }
    /**
     * @return Returns the caption.
     */
    public String getCaption() {
        return _caption;
    }
    /**
     * @return Returns the align.
     */
    public String getAlign() {
        return _align;
    }
    /**
     * @return Returns the valign.
     */
    public String getValign() {
        return _valign;
    }
    /**
     * @return Returns the imageFactory.
     */
    public ImageFactory getImageFactory() {
        return _imageFactory;
    }
    /**
     * @return Returns the mediumData.
     */
    public byte[] getMediumData() {
        return _mediumData;
    }
    /**
     * @return Returns the normalData.
     */
    public byte[] getNormalData() {
        return _normalData;
    }
    /**
     * @return Returns the smallData.
     */
    public byte[] getSmallData() {
        return _smallData;
    }
    /**
     * @return Returns the imageName.
     */
    public String getImageName() {
        return _imageName;
    }
    /**
     * @return Returns the provider.
     */
    public SessionLifecycle getProvider() {
        return _provider;
    }
    /**
     * @return Returns the newsInfobit.
     */
    public Infobit getNewsInfobit() {
        return _newsInfobit;
    }
    
    /**
    * Turns a language string into a language code by cutting off
    * everything from the first '_' on. If the string is null,
    * German ("de") is assumed.
    * @param language a language string
    * @return a language code
    */
   public String getLocale(String language)
   {
       String retval = null;
       if(language != null) 
       {
           int index = language.indexOf("_"); 
           if(index > -1)
               retval = language.substring(0, index);
           else
               retval = language;
       }
       else
           retval = "de";
       return retval;
   }

   /**
    * Returns the locale stored in the session attribute "locale". If there
    * is none, the HttpServletRequest is queried for the locale; on any
    * failure the default locale is returned.
    * @return a Locale
    */
   public Locale getLocale()
   {
       try 
       {
           HttpServletRequest request = ServletActionContext.getRequest();
           if(request.getSession().getAttribute("locale") != null)
               return (Locale)request.getSession().getAttribute("locale");
           else
               return request.getLocale();
       } 
       catch (Exception ex) { return Locale.getDefault(); }
   }

    /**
     * @param lingopackFactory The lingopackFactory to set.
     */
    public void setLingopackFactory(LingopackFactory lingopackFactory)
    {
        _lingopackFactory = lingopackFactory;
    }
    
    /**
     * @param language The language to set.
     */
    public void setLanguage(String language)
    {
        _language = language;
    }
    
    /**
     * @param fragmentAction The fragmentAction to set.
     */
    public void setFragmentAction(FragmentAction fragmentAction) {
        _fragmentAction = fragmentAction;
    }
    /**
     * @param largeData The largeData to set.
     */
    public void setLargeData(byte[] largeData) {
        _largeData = largeData;
    }
    /**
     * @param year The year to set.
     */
    public void setYear(int year) {
        _year = year;
    }
    /**
     * @param month The month to set.
     */
    public void setMonth(int month) {
        _month = month;
    }
    /**
     * @param day The day to set.
     */
    public void setDay(int day) {
        _day = day;
    }
    /**
     * @param killImage The killImage to set.
     */
    public void setKillImage(boolean killImage) {
        _killImage = killImage;
    }
    /**
     * @param image The image to set.
     */
    public void setImage(Image image) {
        _image = image;
    }
    /**
     * @param caption The caption to set.
     */
    public void setCaption(String caption) {
        _caption = caption;
    }
    /**
     * @param align The align to set.
     */
    public void setAlign(String align) {
        _align = align;
    }
    /**
     * @param valign The valign to set.
     */
    public void setValign(String valign) {
        _valign = valign;
    }
    /**
     * @param imageFactory The imageFactory to set.
     */
    public void setImageFactory(ImageFactory imageFactory) {
        _imageFactory = imageFactory;
    }
    /**
     * @param mediumData The mediumData to set.
     */
    public void setMediumData(byte[] mediumData) {
        _mediumData = mediumData;
    }
    /**
     * @param normalData The normalData to set.
     */
    public void setNormalData(byte[] normalData) {
        _normalData = normalData;
    }
    /**
     * @param smallData The smallData to set.
     */
    public void setSmallData(byte[] smallData) {
        _smallData = smallData;
    }
    /**
     * @param imageName The imageName to set.
     */
    public void setImageName(String imageName) {
        _imageName = imageName;
    }
    /**
     * @param provider The provider to set.
     */
    public void setProvider(SessionLifecycle provider) {
        _provider = provider;
    }
    /**
     * @param newsInfobit The newsInfobit to set.
     */
    public void setNewsInfobit(Infobit newsInfobit) {
        _newsInfobit = newsInfobit;
    }
    
    private Infobit _newsInfobit;
    /**
     * Session lifecycle that the image methods stop and start between saving and reloading
     * infobits.
     */
    private SessionLifecycle _provider;
    private String _caption;
    private String _align;
    private String _valign;
    private ImageFactory _imageFactory;
    /**
     * The four rendition byte arrays are filled together by handleUploads and written as JPEG
     * binaries by createImage and editImage; until an upload is handled they stay null.
     */
    private byte[] _mediumData;
    private byte[] _normalData;
    private byte[] _smallData;
    private byte[] _largeData;
    /**
     * Name of the image infobit that editImage loads when the news already has images.
     */
    private String _imageName; 
    private Image _image;
    /**
     * When true, editImage removes the image and ignores caption, alignment and any upload.
     */
    private boolean _killImage;
    /**
     * Year, month and day go straight into Calendar.set in doSave, so the month is zero-based: 0
     * is January and 11 is December.
     */
    private int _year;
    private int _month;
    private int _day;
    private FragmentAction _fragmentAction;
    /**
     * Raw language string; doSave reduces it to a code with getLocale(String) before storing it on
     * the news.
     */
    private String _language;
    private LingopackFactory _lingopackFactory;
 
    
    // maximum length for teaser and text
    // of news page
    static final int MAX_TEASER = 6000;
    /**
     * Both limits are compared with the trimmed length in doValidation; a longer value gets a
     * "too_long" error that carries the limit as its argument.
     */
    static final int MAX_TEXT = 12000;   
    
    // String
    public static final String EMPTY = "";
    
    /**
     * The news factory and editor state go to the base action; the other four collaborators are
     * kept here for the save and image methods.
     */
    public NewsAction(NewsFactory newsFactory,
            NewsEditorState state,
            ImageFactory imageFactory,
            SessionLifecycle sessionLifecycle,
            FragmentAction fragmentAction,
            LingopackFactory lingopackFactory) 
    {
        super(newsFactory, state);
        setImageFactory(imageFactory);
        setProvider(sessionLifecycle);
        setFragmentAction(fragmentAction);
        setLingopackFactory(lingopackFactory);
    }

    /**
     * Validation
     */
    public void doValidation()
    {    	
    	
    	// Title
    	if(getNews().getTitle() == null || "".equals(getNews().getTitle().trim()))
    		addError("news/title", 
    				MessageTranslator.getString(getLocale(),"required"));
    	
    	// Teaser
    	if(getNews().getTeaser() == null || "".equals(getNews().getTeaser().trim()))
    		addError("news/teaser", 
        			MessageTranslator.getString(getLocale(),"required"));
    	else if(getNews().getTeaser().trim().length() > MAX_TEASER )   		
    		addError("news/teaser", 
    				MessageTranslator.getString(getLocale(),"too_long", new Object[]{new Integer(MAX_TEASER)}));
    	
    	// Text
    	if(getNews().getText() == null || "".equals(getNews().getText().trim()))
    		addError("news/text", 
    				MessageTranslator.getString(getLocale(),"required"));
    	else  if(getNews().getText().trim().length() > MAX_TEXT )   		
    		addError("news/text", 
    				MessageTranslator.getString(getLocale(),"too_long", new Object[]{new Integer(MAX_TEXT)}));
    	
    	// Author
    	if(getNews().getAuthor() == null || "".equals(getNews().getAuthor().trim()))
    		addError("news/author", 
    				MessageTranslator.getString(getLocale(),"required"));
    	
    	// Weblink
    	if(getNews().getWebLinkTitle() != null && !"".equals(getNews().getWebLinkTitle().trim()))
    		if(getNews().getWebLink() == null || "".equals(getNews().getWebLink().trim()))
    			addError("news/webLink", 
            			MessageTranslator.getString(getLocale(),"required"));
    	
    	// Weblinktitle

    	if(getNews().getWebLink() != null && !"".equals(getNews().getWebLink().trim()))
    	{
    		// A link and its title must be given together: a title without a link is flagged just
    		// above, and a link without a title is flagged here.
    		if(getNews().getWebLinkTitle() == null || "".equals(getNews().getWebLinkTitle().trim()))
    			addError("news/webLinkTitle", 
            			MessageTranslator.getString(getLocale(),"required"));
    		
    		if(!getNews().getWebLink().startsWith("http://")
    				&& !getNews().getWebLink().startsWith("https://"))
    		{
    			String link = "http://"+getNews().getWebLink();
				// Validation changes the news object itself, so the prefixed link is what a later
				// save of this object stores.
				getNews().setWebLink(link);
    		}
    	}
    	
    	// Mail
    	if(!isEmpty(getNews().getMail()) && getNews().getMail().indexOf('@') < 0)
    		addError("news/mail", 
        			MessageTranslator.getString(getLocale(),"wrong_email"));
    	
    	// Adds an error only when an upload is present and its content type is not an accepted
    	// image type.
    	validateUpload();
    	
    	// Errors are only collected and logged here; doValidation returns nothing, so callers must
    	// read getErrors themselves.
    	log.debug("Errors"+getErrors());
        log.debug("Error Messages"+getErrorMessages());
    }

    /**
     * Default implementation to display input form. Perform validation
     */
    public String doInput()  throws Exception
    {     
        // Validates and returns "input" whether or not errors were found, so the form is shown
        // again with any messages.
        doValidation();
        return "input";
    }   
     
    
    /**
     * Saves the given inputs as a News infobit and references it
     * from a lingopack under the given language.
     * @throws Exception if anything goes wrong
     */
    public void doSave(String language) throws Exception
    {       
        InfobitManager manager = getNewsFactory().getInfobitManager();
        // The news infobit must already exist under the name in the editor state; this method
        // never creates it.
        Infobit newsIbit = manager.getInfobit(getNewsEditorState().getNewsName());
        Script script = null;
        Infobit lingopackIbit = null;
        
        // An existing lingopack is found through the infobit named by scriptIbit: the first script
        // among its script parents is taken, and an empty parent list counts as no lingopack.
        if(getNewsEditorState().getScriptIbit() != null)
        {
            Infobit oldIbit = manager.getInfobit(getNewsEditorState().getScriptIbit());
            if(oldIbit != null && oldIbit.getScriptParents().size() != 0)
                script = (Script)oldIbit.getScriptParents().get(0);
        }
        
        Map links;
        // With no script, a new lingopack infobit holding an empty Lingopack is created and links
        // start empty; otherwise the existing links are copied so the new script keeps every other
        // language.
        if(script == null)
        {           
            // no lingopack for the news yet,
            // create it and store it
            lingopackIbit = getLingopackFactory().createInfobit();
            getLingopackFactory().saveAsLastUser(new Lingopack(), lingopackIbit);
            links = new HashMap();
        }
        else
        {
            // get the lingopack
            lingopackIbit = script.getVersion().getInfobit();
            
            // reuse links        
            links = new HashMap(script.getLinks());
        }
                
        // edit the news instance
        getNews().setStatus("edit");
        // For example, getLocale("en_GB") stores "en", and a null language stores "de".
        getNews().setLanguage(getLocale(getLanguage()));
        
        Calendar calendar = new GregorianCalendar();
        // Calendar.set leaves the time of day at the current time, so the creation date is the
        // chosen day at the moment of saving, in milliseconds plus one, stored as a string.
        calendar.set(getYear(), getMonth(), getDay());
        getNews().setCreationDate(""+(calendar.getTimeInMillis()+1));
        
        // Description
        getNews().setDescription(getNews().getTitle());
        
        // save the news instance
        getNewsFactory().saveAsLastUser(getNews(), newsIbit);

        Version version = null;
        // store the reference to the news in the lingopack

        Infobit work = getLingopackFactory().getOrCreate(newsIbit.getName(), newsIbit.getAcl());
        getNewsEditorState().setNewsName(newsIbit.getName());
        // Both editor-state names now point at the news, so the next doSave finds this lingopack
        // through the news infobit's script parents.
        getNewsEditorState().setScriptIbit(newsIbit.getName());
        // The key is the language parameter, not the code derived from the language field; saving
        // again with the same key replaces that entry.
        links.put(language, work);
        version = lingopackIbit.getActualVersion();

        // A new script with the merged links is created on the lingopack's current version, and
        // that version is then set as actual again.
        manager.createScript(version, null, links, null, new HashMap());
        manager.setActualVersion(lingopackIbit, version);
        
        // keywords
        Set keywords = new HashSet();
		// Keywords are split on commas and trimmed, and the set removes duplicates: "a, b,a" gives
		// {a, b}; StringTokenizer skips empty tokens between adjacent commas.
		StringTokenizer st = new StringTokenizer(getNews().getKeywords(),",");
        while(st.hasMoreTokens()) keywords.add(st.nextToken().trim());
        // Keywords are set on the content of the news infobit's actual version, which must be
        // Keyworded or the cast fails.
        Keyworded keyworded = (Keyworded)newsIbit.getActualVersion().getContent();
        manager.setKeywords(keyworded,keywords);
        
        // The "date" attribute records the save time in milliseconds, apart from the editable
        // creation date set above.
        manager.setAttribute(newsIbit,"date",""+new Date().getTime());
    }
    
    public void createImage() throws Exception
    {
        InfobitManager manager = getImageFactory().getInfobitManager();
        Infobit newsIbit = manager.getInfobit(getNewsEditorState().getNewsName());
        // The current form state is saved before the provider is cycled and the news reloaded, so
        // the reload reads what was just saved.
        getNewsFactory().saveAsLastUser(getNews(), newsIbit);

        getProvider().stop();
        getProvider().start();
        News news = getNewsFactory().load(newsIbit);
        if(log.isDebugEnabled()) log.debug(" news : "+news);
        // The image fragment is created at position 0 of the sequence named after the news image;
        // the resulting fragment name identifies the bundle infobit that holds the image.
        getFragmentAction().setSequence(news.getImage().getName());
        getFragmentAction().setPosition(0);
        getFragmentAction().createImage();
        Infobit bundleIbit = manager.getInfobit(getFragmentAction().getFragment());
     
        // The stream is closed at once; only whether an upload exists is used, and handleUploads
        // opens its own stream.
        InputStream contentStream = getContentStream();
        if(contentStream != null) contentStream.close();
        if(contentStream != null)
        {
            // The news's current author is reused as the author of the image and of every
            // rendition version.
            String oldAuthor = newsIbit.getActualVersion().getAuthor();
            
            // Must run before the versions get binaries, since it fills the four byte arrays that
            // those binaries are written from.
            handleUploads();
            if(log.isDebugEnabled()) log.debug("create image with valign: "+getValign());
            
            Image image = new Image();
            getImageFactory().save(image, bundleIbit, oldAuthor);

            // The image is saved into the bundle and loaded back, so that its small, medium,
            // normal and large rendition infobits are available for the versions below.
            getImageFactory().load(image, bundleIbit);
            image.setCaption(getCaption());
            if(log.isDebugEnabled()) log.debug(" small infobit: "+image.getSmall());
            Version smallVersion = manager.createVersion(image.getSmall(), "",
                    oldAuthor);
            Version mediumVersion = manager.createVersion(image.getMedium(), "",
                    oldAuthor);
            Version normalVersion = manager.createVersion(image.getNormal(), "",
                    oldAuthor);
            Version largeVersion = manager.createVersion(image.getLarge(), "",
                    oldAuthor);
            
            // Each rendition gets a new version, then its binary (re-encoded as JPEG), and only then
            // becomes the actual version.
            manager.createBinary(smallVersion, getSmallData(),
                    "image/jpeg", 
                    Collections.EMPTY_SET, 
                    Collections.EMPTY_MAP);
            
            // Same as the small rendition; each byte array goes only to the version of its own
            // rendition infobit.
            manager.createBinary(mediumVersion, getMediumData(),
                    "image/jpeg", 
                    Collections.EMPTY_SET, 
                    Collections.EMPTY_MAP);
            
            manager.createBinary(normalVersion, getNormalData(),
                    "image/jpeg", 
                    Collections.EMPTY_SET, 
                    Collections.EMPTY_MAP);
            
            manager.createBinary(largeVersion, getLargeData(),
                    "image/jpeg", 
                    Collections.EMPTY_SET, 
                    Collections.EMPTY_MAP);

            // The new versions become actual only after all four binaries are written.
            manager.setActualVersion(image.getSmall(), smallVersion);
            manager.setActualVersion(image.getMedium(), mediumVersion);
            manager.setActualVersion(image.getNormal(), normalVersion);
            manager.setActualVersion(image.getLarge(), largeVersion);
            
            image.setValign(getValign());
            image.setAlign(getAlign());
            // Alignment is saved into the bundle before the reloaded news is saved again.
            getImageFactory().saveAsLastUser(image, bundleIbit);   
               getProvider().stop();
            getProvider().start();
            getNewsFactory().saveAsLastUser(news, newsIbit);
        }
        // The provider is cycled once more whether or not an upload was present.
        getProvider().stop();
        getProvider().start();

    }
    
    public void editImage() throws Exception
    {
        InfobitManager manager = getImageFactory().getInfobitManager();
        Infobit newsIb = manager.getInfobit(getNewsEditorState().getNewsName());
        News news = getNewsFactory().load(newsIb);

        Infobit imageIb = null;
        Image image = null;
        // A news that already has images edits the image named by imageName; otherwise a new
        // fragment is created as in createImage, and a fresh Image is used for it.
        if(news.getImages().size() != 0){
            imageIb = manager.getInfobit(getImageName());
            image = getImageFactory().load(imageIb);
        }
        else 
        {
            getFragmentAction().setSequence(news.getImage().getName());
            getFragmentAction().setPosition(0);
            getFragmentAction().createImage();
            imageIb = manager.getInfobit(getFragmentAction().getFragment());
        }
        if(log.isDebugEnabled()) log.debug(" edit image: "+image);

        if(image == null) image = new Image();
        
        // The kill flag takes priority: only removeImage runs, and caption, alignment and any
        // upload are ignored.
        if(getKillImage()) removeImage();
        else
        {
        
            InputStream contentStream = getContentStream();
            if(contentStream != null) contentStream.close();
            // Without an upload, only caption and alignment are saved, and the method ends after
            // cycling the provider.
            if(contentStream == null)
            {
                if(log.isDebugEnabled()) log.debug(" edit image: "+image);

                image.setCaption(getCaption());
                image.setValign(getValign());
                image.setAlign(getAlign());
                getImageFactory().saveAsLastUser(image, imageIb);   
                getProvider().stop();
                getProvider().start();
                return;
            }

            handleUploads();
            
            String oldAuthor = newsIb.getActualVersion().getAuthor();
            if(log.isDebugEnabled()) log.debug("create image with valign: "+getValign());
            if(log.isDebugEnabled()) log.debug(" small infobit: "+image.getSmall());
            
            // A missing small rendition means the image infobit has no content yet: a version is
            // created and made actual, then the image is saved and reloaded so that its rendition
            // infobits exist.
            if(image.getSmall() == null)
            {
                Version version = manager.createVersion(imageIb, "", oldAuthor);
                manager.setActualVersion(imageIb, version);
                getImageFactory().saveAsLastUser(image, imageIb);
                getImageFactory().load(image, imageIb);
                if(log.isDebugEnabled()) log.debug(" new small infobit: "+image.getSmall());
                
            }
            // From here the steps match createImage: one new version per rendition, the four
            // binaries, then the actual-version switch.
            Version smallVersion = manager.createVersion(image.getSmall(), "", oldAuthor);
            Version mediumVersion = manager.createVersion(image.getMedium(), "", oldAuthor);
            Version normalVersion = manager.createVersion(image.getNormal(), "", oldAuthor);
            Version largeVersion = manager.createVersion(image.getLarge(), "", oldAuthor);
            
            manager.createBinary(smallVersion, getSmallData(),
                    "image/jpeg", 
                    Collections.EMPTY_SET, 
                    Collections.EMPTY_MAP);
            
            manager.createBinary(mediumVersion, getMediumData(),
                    "image/jpeg", 
                    Collections.EMPTY_SET, 
                    Collections.EMPTY_MAP);
            
            manager.createBinary(normalVersion, getNormalData(),
                    "image/jpeg", 
                    Collections.EMPTY_SET, 
                    Collections.EMPTY_MAP);
            
            manager.createBinary(largeVersion, getLargeData(),
                    "image/jpeg", 
                    Collections.EMPTY_SET, 
                    Collections.EMPTY_MAP);

            manager.setActualVersion(image.getSmall(), smallVersion);
            manager.setActualVersion(image.getMedium(), mediumVersion);
            manager.setActualVersion(image.getNormal(), normalVersion);
            manager.setActualVersion(image.getLarge(), largeVersion);
            
            // other parameters
            image.setValign(getValign());
            image.setAlign(getAlign());
            image.setCaption(getCaption());
            getImageFactory().saveAsLastUser(image, imageIb);   
            getProvider().stop();
            getProvider().start();
        }
        
    }
    
    public void removeImage() throws Exception
    {
        InfobitManager manager = getImageFactory().getInfobitManager();
        Infobit newsIb = manager.getInfobit(getNewsEditorState().getNewsName());
        News news = getNewsFactory().load(newsIb);
        // The news must already have an image, since its name gives the fragment sequence.
        if(log.isDebugEnabled()) log.debug(" remove news image: "+news.getImage().getName());

        getFragmentAction().setSequence(news.getImage().getName());
        getFragmentAction().setPosition(0);
        // Removes the fragment at position 0 of that sequence, the same position createImage and
        // editImage create.
        getFragmentAction().remove();
        
       
    }
    
   public void contextName(String ibit)
   {
       // The key is the fully qualified Infobit class name followed by ".name"; a later put
       // replaces the earlier value.
       String name = Infobit.class.getName()+".name";
       ActionContext.getContext().put(name, ibit);
   }
   
   /**
    * Checks if a string is null or empty after trimming
    * @param value the string to check
    * @return <code>true</code> if <code>value</code> is null
    * or an empty string after trimming.
    */
   boolean isEmpty(String value)
   {
       // For example, "  " and null are empty, while " x " is not.
       return value == null || "".equals(value.trim());
   }
   
   /**
    * Only the first uploaded file name is used. Returns null when the multipart request has no
    * file for that name. Every call opens a new stream on the file, which the caller closes.
    */
   InputStream getContentStream() throws FileNotFoundException
    {
        ActionContext.getContext();
        // Only the first file name in the multipart request is used; handleUploads gets here only
        // after getContentType has confirmed that one exists.
        String fileName = (String) ActionContext.getMultiPartRequest().getFileNames().nextElement();
        ActionContext.getContext();
        File f = ActionContext.getMultiPartRequest().getFile(fileName);
        if(log.isDebugEnabled()) log.debug(" file name: "+fileName);
        if(log.isDebugEnabled()) log.debug(" file supplied: "+f);
       
        // A name with no file behind it gives null, which the image methods treat as "no upload".
        if(f != null)
        {
            return new FileInputStream(f);
        }
        else return null;
    }
    
    String getContentType()
    {
        // Returns null when there is no multipart request or it carries no file, which is how
        // every caller detects "no upload".
        if(haveMultipart()){
            ActionContext.getContext();
            if (ActionContext.getMultiPartRequest().getFileNames().hasMoreElements()) {
                ActionContext.getContext();
                String fileName = (String) ActionContext.getMultiPartRequest().getFileNames().nextElement();
                ActionContext.getContext();
                return ActionContext.getMultiPartRequest().getContentType(fileName);
            }
        }
        return null;
    }
    
    void validateUpload()
    {
        //if have file check content type
        if(getContentType()!=null){
            // The check is by prefix on the declared type only, so "image/jpeg; ..." passes and
            // types such as "image/png" are rejected.
            if(!(getContentType().startsWith("image/gif") ||
                    getContentType().startsWith("image/jpeg") ||
                    getContentType().startsWith("image/jpg")))
                addError("news/image", 
                MessageTranslator.getString(getLocale(),"wrong_image"));
        }
    }
    
    boolean haveMultipart() { 
        if(log.isDebugEnabled()) log.debug(" have multi: "+ActionContext.getContext().getMultiPartRequest());
        // A non-null multipart request counts as multipart even when it carries no file;
        // getContentType checks for files separately.
        if(ActionContext.getContext().getMultiPartRequest() != null)
            return true;
        else
            return false;
    }
    
    void handleUploads() throws Exception
    { 
        
        // Does nothing without an uploaded file, leaving the byte arrays as they were.
        if(haveMultipart() && getContentType()!= null){

            InputStream inputStream = getContentStream();
            // The large rendition, at most 560 high and 720 wide at quality 0.75, is read from the
            // upload; the stream is closed even if scaling fails.
            try { setLargeData(scaleImage(inputStream, 560, 720, 0.75f)); }
            finally { if(inputStream != null) inputStream.close(); }
            // The smaller renditions are scaled from the large JPEG bytes, not from the upload:
            // medium at most 240×360 (0.75), normal 120×180 (0.9), small 60×90 (1.0).
            setMediumData(scaleImage(new ByteArrayInputStream(getLargeData()), 240, 360, 0.75f));
            setNormalData(scaleImage(new ByteArrayInputStream(getLargeData()), 120, 180, 0.9f));
            setSmallData(scaleImage(new ByteArrayInputStream(getLargeData()), 60, 90,1.0f));   
        }      
    }
    
    private byte[] scaleImage(InputStream inputStream, int maxHeight, int maxWidth, float quality){
        
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try{

                // ImageIO.read returns null for a format it cannot read; the dereference then
                // throws and is handled by the catch below.
                BufferedImage bi = ImageIO.read(inputStream);
                int height  = bi.getHeight();
                int width = bi.getWidth(); 
                if(log.isDebugEnabled()) log.debug(" Imageheight: "+height+" Imagewidth: "+width);
                JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);

                
                double faktor = 1d;
                int newHeight = height;
                int newWidth = width;

                // The height is capped first. Example with maxHeight 560 and maxWidth 720: 1120
                // high by 800 wide gives faktor 0.5, so 560×400, and the width check then passes.
                if(height > maxHeight){
                    faktor = maxHeight/(double)height;
                    newHeight = maxHeight;
                    newWidth = (int)(width*faktor);
                }
                // The width is checked against the result of the height step, but its factor is
                // taken from the original width, and it replaces the earlier factor. Example: 400
                // high by 1440 wide gives faktor 0.5, so 200×720.
                if(newWidth > maxWidth){
                    faktor = maxWidth/(double)width;
                    newWidth = maxWidth;
                    newHeight = (int)(faktor*height);
                }

                // An image already within both limits keeps faktor 1 and its size. Int truncation
                // can leave the target a pixel smaller than the scaled drawing, which is then
                // clipped.
                BufferedImage bufferedImage = new BufferedImage(newWidth, newHeight,BufferedImage.TYPE_INT_RGB );
                Graphics2D g2 = bufferedImage.createGraphics();
                g2.drawImage(bi, AffineTransform.getScaleInstance(faktor, faktor), null);
                
                // compressing
                JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(bufferedImage);
                // The second argument false makes setQuality keep the default quantization tables'
                // baseline setting.
                param.setQuality(quality, false);
                encoder.setJPEGEncodeParam(param);
                encoder.encode(bufferedImage);

                if(log.isDebugEnabled()) log.debug(" Bufferedimageheight: "+bufferedImage.getHeight()+" Bufferedimagewidth: "+bufferedImage.getWidth());
              }
            catch (Exception ex ) {
                // On any failure an error message is recorded and whatever bytes were written are
                // returned, possibly none, so callers still get a non-null array.
                addErrorMessage("exception happened while loading binary content"
                + ex);
                log.error("exception happened while loading binary content"
                + ex);
            }
            return out.toByteArray();
        }
   
}
