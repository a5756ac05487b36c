package de.evsaria.unitracc.vcard.model;

/**
 * Something that carries a label, the text a file name is built from (see FilenameGenerator).
 */
public interface ILabel {

    public String getLabel();
}
