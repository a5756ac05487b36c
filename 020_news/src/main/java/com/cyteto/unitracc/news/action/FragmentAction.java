/*
 * Adds newly created comment or image infobits as fragments to the sequence handled by the parent
 * action. Each create method makes a fresh infobit through a factory and stores its name with
 * setFragment, then calls the inherited add step. doCreate returns the result of doAdd. The two
 * void methods only record a failure as an error message and never rethrow it, so callers must
 * check the error messages themselves.
 */
package com.cyteto.unitracc.news.action;

import com.cyteto.infobit.action.SequenceAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.article.beans.CommentFactory;
import com.cyteto.unitracc.partner.beans.ImageFactory;

import webwork.action.CommandDriven;

public class FragmentAction extends SequenceAction implements CommandDriven {
    private ImageFactory _imageFactory;
    private String _name;
    private CommentFactory _commentFactory;

    public FragmentAction(CommentFactory commentFactory, ImageFactory imageFactory) {
        // The parent works with the comment factory's infobit manager, so image fragments are
        // added through that same manager.
        super(commentFactory.getInfobitManager());
        setCommentFactory(commentFactory);
        setImageFactory(imageFactory);
    }

    public ImageFactory getImageFactory() {
        return _imageFactory;
    }

    public String getName() {
        return _name;
    }

    public CommentFactory getCommentFactory() {
        return _commentFactory;
    }

    public void setImageFactory(ImageFactory imageFactory) {
        this._imageFactory = imageFactory;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setCommentFactory(CommentFactory commentFactory) {
        _commentFactory = commentFactory;
    }

    /**
     * The exception text is appended straight after the message with no separator.
     */
    public String doCreate() throws Exception {
        try {
            Infobit ibit = getCommentFactory().createInfobit();
            setFragment(ibit.getName());
            return doAdd();
        } catch (Exception ex) {
            addErrorMessage("fragment creation failed"+ex);
            return ERROR;
        }
    }

    public void createComment() throws Exception {
        try {
            Infobit ibit = getCommentFactory().createInfobit();
            setFragment(ibit.getName());
            add();
        } catch (Exception ex) {
            // The error is only recorded, so a caller cannot tell from this method whether the
            // comment was added.
            addErrorMessage("fragment creation failed"+ex);
        }
    }

    public void createImage() throws Exception {
        try {
            Infobit ibit = getImageFactory().createInfobit();
            setFragment(ibit.getName());
            add();
        } catch (Exception ex) {
            addErrorMessage("fragment creation failed"+ex);
        }
    }
}
