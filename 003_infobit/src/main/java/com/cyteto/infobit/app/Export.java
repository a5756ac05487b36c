/*
 * Command-line entry point that exports selected infobits as XML. main parses the options and
 * builds a PicoContainer from the export.xml classpath script. It then registers an ExportWriter
 * over a file or standard output, plus the properties named by the config option. Starting the
 * container runs ExportWriter.start, which writes the XML prologue; main then fetches the ids
 * matched by the query and, for each requested render mode, renders every id through a
 * VelocityRenderer into that writer. Stopping the container runs ExportWriter.stop, which writes
 * the closing tag and flushes, so all rendering must fall between start and stop.
 */
package com.cyteto.infobit.app;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.render.velocity.RenderManager;
import com.cyteto.infobit.render.velocity.VelocityRenderer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.Writer;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import net.sf.hibernate.Session;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.app.VelocityEngine;
import org.nanocontainer.script.xml.XStreamContainerBuilder;
import org.nanocontainer.util.ClasspathProperties;
import org.nanocontainer.util.ClasspathReader;
import org.picocontainer.defaults.DefaultPicoContainer;

/**
 * Exports infobits as XML.
 * <p>
 * The default encoding used is {@link #DEFAULT_ENCODING "ISO-8859-1"}. You may
 * specify an alternative encoding on the command line.
 */
public class Export {

    /**
     * Used both as the writer's charset and as the encoding named in the XML prologue, unless the
     * encoding option overrides it.
     */
    public static final String DEFAULT_ENCODING = "ISO-8859-1";
    public static final String DEFAULT_CONFIG = "infobit.properties";
    /**
     * Default selection passed to InfobitManager.selectInfobits when no query option is given.
     */
    public static final String DEFAULT_QUERY = "where infobit.name is not null";
    
    private static Log _log = LogFactory.getLog( Export.class );

    
    /**
     * Called from command line.
     * <p>
     * Parses the command line and writes the selected infobits to the output.
     */
    public static void main( String[] args ) throws Exception {

        // Only options added here are recognised; any other option makes the parser throw, and
        // main prints help and returns.
        Options options = new Options();
        OptionHolder optionHolder = new OptionHolder();
        options.addOption( optionHolder.QUERY );
        options.addOption( optionHolder.INFOBIT_DECLARATION );
        options.addOption( optionHolder.SNAPSHOT );
        options.addOption( optionHolder.FULL );
        options.addOption( optionHolder.OUTPUT );
        options.addOption( optionHolder.HELP );
        options.addOption( optionHolder.ENCODING );
        options.addOption( optionHolder.CONFIG );

        CommandLine commandLine = null; 
        if ( _log.isDebugEnabled() ) {
            _log.debug( "passed  args:" );
            for ( int i = 0; i < args.length; i++ ) {
                // Bars around each argument make leading or trailing spaces visible in the log.
                _log.debug( "|" + args[i] + "|" );
            }
        }
        try {
            PosixParser parser = new PosixParser();
            commandLine = parser.parse( options, args );
            if ( _log.isDebugEnabled() ) {
                _log.debug( " parsed command line: " + commandLine );
            }
        } catch ( ParseException ex ) {
            // A parse error prints usage and returns normally, before the container is built, so
            // nothing is written to any output.
            HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp( "export", options );
            return;
        }
        if ( commandLine.hasOption( optionHolder.HELP.getOpt() ) ) {
            HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp( "export", options );
            return;
        }
        
        String encoding = DEFAULT_ENCODING;
        if ( commandLine.hasOption( optionHolder.ENCODING.getOpt() ) ) {
            encoding = commandLine.getOptionValue( optionHolder.ENCODING.getOpt() );
        }

        String config = DEFAULT_CONFIG;
        if ( commandLine.hasOption( optionHolder.CONFIG.getOpt() ) ) {
            config = commandLine.getOptionValue( optionHolder.CONFIG.getOpt() );
        }
        
        DefaultPicoContainer container = new DefaultPicoContainer();
        XStreamContainerBuilder builder = new XStreamContainerBuilder(
            new ClasspathReader( "com/cyteto/infobit/app/export.xml" )
        );
        builder.populateContainer( container );

        // doCloseWriter is true only for a file target, so ExportWriter.stop closes the file but
        // leaves System.out open.
        OutputStream outputStream = null;
        boolean   doCloseWriter   = false;
        
        if ( commandLine.hasOption( optionHolder.OUTPUT.getOpt() ) ) {
            if ( _log.isDebugEnabled() ) {
                _log.debug( "option value: " + commandLine.getOptionValue( optionHolder.OUTPUT.getOpt() ) );
                _log.debug( "option : " + optionHolder.OUTPUT.getOpt() );
            }
            File f = new File( commandLine.getOptionValue( optionHolder.OUTPUT.getOpt() ) );
            if ( _log.isDebugEnabled() ) {
                _log.debug( "writing to file: " + f );
            }
            // A missing file is created; an existing unwritable file logs an error and ends main
            // before the container starts, so no output is produced.
            if ( ! f.exists() ) {
                f.createNewFile();
            } else {
                if ( ! f.canWrite() ) {
                    _log.error( "can not write to specified output file: " + f );
                    return;
                }
            }
            // Both targets are buffered in 4096-byte blocks; bytes reach them when the buffer
            // fills or when ExportWriter.stop flushes.
            outputStream = new BufferedOutputStream( new FileOutputStream( f ), 4096 );
            doCloseWriter = true;
        } else {
            outputStream = new BufferedOutputStream( System.out, 4096 );
        }

        String query = DEFAULT_QUERY;
        if ( commandLine.hasOption( optionHolder.QUERY.getOpt() ) ) {
            query = commandLine.getOptionValue( optionHolder.QUERY.getOpt() );
        }

        // An encoding the JVM does not support makes the ExportWriter constructor throw
        // UnsupportedEncodingException out of main.
        container.registerComponentInstance(
            new ExportWriter(
                outputStream,
                encoding,
                doCloseWriter
            )
        );

        // The properties are always keyed by the name infobit.properties, even when another
        // resource is loaded; a config of other.properties is still found under that key.
        container.registerComponentInstance(
            DEFAULT_CONFIG,
            new ClasspathProperties( config )
        );
 
        container.start();
        
        InfobitManager infobitManager = (InfobitManager) container.getComponentInstanceOfType(
            InfobitManager.class
        );
        // Ids are fetched once and reused by each render mode below.
        Collection ids = infobitManager.selectInfobits( query ).listId();
        
        // The ExportWriter registered above is a Writer, and rendered text goes through its
        // encoding and buffer.
        Writer writer = (Writer) container.getComponentInstanceOfType( Writer.class );
        Session session = (Session) container.getComponentInstanceOfType( Session.class );
        
        // Each selected mode renders the whole id list in turn, in the fixed order declaration,
        // snapshot, full; with two modes every id appears twice, and with none the output is just
        // the prologue and the closing tag.
        if ( commandLine.hasOption( optionHolder.INFOBIT_DECLARATION.getOpt() ) ) {
            VelocityRenderer renderer = new VelocityRenderer(
                (VelocityEngine) container.getComponentInstanceOfType( VelocityEngine.class ),
                (RenderManager) container.getComponentInstance( "declaration" )
            );
            Iterator iter = ids.iterator();
            while ( iter.hasNext() ) {
                renderer.render(
                    (Serializable) iter.next(),
                    writer,
                    Collections.EMPTY_MAP
                );
                // Clearing the Hibernate session after each infobit drops the objects loaded for
                // it, so memory does not grow with the number of ids.
                session.clear();
            }
        }
        if ( commandLine.hasOption( optionHolder.SNAPSHOT.getOpt() ) ) {
            VelocityRenderer renderer = new VelocityRenderer(
                (VelocityEngine) container.getComponentInstanceOfType( VelocityEngine.class ),
                (RenderManager) container.getComponentInstance( "snapshot" )
            );
            Iterator iter = ids.iterator();
            while ( iter.hasNext() ) {
                renderer.render(
                    (Serializable) iter.next(),
                    writer,
                    Collections.EMPTY_MAP
                );
                session.clear();
            }
        }
        if ( commandLine.hasOption( optionHolder.FULL.getOpt() ) ) {
            VelocityRenderer renderer = new VelocityRenderer(
                (VelocityEngine) container.getComponentInstanceOfType( VelocityEngine.class ),
                (RenderManager) container.getComponentInstance( "full" )
            );
            Iterator iter = ids.iterator();
            while ( iter.hasNext() ) {
                renderer.render(
                    (Serializable) iter.next(),
                    writer,
                    Collections.EMPTY_MAP
                );
                session.clear();
            }
        }
        // Stopping writes the closing tag, flushes, and closes the stream when it is a file.
        container.stop();
    }
}
