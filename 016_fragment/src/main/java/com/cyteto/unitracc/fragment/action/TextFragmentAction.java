/*
 * Saves a text bean under a parent fragment: doExecute looks up the fragment infobit named by
 * getFragment through the text factory's InfobitManager and passes it with the current Text to the
 * factory's save. A rights failure yields ERROR with a logged fixed message; any other exception
 * yields ERROR with its text appended and is not logged.
 */
package com.cyteto.unitracc.fragment.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.fragment.beans.Text;
import com.cyteto.unitracc.fragment.beans.TextFactory;

public class TextFragmentAction extends FragmentAction {

    private TextFactory _textFactory;

    /**
     * Starts as an empty Text so getText is not null before setText is called.
     */
    private Text _text = new Text();

    public TextFragmentAction( TextFactory f) {
        setTextFactory ( f);
    }

    public Text getText() {
        return _text;
    }

    public TextFactory getTextFactory() {
        return _textFactory;
    }

    public void setText( Text text) {
        this._text = text;
    }

    public void setTextFactory( TextFactory f) {
        this._textFactory = f;
    }

    public String doExecute() throws Exception {

        try {
            InfobitManager mi = getTextFactory().getInfobitManager();

            Infobit parentFragment = mi.getInfobit( getFragment());

            getTextFactory().save( getText(), parentFragment);

            return SUCCESS;

        } catch (InfobitSecurityException ex) {
            addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
            log.error("infobit creation failed", ex);
            return ERROR;

        } catch (Exception ex) {
            addErrorMessage("infobit creation failed"  + ex);
            return ERROR;
        }
    }
}
