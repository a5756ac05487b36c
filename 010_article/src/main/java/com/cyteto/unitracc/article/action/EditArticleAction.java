/*
 * Loads the article named in the editor state for editing. The factory builds the Article, the
 * infobit's keywords and creation date are turned into form fields, and then validation runs.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.unitracc.article.beans.ArticleEditorState;
import com.cyteto.unitracc.article.beans.ArticleFactory;
import com.cyteto.unitracc.article.beans.LingopackFactory;

import java.util.Calendar;
import java.util.Iterator;

import webwork.action.CommandDriven;

public class EditArticleAction
    extends ArticleManipulationAction
    implements CommandDriven {

    public EditArticleAction( 
            ArticleFactory articleFactory, 
            ArticleEditorState articleEditorState, 
            LingopackFactory lingopackFactory ) {
        super( articleFactory, articleEditorState, lingopackFactory );
    }
    
    public String doLoad() 
        throws Exception {
        
        try {
            InfobitManager manager = getArticleFactory().getInfobitManager();
            Infobit infobit = manager.getInfobit( getArticleEditorState().getArticleName() );
            System.err.println( "load infobit: " + infobit );
            setArticle( getArticleFactory().load( infobit ) );
            
            // The actual version's content must be Keyworded; otherwise the cast fails and the
            // load ends with ERROR.
            Keyworded script = (Keyworded)infobit.getActualVersion().getContent();
            StringBuffer keywords = new StringBuffer();
            // Joins the keywords with commas and no spaces, e.g. [a, b] gives "a,b"; no keywords
            // give an empty string.
            for (Iterator iter = script.getKeywords().iterator();iter.hasNext();) {
                keywords.append(iter.next());
                if (iter.hasNext()) keywords.append(",");
            }
            getArticle().setKeywords(keywords.toString());
            if( getArticle().getCreationDate() != null ) {
                Calendar calendar = Calendar.getInstance();
                // The creation date is stored as milliseconds in a string; a non-numeric value
                // throws and is reported as a load failure.
                calendar.setTimeInMillis( Long.parseLong( getArticle().getCreationDate() ) );
                setDay( calendar.get( Calendar.DAY_OF_MONTH ) );
                // Calendar months start at 0, so January is set as 0.
                setMonth( calendar.get( Calendar.MONTH ) );
                setYear( calendar.get( Calendar.YEAR ) );
            }
            
        } catch (Exception ex) {
            addErrorMessage( "infobit loading failed: " + ex.getMessage() );
            ex.printStackTrace();
            return ERROR;
        }
        
        doValidation();
        
        // INPUT is returned after validation even on success, so the filled form is shown for
        // editing.
        return INPUT;
    }
}
