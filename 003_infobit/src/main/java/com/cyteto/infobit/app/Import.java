/*
 * Command-line entry point that loads XML snapshots of infobits. main parses the options, builds a
 * PicoContainer from the import.xml classpath script and registers the config properties. The acl
 * and keep options then choose the AclManager implementation and the first constructor argument of
 * ImportHandler. After the container starts, main gets the handler, sets its path from the input
 * location, and SAX-parses each source into it through parseStream: every xml file of a directory,
 * one file, or standard input.
 */
package com.cyteto.infobit.app;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nanocontainer.script.xml.XStreamContainerBuilder;
import org.nanocontainer.util.ClasspathProperties;
import org.nanocontainer.util.ClasspathReader;
import org.picocontainer.Parameter;
import org.picocontainer.defaults.ComponentParameter;
import org.picocontainer.defaults.ConstantParameter;
import org.picocontainer.defaults.DefaultPicoContainer;

/**
 * Imports xml snapshots of infobits, from a file, from all xml files in a
 * directory, or from standard input.
 */
public class Import {
    
    /**
     * Used both as the default properties resource and as the fixed key under which the chosen
     * properties are registered.
     */
    public static final String DEFAULT_CONFIG = "infobit.properties";

    private static Log _log = LogFactory.getLog( Import.class );

    /**
     * Not to be instantiated, as only a "static" entry point is provided.
     */
    private Import() {}

    
    /**
     * Called from command line.
     * <p>
     * Parses the command line and imports the given input.
     */
    public static void main( String[] args ) throws Exception {

        Options options = new Options();
        OptionHolder optionHolder = new OptionHolder();
        options.addOption( optionHolder.INPUT );
        options.addOption( optionHolder.HELP );
        options.addOption( optionHolder.ACL );
        options.addOption( optionHolder.KEEP );
        options.addOption( optionHolder.CONFIG );

        CommandLine commandLine = null; 
        try {
            PosixParser parser = new PosixParser();
            commandLine = parser.parse( options, args );
            if ( _log.isDebugEnabled() ) {
                _log.debug( " parsed command line: " + commandLine );
            }
        } catch ( ParseException ex ) {
            // Unrecognised options or a malformed command line print usage and return before any
            // container is built.
            HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp( "import", options );
            return;
        }
        if ( commandLine.hasOption( optionHolder.HELP.getOpt() ) ) {
            HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp( "import", options );
            return;
        }
        
        DefaultPicoContainer container = new DefaultPicoContainer();
        XStreamContainerBuilder builder = new XStreamContainerBuilder(
            new ClasspathReader( "com/cyteto/infobit/app/import.xml" )
        );
        builder.populateContainer( container );


        String config = DEFAULT_CONFIG;
        if ( commandLine.hasOption( optionHolder.CONFIG.getOpt() ) ) {
            config = commandLine.getOptionValue( optionHolder.CONFIG.getOpt() );
        }
        
        // Registered under the constant key even when the config option names another resource, so
        // components find it by the same name.
        container.registerComponentInstance(
            DEFAULT_CONFIG,
            new ClasspathProperties( config )
        );
 
        // With the acl option, HardwiredAclManager gets the option's string as its first
        // constructor argument and two container components for the rest; otherwise AclDAO is
        // built with all its dependencies resolved from the container.
        if ( commandLine.hasOption( optionHolder.ACL.getOpt() ) ) {
            container.registerComponentImplementation(
                com.cyteto.infobit.AclManager.class,
                com.cyteto.infobit.app.importer.HardwiredAclManager.class,
                new Parameter[] {
                    new ConstantParameter(
                        new String( commandLine.getOptionValue( optionHolder.ACL.getOpt() ) )
                    ),
                    new ComponentParameter(),
                    new ComponentParameter()
                }
            );
        } else {
            container.registerComponentImplementation(
                com.cyteto.infobit.AclManager.class,
                com.cyteto.infobit.dao.AclDAO.class
            );
        }
        
        // The two registrations differ only in the Boolean passed as the handler's first
        // constructor argument: TRUE with the keep option, FALSE without; the other three
        // arguments come from the container.
        if ( commandLine.hasOption( optionHolder.KEEP.getOpt() ) ) {
            container.registerComponentImplementation(
                com.cyteto.infobit.app.ImportHandler.class,
                com.cyteto.infobit.app.ImportHandler.class,
                new Parameter[] {
                    new ConstantParameter( Boolean.TRUE ),
                    new ComponentParameter(),
                    new ComponentParameter(),
                    new ComponentParameter()
                }
            );
        } else {
            container.registerComponentImplementation(
                com.cyteto.infobit.app.ImportHandler.class,
                com.cyteto.infobit.app.ImportHandler.class,
                new Parameter[] {
                    new ConstantParameter( Boolean.FALSE ),
                    new ComponentParameter(),
                    new ComponentParameter(),
                    new ComponentParameter()
                }
            );
        }
        
        container.start();
        ImportHandler importHandler = (ImportHandler) container.getComponentInstanceOfType(
            com.cyteto.infobit.app.ImportHandler.class
        );

        InputStream source = null;
        File inputFile             = null;
        String path                = "";
        
        if ( commandLine.hasOption( optionHolder.INPUT.getOpt() ) ) {
            inputFile = new File( commandLine.getOptionValue( optionHolder.INPUT.getOpt()  ) );
        }

        // Without an input option the handler's path is never set, and the document is read from
        // standard input.
        if ( inputFile != null ) {
            if ( inputFile.isDirectory() ) {
                if ( _log.isDebugEnabled() ) {
                    _log.debug( "loading from directory: " + inputFile );
                }
                // For a directory the handler's path is the directory itself; for a single file it
                // is the file's parent.
                path = inputFile.getPath();
                importHandler.setPath( path );

                // only files with an "xml" extension are imported
                File[] files = inputFile.listFiles( new FileFilter() {
                    public boolean accept( File file ) {
                        String ext  = null;
                        String s    = file.getName();
                        int i       = s.lastIndexOf( '.' );
                        
                        // i > 0 rejects names like .xml and i < length - 1 rejects a trailing dot;
                        // the extension is lowercased, so a.XML is accepted and a.xml.bak is not.
                        if (i > 0 && i < s.length() - 1) {
                            ext = s.substring( i + 1 ).toLowerCase();
                        }
                        if ( ext != null && ext.equals( "xml" ) ) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                // Files are handled in the order listFiles returns, which the platform does not
                // define; each one is parsed fully before the next is opened.
                int length = files.length;
                for ( int i = 0; i < length; i++ ) {
                    File fn = files[i];
                    if ( _log.isDebugEnabled() ) {
                        _log.debug( "parsing " + i + " of " + length + " file: " + fn.getPath() );
                    }
                    try {
                        source = new FileInputStream( fn );
                    } catch ( Exception ex ) {
                        // Failing to open one file stops the container and ends the run, after the
                        // files before it have already been parsed.
                        _log.error( "could not open input stream: " + fn, ex ); 
                        container.stop();
                        return;
                    }
                    
                    // A parse failure throws a RuntimeException out of main here, so the remaining
                    // files are skipped and the container is not stopped.
                    parseStream( source, importHandler );
                }
                // The directory branch returns here, so the single-file and stdin parse below is
                // not reached. Stopping the container commits the imported infobits.
                container.stop();
                return;
            }
            // For a bare name such as snap.xml, getParent returns null and the handler's path is
            // set to null.
            path = inputFile.getParent();
            importHandler.setPath( path ); 
            if ( _log.isDebugEnabled() ) {
                _log.debug( "loading from file: " + inputFile );
            }
            // An unreadable file or an open failure returns without stopping the container.
            if ( ! inputFile.canRead() ) {
                _log.error( "unable to read from file: " + inputFile );
                return;
            } else {
                try {
                    source = new FileInputStream( inputFile );
                } catch ( Exception ex ) {
                    _log.error( "could not open input stream: " + inputFile, ex ); 
                    return;
                }
            }
        } else {
            source = System.in;
        }
        
        // The container is stopped only if parsing returns normally.
        parseStream( source, importHandler );
        container.stop();
    }
    
    
    /**
     * Parses 'source' with 'importHandler'. 
     */
    static void parseStream(
        InputStream source,
        ImportHandler importHandler
    ) {
        try {
            if ( _log.isDebugEnabled() ) {
                _log.debug( "starting xml parsing" );
            }
            // A new factory and parser are built on each call, so no parser state carries over
            // between files.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Turning off both external entity features keeps the parser from loading external
            // entity content referenced by the document; a factory that does not recognise a
            // feature makes setFeature throw, which lands in the catch below.
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            SAXParser parser = factory.newSAXParser();
            parser.parse( source, importHandler );
        } catch ( Throwable t ) {
            _log.error( "failed to parse incoming data", t );
            throw new RuntimeException( t );
        }
    }
    
}
