/*
 * Handles a multipart upload that stores one file as binary content of the named infobit. doSave
 * loads the infobit. When a multipart request with a content type is present, it creates a version
 * named by the current date, stores the file's stream as binary content in it, closes the stream
 * and makes that version actual. The helpers read the first file name of the WebWork multipart
 * request.
 */
package com.cyteto.infobit.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Version;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Date;

import webwork.action.ActionContext;

public class BinaryAction extends LoadInfobitAction implements webwork.action.CommandDriven {
   public BinaryAction( InfobitManager infobitManager ) 
   {
      super( infobitManager );
   }
   
   /**
    * Returns "success" without storing anything when there is no multipart request or no file. Any
    * exception, including one from loadInfobit, becomes an error message and "error".
    */
   public String doSave() throws Exception {
      try {
         if ( log.isDebugEnabled() ) {
            log.debug( "saving binary content for infobit with name: " + getName() );
         }
         loadInfobit();
         if ( getInfobit() == null ) {
            log.error( "could not load infobit fragment " + getName() );
            addErrorMessage( "could not load infobit fragment " + getName() );  
            return "error";
         }
         
         // getContentType is non-null only when a file name exists, so getContentStream can call
         // nextElement here without checking first.
         if ( haveMultipart() && getContentType() != null ) {
            Version version = getInfobitManager().createVersion( getInfobit(), (new Date()).toString() );
            InputStream content = getContentStream();
            try {
               getInfobitManager().createBinary( version, content, getContentType(), Collections.EMPTY_SET, Collections.EMPTY_MAP );
            }
            finally {
               // The stream is closed even when createBinary throws; it is null when the request
               // held no file for that name.
               if ( content != null ) {
                  content.close();
               }
            }
            // Reached only when createBinary returned normally, so a failed upload does not change
            // the actual version through this call.
            getInfobitManager().setActualVersion( getInfobit(), version );
         }
         
         return "success";
      }
      catch ( Exception ex ) {
         addErrorMessage( "binary insert failed" + ex.toString() );
         log.error( "binary insert failed", ex );
         return "error";
      }
   }
   
   /**
    * Opens the first uploaded file, or returns null when the request has no file under that name.
    */
   InputStream getContentStream() throws FileNotFoundException {
      String fileName = (String) ActionContext.getContext().getMultiPartRequest().getFileNames().nextElement();
      File f = ActionContext.getContext().getMultiPartRequest().getFile( fileName );
      if ( log.isDebugEnabled() ) {
         log.debug( "file name: " + fileName );
         log.debug( "file supplied: " + f );
      }
      if ( f != null ) {
         return new FileInputStream( f );
      } 
      else {
         return null;
      }
   }
   
   String getContentType() {
      if ( haveMultipart() ) {
         if ( ActionContext.getContext().getMultiPartRequest().getFileNames().hasMoreElements() ) {
            String fileName = (String) ActionContext.getContext().getMultiPartRequest().getFileNames().nextElement();
            return ActionContext.getContext().getMultiPartRequest().getContentType( fileName );
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   boolean haveMultipart() {
      return ActionContext.getContext().getMultiPartRequest() != null;
   }

}
