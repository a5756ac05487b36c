/*
 * Character writer that frames the export output. start writes an XML declaration naming the
 * encoding and opens the infobits root element. stop writes the closing root tag, flushes, and
 * closes the underlying stream only when asked to.
 */
package com.cyteto.infobit.app;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.picocontainer.PicoInitializationException;
import org.picocontainer.Startable;

/**
 * Writer for the export which wraps the written content in an XML prologue
 * on start and an epilogue on stop.
 * <p>
 * The default encoding used is {@link #DEFAULT_ENCODING "ISO-8859-1"}.
 */
public class ExportWriter extends OutputStreamWriter implements Startable {

    public static final String DEFAULT_ENCODING = "ISO-8859-1";
    public static final String PROLOGUE_START   = "<?xml version=\"1.0\"  encoding=\"";
    public static final String PROLOGUE_END     = "\" ?><infobits>";
    public static final String EPILOGUE         = "</infobits>";

    /**
     * Only the text written into the prologue; the charset actually used is fixed by the
     * superclass constructor, so calling setEncoding afterwards makes the declaration differ from
     * the bytes.
     */
    private String _encoding;
    private boolean _close;

    public ExportWriter(
        OutputStream stream, 
        String encoding,
        boolean close
    ) throws UnsupportedEncodingException {
        super( stream, encoding );
        setEncoding( encoding );
        setClose( close );
    }
    
    public ExportWriter( OutputStream stream ) throws UnsupportedEncodingException {
        super( stream, DEFAULT_ENCODING );
        setEncoding( DEFAULT_ENCODING );
        setClose( false );
    }

    public String getEncoding() {
        return _encoding;
    }
    
    public boolean getClose() {
        return _close;
    }

    public void setEncoding( String encoding ) {
        _encoding = encoding;
    }
    
    public void setClose( boolean close ) {
        _close = close;
    }

    public void start() {
        try {
            // With the default encoding this writes <?xml version="1.0"  encoding="ISO-8859-1"
            // ?><infobits>.
            write( PROLOGUE_START );
            write( getEncoding() );
            write( PROLOGUE_END );
        } catch ( Exception ex ) {
            // Startable methods cannot throw checked exceptions, so I/O failures are rethrown
            // wrapped.
            throw new PicoInitializationException( ex );
        }
    }

    public void stop() {
        try {
            write( EPILOGUE ); 
            flush();
            if ( getClose() ) {
                close();
            }
        } catch ( Exception ex ) {
            throw new PicoInitializationException( ex );
        }
    }
}
