/*
 * Holds one presentation's title, author, subchapters list and linked learning-steps infobit,
 * which PresentationFactory reads and fills.
 */
package com.cyteto.unitracc.presentation.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class Presentation {

    public static final String TYPE = "presentation";

    private List _subchapters;
    private String _title;
    private String _author;
    private Infobit _learningStepsInfobit;

    /**
     * Only the list is initialized, so it is empty rather than null before loading; title, author
     * and the infobit start as null.
     */
    public Presentation() {
        _subchapters = new ArrayList();
    }

    public List getSubchapters() {
        return _subchapters;
    }

    public Infobit getLearningStepsInfobit() {
        return _learningStepsInfobit;
    }

    public String getType() {
        return TYPE;
    }

    public String getAuthor() {
        return _author;
    }

    public String getTitle() {
        return _title;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setSubchapters( List subchapters ) {
        _subchapters = subchapters;
    }

    public void setLearningStepsInfobit( Infobit learningStepsInfobit ) {
        _learningStepsInfobit = learningStepsInfobit;
    }

    public void setAuthor(String author) {
        _author = author;
    }

    public void setTitle(String title) {
        _title = title;
    }
}
