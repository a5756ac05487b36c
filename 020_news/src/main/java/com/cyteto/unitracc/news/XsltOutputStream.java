package com.cyteto.unitracc.news;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;

/**
 * Servlet output stream that buffers all written data until the buffer is
 * discarded.
 */
public final class XsltOutputStream extends ServletOutputStream {
    private ByteArrayOutputStream buffer;
    private ServletOutputStream original;
    private OutputStream target;
    
    public XsltOutputStream(ServletOutputStream original) {
        this.original = original;
        buffer = new ByteArrayOutputStream();
        // Writes go to the in-memory buffer until discardBuffer switches the target to the
        // original stream.
        this.target = buffer;
   }
    
    public byte[] getBuffer() throws IOException {
        buffer.flush();
        return buffer.toByteArray();
    }
    
    public void write(byte[] b, int o, int l) throws IOException {
        target.write(b, o, l);
    }
 
    public void write(int i) throws IOException {
        target.write(i);
    }
    
    public void flush() throws IOException {
        target.flush();
    }
    
    public void close() throws IOException {
        // Before discardBuffer this closes only the buffer, and the original stream stays open.
        target.close();
    }

    /**
     * Switches to the original stream and writes the buffered data to it.
     */
    public void discardBuffer() {
        // The target is switched first, so writes made after this call go straight through, behind
        // the buffered bytes.
        target = original;
        try {
            original.write(getBuffer());
        } catch (IOException e) {
            // A failed write is passed on to the caller, and the buffered data is not written again.
            throw new RuntimeException(e);
        }
    }
}
