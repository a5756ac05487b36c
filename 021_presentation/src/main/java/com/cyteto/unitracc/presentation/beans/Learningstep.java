/*
 * Holds one learning step's title, author, subchapters, presentation pages and linked pages
 * infobit, all of which LearningstepFactory reads and fills through the getters and setters.
 */
package com.cyteto.unitracc.presentation.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class Learningstep {

    /**
     * getType returns this value, and the factory writes it as the "type" attribute when saving.
     */
    public static final String TYPE = "learningstep";

    private List _presentationPages;
    private List _subchapters;
    private String _title;
    private String _author;
    private Infobit _presentationPagesInfobit;

    /**
     * Both lists start empty rather than null, so callers can iterate them before any load; title,
     * author and the infobit stay null until set.
     */
    public Learningstep() {
        _presentationPages = new ArrayList();
        _subchapters = new ArrayList();
    }

    public List getSubchapters() {
        return _subchapters;
    }

    public List getPresentationPages() {
        return _presentationPages;
    }

    public Infobit getPresentationPagesInfobit() {
        return _presentationPagesInfobit;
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
     * Keeps the passed reference without copying it.
     */
    public void setSubchapters( List subchapters ) {
        _subchapters = subchapters;
    }

    public void setPresentationPages( List presentationPages ) {
        _presentationPages = presentationPages;
    }

    public void setPresentationPagesInfobit( Infobit presentationPagesInfobit ) {
        _presentationPagesInfobit = presentationPagesInfobit;
    }

    public void setAuthor(String author) {
        _author = author;
    }

    public void setTitle(String title) {
        _title = title;
    }
}
