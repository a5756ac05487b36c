/*
 * Turns an Infobit's actual version into a Lucene Document for the search index. getDocument reads
 * string attributes from the infobit and from its version's content, trims each one present and
 * adds it under a field name taken from the constants below, choosing exact keyword, tokenized or
 * unstored fields. When the content is a Script, its linked infobits (title, author, teaser and
 * links chosen by type) are rendered through the given InfobitRenderer into text fields. Keyworded
 * content adds lowercased keyword fields, and Indexable content adds the rendered infobit with
 * markup stripped as full text. Several fields, such as default_sort_field, full_text and author,
 * can receive more than one value.
 */
package com.cyteto.infobit.search;

import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Indexable;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.render.InfobitRenderer;

import java.io.StringWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

public class InfobitDocumentFactory {
  
  public static final String INFOBIT_NAME = "infobit_name";
  /**
   * Several of these constants serve both as the attribute key that is read and as the index field
   * name that is written, for example "name", "date", "structurepath" and "language".
   */
  public static final String INFOBIT_NAME_ATTRIBUTE = "name";
  public static final String INFOBIT_TYPE = "infobit_type";
  public static final String INFOBIT_STRUCTUREPATH = "structurepath";
  
  public static final String INFOBIT_AUTHOR = "author";
  public static final String INFOBIT_BRANCHEBOOK_TYPE = "bbType";
  public static final String INFOBIT_DESCRIPTION = "description";
  public static final String INFOBIT_LANGUAGE = "language";
  public static final String INFOBIT_SOURCE = "source";
  public static final String INFOBIT_DATE = "date";
  public static final String INFOBIT_CREATIONDATE = "creationDate";
  public static final String INFOBIT_TITLE = "title";
  
  public static final String CONTENT_ZIP = "zip";
  public static final String CONTENT_CITY = "city";
  public static final String CONTENT_DATEFROM = "dateFrom";
  public static final String CONTENT_DATETO= "dateTo";
  public static final String CONTENT_COMPANY= "company";
  public static final String CONTENT_CUES= "cues";
  public static final String CONTENT_BRANCHE = "branche";
  /**
   * Has the same value as INFOBIT_AUTHOR, so authors from the infobit, the content and a linked
   * author infobit all land in one field.
   */
  public static final String CONTENT_AUTHOR = "author";
  public static final String CONTENT_CATEGORY = "category";
  
  public static final String BRANCHEBOOK_COMPETENCES = "br_competences";
  
  public static final String FULL_TEXT = "full_text";
  public static final String KEYWORDS = "keywords";
  /**
   * Filled with a short prefix of a name, company or script title; indexed as a single untokenized
   * term and not stored.
   */
  public static final String DEFAULT_SORT_FIELD = "default_sort_field";

  public static final String GALLERYNODE  = "gallerynode";
  
  public static final String LINK_TEASER = "teaser";

  public static final String COURSE = "course";
  public static final String TYPE_OF_INFORMATION = "type_of_information";
  public static final String RANGE_OF_INTEREST = "range_of_interest";
  public static final String WORK = "work";
  

  /**
   * Returns null when the infobit has no actual version, so callers must handle a missing
   * document. Every attribute value is cast to String, so an attribute of another type throws
   * ClassCastException.
   */
  public static Document getDocument( Infobit infobit, 
      InfobitRenderer renderer ) throws Exception {
    Version version = infobit.getActualVersion();
    if( version == null ) {
      return null;
    }
    Content content = version.getContent();
    
    Document document = new Document();

    // Keyword fields are indexed as one untokenized term, so a query must match the whole infobit
    // name exactly.
    document.add( Field.Keyword( INFOBIT_NAME, infobit.getName() ) );

    String type = (String) infobit.getAttributeMap().get( "type" );
    if( type != null ) {
      document.add( Field.Keyword( INFOBIT_TYPE, type ) );
    }
    
    String name_attribute = (String) infobit.getAttributeMap().get( INFOBIT_NAME_ATTRIBUTE );
    if( name_attribute != null ) {
      // Unlike the infobit name above, the "name" attribute is tokenized, so single words in it
      // can match.
      document.add( Field.Text( INFOBIT_NAME_ATTRIBUTE, name_attribute ) );
    }
    
    /*
     * put name also into default sort field for objects of type
     * "test", "standardtool", "minitool" or "standard"
     */
    if( name_attribute != null && type != null && (type.equals( "test" ) || type.equals( "standardtool" ) || 
        type.equals( "minitool" ) || type.equals( "standard" )) ) {
      String sortName = name_attribute.trim();
      
      // Worked example: "Standard Tool" is 13 characters, more than 8, so substring(0, 7) keeps
      // "Standar". A name of exactly 8 characters is kept whole.
      if( sortName.length() > 8 ) {
        sortName = sortName.substring( 0, 7 );
      }
      
      // Arguments are store=false, index=true, tokenize=false, so the prefix is searchable and
      // sortable as one term but never returned with a hit.
      document.add( new Field( DEFAULT_SORT_FIELD, sortName, false, true, false ) );
    }
    
    String date = (String) infobit.getAttributeMap().get( INFOBIT_DATE );
    if( date != null ) {
      document.add( Field.Text( INFOBIT_DATE, date.trim() ) );
    }
    
    String structurepath = (String) infobit.getAttributeMap().get( INFOBIT_STRUCTUREPATH );
    if( structurepath != null ) {
      document.add( Field.Keyword( INFOBIT_STRUCTUREPATH, structurepath.trim() ) );
    }
    
    String language = (String) infobit.getAttributeMap().get( INFOBIT_LANGUAGE );
    if( language != null ) {
      document.add( Field.Keyword( INFOBIT_LANGUAGE, language.trim() ) );
    }
    
    String typeOfInformation = (String) infobit.getAttributeMap().get( "Type_of_Information" );
    if( typeOfInformation != null ) {
      document.add( Field.Text( TYPE_OF_INFORMATION, typeOfInformation.trim() ) );
    }
    
    String rangeOfInterest = (String) infobit.getAttributeMap().get( "Range_of_Interest" );
    if( rangeOfInterest != null ) {
      document.add( Field.Text( RANGE_OF_INTEREST, rangeOfInterest.trim() ) );
    }
    
    String work = (String) infobit.getAttributeMap().get( "Work" );
    if( work != null ) {
      document.add( Field.Text( WORK, work.trim() ) );
    }
    
    
    String city = (String) infobit.getActualVersion().getContent().getAttributeMap().get( CONTENT_CITY ); 
    if( city != null ) {      
      // UnStored fields such as city, zip, company and cues are searchable by their words but are
      // not returned with a hit.
      document.add( Field.UnStored( CONTENT_CITY, city.trim() ) );
    }
    
    String zip = (String) infobit.getActualVersion().getContent().getAttributeMap().get( CONTENT_ZIP );
    if( zip != null ) {
      document.add( Field.UnStored( CONTENT_ZIP, zip.trim() ) );
    }
    
    String dateFrom = (String) infobit.getActualVersion().getContent().getAttributeMap().get( CONTENT_DATEFROM );
    if( dateFrom != null ) {
      // Kept as one exact term, so matching dateFrom and dateTo depends entirely on the string
      // format held in the attribute.
      document.add( Field.Keyword( CONTENT_DATEFROM, dateFrom.trim() ) );
    }
    
    String dateTo = (String) infobit.getActualVersion().getContent().getAttributeMap().get( CONTENT_DATETO );
    if( dateTo != null ) {
      document.add( Field.Keyword( CONTENT_DATETO, dateTo.trim() ) );
    }
    
    String category = (String) infobit.getActualVersion().getContent().getAttributeMap().get( CONTENT_CATEGORY );
    if( category != null ) {
      document.add( Field.Keyword( CONTENT_CATEGORY, category.trim() ) );
    }
    
    /*
     * put gallerynode in document if present
     */
    String gallerynode = (String) infobit.getAttributeMap().get( GALLERYNODE );
    if( gallerynode != null ) {
      document.add( Field.Keyword( GALLERYNODE, gallerynode.trim() ) );
    }
    
    /*
     * put branchebook's competences to document if present
     */
    if( content instanceof Keyworded && type != null && type.equals( "branchebook" ) ) {
      Iterator iter = ((Keyworded)content).getKeywords().iterator();
      while( iter.hasNext() ) {
        String competence = iter.next().toString().trim().toLowerCase();
        document.add( Field.Keyword( BRANCHEBOOK_COMPETENCES, competence ) );
      }

    }
    
    String branche = (String) infobit.getActualVersion().getContent().getAttributeMap().get( CONTENT_BRANCHE );
    if( branche != null ) {
      document.add( Field.Keyword( CONTENT_BRANCHE, branche.trim() ) );
    }
     
    /*
     * put attribute bbType (for branchebook) in document if present
     */
    String bbtype = (String) infobit.getAttributeMap().get( INFOBIT_BRANCHEBOOK_TYPE );
    if( bbtype != null ) {
      document.add( Field.Keyword( INFOBIT_BRANCHEBOOK_TYPE, bbtype.trim() ) );
    }
    
    String company = (String) infobit.getActualVersion().getContent().getAttributeMap().get( CONTENT_COMPANY );
    if( company != null ) {
      document.add( Field.UnStored( CONTENT_COMPANY, company.trim() ) );   
      
      String sortName = company.trim();
      
      if( sortName.length() > 8 ) {
        sortName = sortName.substring( 0, 7 );
      }
      
      // A company adds another sort value. A "test" infobit with both a name attribute and a
      // company therefore carries two default_sort_field values.
      document.add( new Field( DEFAULT_SORT_FIELD, sortName, false, true, false ) );
    }
    
    String cues = (String) infobit.getActualVersion().getContent().getAttributeMap().get( CONTENT_CUES );
    if( cues != null ) {
      document.add( Field.UnStored( CONTENT_CUES, cues.trim() ) );
    }
    
    String description = (String) infobit.getAttributeMap().get( INFOBIT_DESCRIPTION );
    if( description != null ) {
      document.add( Field.UnStored( INFOBIT_DESCRIPTION, description.trim() ) );
    }
    
    String source = (String) infobit.getAttributeMap().get( INFOBIT_SOURCE );
    if( source != null ) {
      document.add( Field.Keyword( INFOBIT_SOURCE, source.trim() ) );
    }
    
    
    String creationdate = (String) infobit.getAttributeMap().get( INFOBIT_CREATIONDATE );
    /* if creationDate attribute is null, take date of actual version as creationDate */
    if( creationdate == null ){
      // When the creationDate attribute is missing, it falls back to the getTime() value of the
      // actual version's date, written as a decimal string.
      creationdate = String.valueOf( infobit.getActualVersion().getDate().getTime() );
    }
    if( creationdate != null ) {
      document.add( Field.Text( INFOBIT_CREATIONDATE, creationdate.trim() ) );
    }
    
    
    String author = (String) infobit.getAttributeMap().get( INFOBIT_AUTHOR );
    
    // The infobit's own author attribute takes precedence. The content's author is only used when
    // the infobit has none.
    if( author != null ) {
      document.add( Field.Text( INFOBIT_AUTHOR, author.trim() ) );
      
    } else if( (String) content.getAttributeMap().get( INFOBIT_AUTHOR ) != null ) {       
      author =  (String) content.getAttributeMap().get( INFOBIT_AUTHOR );
      if( author != null ) {
        document.add( Field.Text( INFOBIT_AUTHOR, author.trim() ) );
      }
    }

    // Script content refers to other infobits through its links map. Each linked infobit is
    // rendered to text with an empty parameter map, and that text is indexed.
    if( content instanceof Script ) {
      Map links = ((Script)content).getLinks();
      Infobit infobitTitle = null;
      if( links != null && links.get( INFOBIT_TITLE ) != null ) {
        infobitTitle = (Infobit)links.get( INFOBIT_TITLE );
      }
      StringWriter titleWriter = new StringWriter();
      // The author, course and presentation steps only run when a title link exists. That check
      // also guarantees links is non-null, which the direct links.get calls in the course and
      // presentation steps depend on.
      if( infobitTitle != null ) {
        renderer.render( infobitTitle, titleWriter, Collections.EMPTY_MAP );
        document.add( Field.UnStored( INFOBIT_TITLE, titleWriter.toString() ) );
        /*
         * put title of script in field default_sort_field
         * 
         * scripts are human readable content -> truncate!
         */
        if( !"test".equals( type ) && !"standardtool".equals( type ) && 
            !"minitool".equals( type ) && !"standard".equals( type ) ) {
          String sortName = titleWriter.toString().trim();
          
          if( sortName.length() > 8 ) {
            sortName = sortName.substring( 0, 7 );
          }
          
          document.add( new Field( DEFAULT_SORT_FIELD, sortName, false, true, false ) );
        }
        
        Infobit infobitAuthor = null;
        if( links != null && links.get( INFOBIT_AUTHOR ) != null ) {
          infobitAuthor = (Infobit)links.get( INFOBIT_AUTHOR );
        }
        StringWriter authorWriter = new StringWriter();
        if( infobitAuthor != null ) {
          renderer.render( infobitAuthor, authorWriter, Collections.EMPTY_MAP );
          // This can add a second author value next to one taken from the attributes above.
          document.add( Field.Text( INFOBIT_AUTHOR, authorWriter.toString() ) );
        }
        
        if( "course".equals( type )) {
          
          StringWriter courseWriter = new StringWriter();
          
          Infobit infobitCourse = null;
          // For courses, the text of the infobit linked as "description" is stored and tokenized
          // under the course field.
          infobitCourse = (Infobit)links.get( "description" );
         
          if( infobitCourse != null ) {
            renderer.render( infobitCourse, courseWriter, Collections.EMPTY_MAP );
            document.add( Field.Text( COURSE, courseWriter.toString() ) );
          }            
        }
        
        if( "presentation".equals( type )) {
          StringWriter presentationWriter = new StringWriter();
          StringWriter subchapterWriter = new StringWriter();
          
          Infobit infobitPresentation = null;
          Infobit infobitSubchapters = null;
          // The presentation's "content" and "subchapters" links are each rendered, stripped of
          // tags and added as separate full_text values. These values are stored, unlike the
          // unstored full text added for Indexable content below.
          infobitPresentation = (Infobit)links.get( "content" );
          infobitSubchapters = (Infobit)links.get( "subchapters" );
          
          if( infobitPresentation != null ) {
            renderer.render( infobitPresentation, presentationWriter, Collections.EMPTY_MAP );
            document.add( Field.Text( FULL_TEXT, removeHtmlTags(presentationWriter.toString()) ) );
          }
          
          if( infobitSubchapters != null ) {
            renderer.render( infobitSubchapters, subchapterWriter, Collections.EMPTY_MAP );
            document.add( Field.Text( FULL_TEXT, removeHtmlTags(subchapterWriter.toString()) ) );
          }
          
        }
      }
      
      /*
       * extracts teaser text
       */
      Infobit infobitTeaser = null;
      // The teaser is extracted for any Script content, whether or not a title link exists.
      if( links != null && links.get( LINK_TEASER ) != null ) {
        infobitTeaser = (Infobit)links.get( LINK_TEASER );
      }
      StringWriter teaserWriter = new StringWriter();
      if( infobitTeaser != null ) {
        renderer.render( infobitTeaser, teaserWriter, Collections.EMPTY_MAP );
        document.add( Field.UnStored( LINK_TEASER, teaserWriter.toString() ) );
      }
      
      
    }
    
    // Each keyword is trimmed and lowercased before being indexed as an exact term, so keyword
    // queries must be lowercase to match.
    if( content instanceof Keyworded ) {
      Iterator iter = ((Keyworded)content).getKeywords().iterator();
      while( iter.hasNext() ) {
        String keyword = iter.next().toString().trim().toLowerCase();
        document.add( Field.Keyword( KEYWORDS, keyword ) );
      }
    }
   
    // content as full text without HTML tags
    if( content instanceof Indexable  ) {
      StringWriter contentWriter = new StringWriter();
      // Renders the whole infobit, not just its content, and indexes the result as unstored full
      // text after the tags are removed.
      renderer.render(infobit, contentWriter, Collections.EMPTY_MAP );
      
      document.add( Field.UnStored( FULL_TEXT, removeHtmlTags(contentWriter.toString()) ) );
    }
    
    return document;
  }
  
  
  /**
   * Deletes everything from each "<" to the next ">", so "<p>Hi <b>there</b></p>" becomes "Hi
   * there". Entities such as "&amp;" are left as they are, and null is returned unchanged.
   */
  private static String removeHtmlTags( String content ){
    if( content != null ){
      return content.replaceAll( "<[^>]*>", "" );
    }
    else{
      return content;
    }
  }
  
  
  

  /**
   * Prevents instantiation, because the class exposes only static members.
   */
  private InfobitDocumentFactory() {}
  
}
