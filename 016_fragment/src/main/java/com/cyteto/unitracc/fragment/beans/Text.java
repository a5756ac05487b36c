package com.cyteto.unitracc.fragment.beans;

/**
 * Data bean for a text fragment, stored by TextFactory.
 */
public class Text {

    private String _text;

    public String getText() {
        return _text;
    }

    public void setText( String text ) {
        _text = text;
    }
}
