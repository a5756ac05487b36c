/*
 * Creates new fragment infobits inside a sequence handled by SequenceAction. Each create method
 * asks one of four factories for a new infobit, makes its name the current fragment and calls the
 * inherited add(). Callers such as PartnerContentAction set the sequence and position first, then
 * read getFragment() afterwards to find the new infobit.
 */
package com.cyteto.unitracc.partner.action;

import com.cyteto.infobit.action.SequenceAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.partner.beans.DescriptionLingopackFactory;
import com.cyteto.unitracc.partner.beans.ImageFactory;
import com.cyteto.unitracc.partner.beans.RelatedContentFactory;
import com.cyteto.unitracc.partner.beans.ResumeLingopackFactory;

import webwork.action.CommandDriven;

public class FragmentAction extends SequenceAction implements CommandDriven {

    private String name;
    private ResumeLingopackFactory resumeLingopackFactory;
    private DescriptionLingopackFactory descriptionLingopackFactory;
    private RelatedContentFactory relatedContentFactory;
    private ImageFactory imageFactory;

    public FragmentAction(ResumeLingopackFactory resumeLingopackFactory,
                          DescriptionLingopackFactory descriptionLingopackFactory,
                          RelatedContentFactory relatedContentFactory,
                          ImageFactory imageFactory) {

        // The superclass works with the resume lingopack factory's InfobitManager, so that factory
        // must be non-null even when only images or content are created; a null one throws
        // NullPointerException here.
        super(resumeLingopackFactory.getInfobitManager());
        setDescriptionLingopackFactory(descriptionLingopackFactory);

        setResumeLingopackFactory(resumeLingopackFactory);

        setRelatedContentFactory(relatedContentFactory);

        setImageFactory(imageFactory);

    }





    public ImageFactory getImageFactory() {
        return imageFactory;
    }

    public RelatedContentFactory getRelatedContentFactory() {
        return relatedContentFactory;
    }

    public DescriptionLingopackFactory getDescriptionLingopackFactory() {
        return descriptionLingopackFactory;
    }

    public ResumeLingopackFactory getResumeLingopackFactory() {
        return resumeLingopackFactory;
    }

    public String getName() {
        return name;
    }


    public void setImageFactory(ImageFactory imageFactory) {
        this.imageFactory = imageFactory;
    }

    public void setRelatedContentFactory(RelatedContentFactory relatedContentFactory) {
        this.relatedContentFactory = relatedContentFactory;
    }

    public void setDescriptionLingopackFactory(DescriptionLingopackFactory descriptionLingopackFactory) {
        this.descriptionLingopackFactory = descriptionLingopackFactory;
    }

    public void setResumeLingopackFactory(ResumeLingopackFactory resumeLingopackFactory) {
        this.resumeLingopackFactory = resumeLingopackFactory;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each create method sets the name of the new infobit as the fragment and then calls add().
     * Failures are recorded as error messages; except in createContent they are not thrown, so
     * callers see them only through the error messages. If createInfobit fails, getFragment() still returns the earlier
     * fragment.
     */
    public void createResume() throws Exception {

        try {


            Infobit ibit = getResumeLingopackFactory().createInfobit();

            // If add() then throws, the fragment already holds the new name even though adding
            // failed.
            setFragment(ibit.getName());

            add();
        } catch (Exception ex) {
            // The message is the fixed text followed directly by the exception's toString(), and
            // the caller continues normally afterwards.
            addErrorMessage("fragment creation failed" + ex);
        }
    }

        /**
         * Differs from createResume only in the factory that is asked for the new infobit.
         */
        public void createDescription() throws Exception {

       try {


           Infobit ibit = getDescriptionLingopackFactory().createInfobit();

           setFragment(ibit.getName());

           add();
       } catch (Exception ex) {
           addErrorMessage("fragment creation failed" + ex);
       }
   }

   /**
    * Same steps as the other create methods, using the related content factory; the error text
    * says "learningstep", and the exception is then rethrown to the caller.
    */
   public void createContent() throws Exception {

        try {

           Infobit ibit = getRelatedContentFactory().createInfobit();

           setFragment(ibit.getName());

           add();
        } catch (Exception ex) {
           addErrorMessage("learningstep creation failed" + ex);
           // Rethrowing makes PartnerContentAction.doCreate stop before it looks up the fragment,
           // so an earlier fragment name is never filled with new content.
           throw ex;
        }
    }

    public void createImage() throws Exception {

        try {

           // Uses the image factory; like the resume and description variants, it records failures
           // and returns normally.
           Infobit ibit = getImageFactory().createInfobit();

           setFragment(ibit.getName());

           add();
        } catch (Exception ex) {
           addErrorMessage("fragment creation failed" + ex);
        }
    }


}
