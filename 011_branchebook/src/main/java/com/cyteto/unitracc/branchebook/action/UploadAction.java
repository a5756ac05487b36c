/*
 * Adds a specification or a reference entry, with an optional uploaded file, to an existing
 * branchebook. doCreateSpec and doCreateRef share one flow: run the inherited upload checks and
 * doValidationSpec, load the branchebook infobit, make sure the target sequence has an actual
 * version, store the uploads, let the FragmentAction create a new fragment at the requested
 * position, fill that fragment through createSpecification or createReference, then save the
 * branchebook as last user. Title, description and position must be set before either do-method
 * runs. The author of the branchebook's actual version is passed along when the file version is
 * created.
 */
package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.branchebook.MessageTranslator;
import com.cyteto.unitracc.branchebook.beans.Branchebook;
import com.cyteto.unitracc.branchebook.beans.BranchebookFactory;
import com.cyteto.unitracc.branchebook.beans.ImageFactory;
import com.cyteto.unitracc.branchebook.beans.Reference;
import com.cyteto.unitracc.branchebook.beans.ReferenceFactory;
import com.cyteto.unitracc.branchebook.beans.Specification;
import com.cyteto.unitracc.branchebook.beans.SpecificationFactory;

import java.util.Collections;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

/**
 * This action Uploads a File into specification or references dependent on
 * the position or rather if there is an attribut specification or reference is
 * set
 *
 */
public class UploadAction extends EditBranchebookAction
        implements CommandDriven {

    /** 
     * Final String 'EMPTY'
     */
    public static final String EMPTY = "";

    /** 
     * Final int 'MAX_TEXT'
     */
    public static final int MAX_TEXT = 1500;

    /** 
     * Final int 'MAX_UPLOADS'
     */
    public static final int MAX_UPLOADS = 5;

    /** 
     * the SpecificationFactory to use
     */
    private SpecificationFactory _specificationFactory;

    /** 
     * the title of a Specification
     */
    private String _specTitle;

    /** 
     * the description of a specification
     */
    private String _specDescription;

    /**
     * the referencefactory to use
     */
    private ReferenceFactory _referenceFactory;

    /** 
     * the position in an Specification or Refernece
     */
    private int _position;

    /**
     * Constructs a new UploadAction.
     *
     * @param branchebookFactory
     * @param imageFactory
     * @param sessionLifecycle
     * @param fragmentAction
     * @param specificationFactory
     * @param referenceFactory
     */
    public UploadAction(BranchebookFactory branchebookFactory,
            ImageFactory imageFactory,
            SessionLifecycle sessionLifecycle,
            FragmentAction fragmentAction,
            SpecificationFactory specificationFactory,
            ReferenceFactory referenceFactory
            ) {
        super(branchebookFactory, imageFactory, sessionLifecycle, fragmentAction);
        this.setSpecificationFactory(specificationFactory);
        this.setReferenceFactory(referenceFactory);

    }

    /**
     * Returns the ReferenceFactory
     */
    public ReferenceFactory getReferenceFactory() {
        return _referenceFactory;
    }

    /**
     *
     * Returns the SpecificationFactory
     */
    public SpecificationFactory getSpecificationFactory() {
        return _specificationFactory;
    }

    /**
     * Returns the Title of the Specification or Reference
     */
    public String getSpecTitle() {
        return _specTitle;
    }

    /**
     * Returns the Description of the Specification or Reference
     */
    public String getSpecDescription() {
        return _specDescription;
    }

    /**
     * Return the current position.
     */
    public int getPosition() {
        return _position;
    }

    /**
     * Sets the SpecficationFactory
     */
    public void setSpecificationFactory(SpecificationFactory infobitFactory) {
        _specificationFactory = infobitFactory;
    }

    /**
     * Sets the specTitle
     */
    public void setSpecTitle(String specTitle) {
        _specTitle = specTitle;
    }

    /**
     * Sets the current description
     */
    public void setSpecDescription(String specDescription) {
        _specDescription = specDescription;
    }

    /**
     * Sets the current ReferenceFactory
     */
    public void setReferenceFactory(ReferenceFactory referenceFactory) {
        _referenceFactory = referenceFactory;
    }

    /**
     * Sets the current position
     */
    public void setPosition(int position) {
        _position = position;
    }

    /**
     * Determine if the entered text is not too long not to short and so on.
     */
    public void doValidationSpec() {
        //validate num of elements
        if (getPosition() >= MAX_UPLOADS) {
            // Positions 0 to 4 pass and position 5 or above is rejected; the message gets
            // MAX_UPLOADS (5) as its argument.
            addError("upload_size", MessageTranslator.getString("too_much_elements",
                    new Object[]{
                        new Integer(MAX_UPLOADS)
                    }));
        }
        //validate title
        if (getSpecTitle() == null || EMPTY.equals(getSpecTitle().trim())) {
            // Title and description are both required; input made only of whitespace counts as
            // missing.
            addError("title", MessageTranslator.getString("required"));
        }

        if (getSpecDescription() == null || EMPTY.equals(getSpecDescription().trim())) {
            addError("description", MessageTranslator.getString("required"));
        } else if (getSpecDescription().trim().length() > MAX_TEXT) {
            // Length is measured after trimming, so 1500 characters plus surrounding spaces pass,
            // while 1501 fail.
            addError("description", MessageTranslator.getString("too_long",
                    new Object[]{
                        new Integer(MAX_TEXT)
                    }));
        }
        System.err.println("getErrors text " + getErrors());
    }

    /**
     * Create a new specification
     */
    public String doCreateSpec()
            throws Exception {
        InfobitManager infobitManager = this.getBranchebookFactory().getInfobitManager();
        // Both validations run before the error check, so all problems come back in one "input"
        // return, and nothing is loaded or written until they pass.
        validateUpload();
        doValidationSpec();
        if ((getHasErrors() || getHasErrorMessages())) {
            return "input";
        } else {
            try {
                // load the branchebook
                Infobit brancheIbit = infobitManager.getInfobit(getBranchebookName());
                // The author is read before anything is saved and is passed to createSpecification
                // for the document version.
                String oldAuthor = brancheIbit.getActualVersion().getAuthor();
                Branchebook branchebook = this.getBranchebookFactory().load(brancheIbit);
                // A specification sequence without an actual version gets an empty one here, so it
                // has an actual version before the fragment action adds to it.
                if (branchebook.getSpecification().getActualVersion() == null) {
                    Version actual = infobitManager.createVersion(branchebook.getSpecification(), "");
                    infobitManager.setActualVersion(branchebook.getSpecification(), actual);
                }
                // handle the uploaded files
                handleUploads();

                // The fragment action needs the sequence name and position before
                // createSpecification; getFragment then names the new fragment, which is loaded as
                // an infobit.
                getFragmentAction().setSequence(branchebook.getSpecification().getName());
                getFragmentAction().setPosition(getPosition());
                getFragmentAction().createSpecification();

                Infobit infobit = infobitManager.getInfobit(getFragmentAction().getFragment());

                createSpecification(infobit, oldAuthor);

                // The branchebook is saved only after the fragment is filled, and the provider is
                // stopped and started again before "success" is returned.
                this.getBranchebookFactory().saveAsLastUser(branchebook, brancheIbit);
                this.getProvider().stop();
                this.getProvider().start();


                return "success";
            } catch (InfobitSecurityException ise) {
                // Missing rights are logged and reported with a fixed message; any other failure
                // is only reported, with the exception text appended.
                addErrorMessage("Sie haben keine Rechte zum Ausfï¿½hren dieser Aktion ");
                log.error("infobit creation failed", ise);
                return "error";
            } catch (Exception ioe) {
                addErrorMessage("infobit creation failed" + ioe);
                return "error";
            }
        }
    }

    /**
     * Create a new reference
     */
    public String doCreateRef()
            throws Exception {
        // Same flow as doCreateSpec, but on the reference sequence, with createReference and the
        // icon upload in place of the document.
        InfobitManager infobitManager = this.getBranchebookFactory().getInfobitManager();
        validateUpload();
        doValidationSpec();
        if ((getHasErrors() || getHasErrorMessages())) {
            return "input";
        } else {
            try {
                // load the branchebook
                Infobit brancheIbit = infobitManager.getInfobit(getBranchebookName());
                String oldAuthor = brancheIbit.getActualVersion().getAuthor();
                Branchebook branchebook = this.getBranchebookFactory().load(brancheIbit);
                if (branchebook.getReference().getActualVersion() == null) {
                    Version actual = infobitManager.createVersion(branchebook.getReference(), "");
                    infobitManager.setActualVersion(branchebook.getReference(), actual);
                }
                // handle the uploaded files
                handleUploads();

                getFragmentAction().setSequence(branchebook.getReference().getName());
                getFragmentAction().setPosition(getPosition());
                getFragmentAction().createReference();

                Infobit infobit = infobitManager.getInfobit(getFragmentAction().getFragment());

                createReference(infobit, oldAuthor);

                this.getBranchebookFactory().saveAsLastUser(branchebook, brancheIbit);
                this.getProvider().stop();
                this.getProvider().start();


                return "success";
            } catch (InfobitSecurityException ise) {
                addErrorMessage("Sie haben keine Rechte zum Ausfï¿½hren dieser Aktion ");
                log.error("infobit creation failed", ise);
                return "error";
            } catch (Exception ioe) {
                addErrorMessage("infobit creation failed" + ioe);
                return "error";
            }
        }
    }

    /**
     * Create the specification and set it's properties
     */
    void createSpecification(Infobit infobitSpec, String oldAuthor)
            throws Exception {

        // The empty Specification is saved to the fragment infobit and loaded back, so its
        // document sequence is read from that infobit before a version is created on it; title and
        // description are then set and saved a second time.
        InfobitManager infobitManager = this.getSpecificationFactory().getInfobitManager();

        Specification branchebookSpecification = new Specification();

        this.getSpecificationFactory().save(branchebookSpecification, infobitSpec);

        this.getSpecificationFactory().load(branchebookSpecification, infobitSpec);

        // Without an uploaded document only title and description are stored; with one, a new
        // version holds the binary under the content type of the "document" upload and becomes the
        // actual version.
        if (getDocument() != null) {

            Version actual = infobitManager.createVersion(branchebookSpecification.getDocument(), "", oldAuthor);
            infobitManager.createBinary(actual, getDocument(), getContentType("document"), Collections.EMPTY_SET, Collections.EMPTY_MAP);
            infobitManager.setActualVersion(branchebookSpecification.getDocument(), actual);
        }

        branchebookSpecification.setTitle(getSpecTitle());
        branchebookSpecification.setDescription(getSpecDescription());

        this.getSpecificationFactory().save(branchebookSpecification, infobitSpec);

    }

    /**
     * Create the references and set it's properties
     */
    void createReference(Infobit infobitRef, String oldAuthor)
            throws Exception {
        InfobitManager infobitManager = this.getReferenceFactory().getInfobitManager();

        Reference branchebookReference = new Reference();

        this.getReferenceFactory().save(branchebookReference, infobitRef);

        this.getReferenceFactory().load(branchebookReference, infobitRef);

        // Same steps as createSpecification, using the image sequence and the "iconReference"
        // upload instead of the document.
        if (getIconReference() != null) {
            Version actual = infobitManager.createVersion(branchebookReference.getImage(), "", oldAuthor);
            infobitManager.createBinary(actual, getIconReference(), getContentType("iconReference"), Collections.EMPTY_SET, Collections.EMPTY_MAP);
            infobitManager.setActualVersion(branchebookReference.getImage(), actual);
        }

        branchebookReference.setTitle(getSpecTitle());
        branchebookReference.setDescription(getSpecDescription());

        // This second save writes title and description; the first save above stored an empty
        // Reference.
        this.getReferenceFactory().save(branchebookReference, infobitRef);

        }
    }
