/*
 * Parses XML into JDOM documents from a class-path resource name, a URL or a stream, all through
 * one shared non-validating SAXBuilder whose external-entity features the constructor sets before
 * any build call.
 */
package net.sf.selrorio.utils;

import java.io.InputStream;
import java.net.URL;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

public class DocumentReader {
    private SAXBuilder reader = new SAXBuilder(false);

    public DocumentReader() {
        // keep external entities from being resolved while parsing
        reader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
        reader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
    }

    public Document build( String file ) throws Exception {
        // The name is looked up through this class's class loader, so it is a class-path resource
        // path, not a file-system path.
        return build( this.getClass().getClassLoader().getResource( file ) );
    }    
    public Document build( URL file ) throws Exception {
        return reader.build( file );
    }
    public Document build( InputStream source ) throws Exception {
        return reader.build( source );
    }
}
