/*
 * Velocity line directive that takes an infobit (or its name) and a language (a Locale or a
 * String) and writes plain tooltip text. It finds the script in that language whose actual version
 * links the infobit and takes that script's title link, or caption if there is none. It reads that
 * content as text and strips link, literature and HTML markup before writing. Literature
 * references are replaced by the bracketed name attribute of the referenced infobit. Most failures
 * write nothing and return false.
 */
package com.cyteto.infobit.render.velocity;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.PrimitiveContent;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.parser.node.Node;

/**
 * Renders the tooltip text (title or caption) of the script that links
 * the given infobit in the given language.
 * <pre>
 *   #tooltip( 'infobit_name' 'lang_param ') or #tooltip( $test 'en' )
 * </pre>
 */
public class ToolTipDirective extends AbstractInfobitDirective {
  private static final Log _log =
      LogFactory.getLog( ToolTipDirective.class );

  public String getName() {
    return "tooltip";
  }

  /**
   * LINE means the directive has no body and no #end.
   */
  public int getType() {
    return LINE;
  }

  /**
   * Method implementing the rendering algorithm for this
   * directive.
   * @param context the current context
   * @param writer the output writer
   * @param node the parsing node (the current #tooltip
   * directive)
   * @return true if the node renders, false if there was a problem.
   * @throws IOException
   * @throws ResourceNotFoundException
   * @throws ParseErrorException
   * @throws MethodInvocationException
   */
  public boolean render( InternalContextAdapter context, Writer writer, Node node ) throws
      IOException, ResourceNotFoundException, ParseErrorException, MethodInvocationException {
    RenderManager renderManager =
        getRenderManager( context );

    if ( renderManager == null ) {

      rsvc.error( "#content() error:  render manager could not be found" );
      return false;

    }

    // Both arguments are required. Children are evaluated against the current context, so a
    // reference such as $test yields its value.
    if ( node.jjtGetNumChildren() < 2 ) {
      rsvc.error( "#content() error :  null argument" );
      return false;
    }
    Object para =
        node.jjtGetChild( 0 ).value( context );
    Object langParam =
        node.jjtGetChild( 1 ).value( context );
    // Stays empty when the language argument is neither a Locale nor a String, which then matches
    // only parents whose language attribute is empty.
    String language = "";

    // get the value of the parameter
    if (langParam != null) {
      if (langParam instanceof Locale) {
        final Locale loc = (Locale) langParam;
        language = loc.getLanguage();
      } else if(langParam instanceof String) {
        language = (String) langParam;
      }
      _log.debug("language:" + language);
      // hand over the infobit
      if ( node.jjtGetChild( 0 ) == null ) {
        rsvc.error( "#content() error :  null argument" );
        return false;
      }

      if ( para == null ) {
        rsvc.error( "#literature() error :  null argument" );
        return false;
      }

      Infobit ibit;

      // Any other argument is treated as an infobit name via toString; a lookup failure ends
      // rendering with false.
      if ( para instanceof Infobit )
        ibit = (Infobit) para;
      else {

        try {

          // assume that this is a string (the infobit name)
          ibit = renderManager.getInfobitManager().getInfobit( para.toString() );

        } catch ( Exception ex ) {

          rsvc.error( "infobit " + para.toString() + " could not be load by manager" );

          return false;

        }

      }

      // get the parent script in the requested language
      final Infobit parent = getParent(ibit, language);
      if (parent == null) {
        return false;
      }

      // get the tooltip infobit
      Infobit ttInfobit = null;
      // The parent's content is used as a Script. Its title link wins over caption, and without
      // either the directive returns false.
      if (parent.getActualVersion() != null &&
              parent.getActualVersion().getContent() != null) {
        Script c = (Script) parent.getActualVersion().getContent();
        Map m = c.getLinks();
        ttInfobit = (Infobit) m.get("title");
        if (ttInfobit == null) {
          ttInfobit = (Infobit) m.get("caption");
        }
      }

      if (ttInfobit != null && ttInfobit.getActualVersion() != null) {
        Content content = ttInfobit.getActualVersion().getContent();

        // get content for infobit
        if ( !( content instanceof PrimitiveContent ) ) {

          rsvc.error( "#tooltip() error :  supplied argument is not primitive infobit content" );
          return false;

        }

        InfobitManager manager =
            renderManager.getInfobitManager();

        InputStream is = null;

        try {

          is =
              manager.getContent( (PrimitiveContent) content );

        } catch ( InfobitException ex ) {

          rsvc.error( "#content() error : unable to obtain stream from infobit" );

          _log.error( "infobit exception happened: ", ex );

          return false;

        } catch ( InfobitSecurityException ex ) {

          rsvc.error( "#content() error : unable to obtain stream from infobit" );

          _log.error( "infobit security exception happened: ", ex );

          return false;

        }

        if ( is == null ) {

          rsvc.error( "could not get stream to render content" );

          _log.error( "no input stream to render" );

          return false;

        }

        // render the contents of the stream
        byte[] bufIn =
            new byte[ 1024 ];
        StringBuffer stringBuffer = new StringBuffer();
        int n = 0;

        // The stream is read to its end and decoded whole with the template encoding.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // The stream is closed even if a read fails; collecting all bytes first keeps multibyte
        // characters from being split across 1024-byte reads.
        try {
          while ( ( n = is.read( bufIn ) ) != -1 ) {
            bytes.write( bufIn, 0, n );
          }
        } finally {
          is.close();
        }
        // Falls back to ISO-8859-1 when the engine has no input.encoding property.
        stringBuffer.append( new String( bytes.toByteArray(), rsvc.getString( "input.encoding", "ISO-8859-1" ) ) );

        String string = stringBuffer.toString();
        // strip the directives from the text
        string = replaceLiterature(string, renderManager);
        // Link directives are removed only when followed by a space and only with letters, digits,
        // spaces, quotes, equals signs and underscores inside the parentheses; for example
        // "#link('35') " disappears along with its trailing space.
        string = string.replaceAll("#link\\(['a-z =A-Z_0-9]*\\) ", "");
        string = string.replaceAll("#optionallink\\(['a-z =A-Z_0-9]*\\) ", "");
        // remove HTML-Tags
        string = string.replaceAll("<[a-z =A-Z_0-9\"/:.\\-]*>", "");
        string = string.replaceAll("</\\w*>", "");
        writer.write(string);
        return true;
      }
      else
        return false;

  } else {
      return false;
  }
 }

  /**
   * Walks the script contents that reference the infobit. It keeps the owning infobit whose
   * language attribute matches case-insensitively and whose actual version is the version holding
   * that content, so outdated script versions are skipped. When several qualify, the last one
   * wins. A parent that throws, such as one with no language attribute, is reported and skipped.
   * Null means no match.
   */
  private Infobit getParent( Infobit ib, String language ) {
    Infobit result = null;

    try {
      language = language.toLowerCase();
      // get connected scripts of infobit

      List parents = ib.getScriptParents();
      Iterator iter = parents.iterator();
      while ( iter.hasNext() ) {
        Content c = (Content) iter.next();
        try {
          Version v = c.getVersion();
          Infobit i = v.getInfobit();
          String lang = (String) i.getAttributeMap().get( "language" );

          if ( lang.toLowerCase().equals( language ) ) {
            Version actVersion = i.getActualVersion();
            if ( actVersion != null && v.getId().equals( actVersion.getId() ) ) {
              result = i;
            }

          }
        } catch ( Exception ex ) {
          rsvc.error( "# error : problem getting parent from infobit" );
        }

      }

      return result;

    } catch ( Exception ex ) {
      return null;
    }

  }
  
  /**
   * Replaces each #literature('id') with "[name]" taken from the referenced infobit's name
   * attribute, or with nothing when the lookup fails. Example: in "see #literature('42') now",
   * begin is at the '#', end is just past ')', and id 42 lies between the first and last quote,
   * giving "see [Intro] now" if infobit 42 is named Intro.
   */
  private String replaceLiterature( String string, RenderManager renderManager){
	
	String oldString = "";  
	String nameAttr = "";
	
	// The loop also stops when a pass changes nothing. This happens, for example, with a reference
	// lacking a closing parenthesis, which replaceFirst cannot match and which would otherwise
	// repeat forever.
	while ( string.indexOf("#literature") > -1 && !oldString.equals(string)){
		    
	    oldString = string;
		nameAttr = "";
		
		try {
			int begin = string.indexOf("#literature");
			int end = string.indexOf(")", begin) + 1;
			if (end > string.length()) {
				end = string.length();
			}
			String link = string.substring(begin, end);
			int pos1 = link.indexOf("'");
			int pos2 = link.lastIndexOf("'");
			String id = link.substring(pos1 + 1, pos2);

			try {
				final Infobit infobit = renderManager
						.getInfobitManager().getInfobit(id);
				Map attributesMap = infobit.getAttributeMap();
				nameAttr = "[" + (String) attributesMap.get("name") + "]";

			} catch (Exception ex) {
				rsvc.error("infobit "
						+ id
						+ " could not be load by manager or could not get the name-attribute");
				nameAttr = "";
			}

		} catch (Exception ex) {
			rsvc.error("error while extract the link target from: "
					+ string);
			nameAttr = "";
		}
		
		string = string.replaceFirst("#literature\\(['a-z =A-Z_0-9.\\-]*\\)", java.util.regex.Matcher.quoteReplacement(nameAttr));
	}
	
	// Removes references the loop left in place, as long as their arguments fit this narrower
	// character set.
	string = string.replaceAll("#literature\\(['a-z =A-Z_0-9]*\\)", "");
	
	return string;
  }

}
