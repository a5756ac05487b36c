package com.cyteto.unitracc.news;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

/**
 * HttpServletResponse Wrapper to implement XSL transformations
 * <p>
 * XsltResponse can be used to capture the HTML output of different
 * input data and filter it with XSL transformations into other modes
 * </p>
 */
public class XsltResponse extends WriterResponse {
    /**
     * Hides WriterResponse.outputStream, which stays null in this class.
     */
    private XsltOutputStream outputStream = null;
    private boolean aborted = false;
    
    public XsltResponse(javax.servlet.http.HttpServletResponse response) throws IOException {
        super(response);
    }
    
    /**
     *
     * @return OutputStream
     * @throws IOException 
     */
    public ServletOutputStream getOutputStream() throws IOException {
        if (this.outputStream == null) {
            // Created once, so getWriter and getOutputStream share one buffer.
            this.outputStream = new XsltOutputStream(super.getOutputStream());
        }
        return this.outputStream;
    }
    
    /**
     * @return the buffered output
     * @throws IOException
     */
    public byte[] getData() throws IOException {
        // Creates the stream if needed, so getData returns an empty array when nothing was
        // written.
        getOutputStream();
        if (pagePrintWriter != null)
            pagePrintWriter.flush();
        return this.outputStream.getBuffer();
    }
}
