/*
 * Imports pupils from a comma-separated file uploaded in a multipart request. doExecute gets a
 * reader for the first uploaded file from getContentStream. That method records a form error and
 * returns null when there is no file or its content type differs from MIMETYPE. The reader goes to
 * the IO service, and the returned map is exposed as importedPupils for the result view. The
 * reader is closed in a finally block whatever the outcome.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.lms.util.MessagesTranslator;
import com.cyteto.security.Identity;
import com.cyteto.user.UserManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import webwork.action.ServletActionContext;

public class ImportPupilAction extends BaseEducatorAction
{

    private static Log _log = LogFactory.getLog( ImportPupilAction.class );
    private UserManager _userManager;
    private Identity _identity;
    /**
     * Starts as an empty map, so the view has a non-null value before any import.
     */
    private HashMap _importedPupils = new HashMap();
    /**
     * Compared with equals, so only this exact content type is accepted.
     */
    private final String MIMETYPE = "text/comma-separated-values";

    public ImportPupilAction( ServiceFactory serviceFactory, DaoFactory daoFactory, UserManager userManager )
    {
        super( serviceFactory, daoFactory );
        setUserManager( userManager );
    }

    public HashMap getImportedPupils()
    {
        return _importedPupils;
    }

    public UserManager getUserManager()
    {
        return _userManager;
    }

    public Identity getIdentity()
    {
        return _identity;
    }

    public void setImportedPupils( HashMap pupils )
    {
        _importedPupils = pupils;
    }

    public void setUserManager( UserManager manager )
    {
        _userManager = manager;
    }

    public void setIdentity( Identity identity )
    {
        _identity = identity;
    }

    /**
     * Result "input" covers a missing or wrongly typed file and I/O failures, while any other
     * exception gives "error".
     */
    public String doExecute() throws Exception
    {

        System.out.println( "##########Starting import ###################" );

        InputStreamReader isr = null;
        try
        {

            isr = getContentStream();

            // getContentStream reports problems through addError and a null return, so errors are
            // checked right after it and before the service call.
            if( getHasErrors() || getHasErrorMessages() )
            {
                return "input";
            }

            HashMap importedPs = (HashMap)getServiceFactory().getIoService().importPupil( isr );
            setImportedPupils( importedPs );
            return SUCCESS;

        }
        catch( IOException ex )
        {
            ex.printStackTrace();
            return "input";
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return "error";
        }
        finally
        {
            // Guarded because getContentStream may return null.
            if( isr != null )
            {
                try
                {
                    isr.close();
                }
                catch( IOException ex )
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Same file-presence check as getContentStream, but with the request locale for the message.
     */
    public void doValidation()
    {
        if( !ServletActionContext.getMultiPartRequest().getFileNames().hasMoreElements() )
        {
            addError( "importFile", MessagesTranslator.getString( getLocale(), "required" ) );
            return;
        }

    }

    /**
     * Returns a reader for the first uploaded file, or null after adding an "importFile" error.
     */
    InputStreamReader getContentStream() throws FileNotFoundException
    {
        if( !ServletActionContext.getMultiPartRequest().getFileNames().hasMoreElements() )
        {
            addError( "importFile", MessagesTranslator.getString( "required" ) );
            return null;
        }

        Enumeration fileNames = ServletActionContext.getMultiPartRequest().getFileNames();
        // Only the first uploaded file is used; any further files are ignored.
        String fileName = (String)fileNames.nextElement();

        // A name can be listed while no file is stored for it, so the null check repeats the
        // "required" error.
        File f = ServletActionContext.getMultiPartRequest().getFile( fileName );
        if( f == null )
        {
            addError( "importFile", MessagesTranslator.getString( "required" ) );
            return null;
        }
        if( log.isDebugEnabled() )
        {
            log.debug( " file name: " + fileName );
            log.debug( " file supplied: " + f );
            log.debug( " mimetype: "
                        + ServletActionContext.getMultiPartRequest().getContentType( fileName ) );
        }

        if( !ServletActionContext.getMultiPartRequest().getContentType( fileName ).equals(
                                                                                           MIMETYPE ) )
        {
            addError( "importFile", MessagesTranslator.getString( "mimetype" ) );
            return null;
        }

        if( f != null )
        {
            // FileReader decodes with the platform default character set.
            return new FileReader( f );
        }
        return null;
    }
}
