package com.cyteto.unitracc.article.beans;

/**
 * Plain holder for one comment. The date is kept as a string and is neither parsed nor checked.
 */
public class Comment {
    
    public final static String TYPE = "comment";


    private String _title;
    private String _text;
    private String _date;
    private String _author;
    
    
    public Comment() {
    }


    
    
    /**
     * @return the text
     */
    public String getText() {
        return _text;
    }


    /**
     * @return the title
     */
    public String getTitle() {
        return _title;
    }


    /**
     * @return the date
     */
    public String getDate() {
        return _date;
    }



    /**
     * @return the author
     */
    public String getAuthor() {
        return _author;
    }


    /**
     * @return the type of this bean
     */
    public String getType() {
        
        // Fixed for every instance. There is no setter, so a comment's type always equals TYPE.
        return TYPE;
        
    }


    /**
     * @param text the text to set
     */
    public void setText( String text ) {
        this._text = text;
    }
 
    
    
    
  
    /**
     * @param title the title to set
     */
    public void setTitle( String title ) {
        this._title = title;
    }


    /**
     * @param date the date to set
     */
    public void setDate( String date ) {
        this._date = date;
    }


    /**
     * @param author the author to set
     */
    public void setAuthor( String author ) {
        this._author = author;
    }
    
    
    
}
