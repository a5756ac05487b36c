package com.cyteto.infobit.render.velocity;

import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.render.InfobitRenderer;

import java.io.Serializable;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Class which renders Infobit based content according to its type.
 *
 */
public class VelocityRenderer implements InfobitRenderer {

  private static Log _log =
      LogFactory.getLog( VelocityRenderer.class );

  private VelocityEngine _velocityEngine;

  private RenderManager _renderManager;

  public VelocityRenderer( VelocityEngine engine, RenderManager renderManager ) {

    super();
    setVelocityEngine( engine );
    setRenderManager( renderManager );

  }

  public VelocityEngine getVelocityEngine() {

    return _velocityEngine;

  }

  public RenderManager getRenderManager() {

    return _renderManager;

  }

  public void setVelocityEngine( VelocityEngine velocityEngine ) {

    _velocityEngine = velocityEngine;

  }

  public void setRenderManager( RenderManager renderManager ) {

    _renderManager = renderManager;

  }

  /**
   * Lookup errors are logged and give a null infobit, which is still passed on.
   */
  public void render( String name, Writer writer, Map parameters ) throws Exception {

    Infobit ibit =
        getInfobit( name );
    render( ibit, writer, parameters );

  }

  public void render( Serializable id, Writer writer, Map parameters ) throws Exception {

    Infobit ibit =
        getRenderManager().getInfobitManager().loadInfobit( id );
    render( ibit, writer, parameters );

  }

  /**
   * Render the supplied infobit to the specified writer, using the
   * supplied parameter map.
   * @param infobit The infobit to be rendered.
   * @param writer The writer to which output is to be done.
   * @param parameters Any optional parameters that are to be supplied.  Since this
   * is a veloctiy-based renderer, the name-value pairs supplied in this map will
   * be accessible as $XX in the context where XX will be the name
   * @throws Exception If there was a problem obtaining the content from the database,
   * there was an i/o problem, or there is a problem with merging the template.
   */
  public void render( Infobit infobit, Writer writer, Map parameters ) throws Exception {

    // Writes land in the empty inner map. Caller parameters sit in the chained context: they are
    // readable as $name but never modified, and entries put here hide parameters of the same name.
    VelocityContext vc =
        new VelocityContext( new HashMap(), new VelocityContext( parameters ) );

    vc.put( "_name_", infobit );
    // Directives obtain the render manager from the context under this key.
    vc.put( RenderManager.CONTEXT_KEY, getRenderManager() );

    try {

      getVelocityEngine().mergeTemplate(
          "com/cyteto/infobit/render/velocity/entrypoint.vm", vc, writer );

    } catch ( Exception ex ) {

      _log.error( "exception while rendering infobit: "
          + ( infobit == null ? null : infobit.getName() ), ex );

      // Rethrown after logging so callers still see the failure.
      throw ex;

    }

  }

  /**
   * Gets the infobit with the supplied name
   * @param name The name of the infobit
   * @return null if the infobit could not be found, or the Infobit instance
   * if it is, found
   */
  Infobit getInfobit( String name ) {

    try {

      Infobit ibit =
          getRenderManager().getInfobitManager().getInfobit( name );

      if ( _log.isDebugEnabled() )
        _log.debug( "found infobit for name: " + name + " / " + ibit );

      return ibit;

    } catch ( Exception ex ) {

      _log.error( "could not load infobit: "
          + name, ex );

      return null;

    }

  }

}
