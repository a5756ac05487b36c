/*
 * Supplies the Velocity template stream for an infobit and fills a Velocity context with the
 * infobit, its current content and, for scripts, every linked infobit under its link name.
 * Subclasses decide which template stream to return. setupContext and getInfobitContent are shared
 * by all subclasses, and both read the infobit's actual version. VelocityRenderer stores the
 * manager in the rendering context under CONTEXT_KEY.
 */
package com.cyteto.infobit.render.velocity;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.context.Context;

/**
 * Abstract Base class for rendering texts (assets) in specialized
 * manners, e.g. HTML emails vs. Viewing with a web browser.
 *
 */
public abstract class RenderManager {

  /**
   *  The key by which this manager can be obtained in velocity contexts.
   */
  public static final String CONTEXT_KEY =
      "__renderManager__";

  private static Log _log =
      LogFactory.getLog( RenderManager.class );

  /**
   * Used by subclasses and directives to load infobits and open content streams; it can be
   * replaced through setInfobitManager.
   */
  private InfobitManager _infobitManager;

  public RenderManager( InfobitManager infobitManager ) {

    super();
    setInfobitManager( infobitManager );

  }

  public InfobitManager getInfobitManager() {

    return _infobitManager;

  }

  public abstract InputStream getContentStream( Infobit ibit );

  /**
   * Any exception is logged and swallowed, so the context may be left partly filled. An infobit
   * without an actual version gets only the infobit entry.
   */
  public void setupContext( Context context, Infobit ibit ) {
    try {

      if ( _log.isDebugEnabled() )
        _log.debug(
              "setup context for infobit rendering: " + ibit.getName() );

      Content c =
          getInfobitContent( ibit );

      context.put( "infobit", ibit );

      if ( c != null ) {

        context.put( "content", c );
        context.put( "version", c.getVersion() );

      }

      // instanceof is false for null, so this also covers the no-content case. Link entries are
      // put after the fixed keys, so a link named infobit, content, version or parentscript
      // replaces that entry.
      if ( c instanceof Script ) {

        context.put( "parentscript", ibit );

        Map m =
            ( (Script) c ).getLinks();

        Iterator iter = m.keySet().iterator();

        while ( iter.hasNext() ) {

          String key = (String) iter.next();
          Infobit linkedInfobit =
              (Infobit) ( (Script) c ).getLinks().get( key );

          context.put( key, linkedInfobit );

          if ( _log.isDebugEnabled() )
            _log.debug( "passing link name:  " + key + " value: " + linkedInfobit.getName() );

        }

      }

    }  catch ( Exception ex ) {

      _log.error( "exception occured while acquiring " +
          "infobit params: " + ibit.getName(), ex );

    }

  }

  public void setInfobitManager( InfobitManager infobitManager ) {

    _infobitManager = infobitManager;

  }

  /**
   * Returns null when the infobit has no actual version; callers treat null as nothing to render.
   */
  Content getInfobitContent( Infobit ibit )
      throws InfobitException, InfobitSecurityException {

    if ( ibit.getActualVersion() != null )
      return ibit.getActualVersion().getContent();

    return null;

  }

}
