package com.cyteto.infobit.render.velocity;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;

import java.io.InputStream;

/**
 * A RenderManager that relys on a single template for rendering out
 * content.  For instance, an email rendering context would always
 * use a styled template for rendering out content.  This is in contrast
 * to a main web rendering context, in which the content can be rendered
 * in a variety of ways, based upon content type.
 *
 */
public abstract class TemplatingRenderManager extends RenderManager {

  public TemplatingRenderManager( InfobitManager manager ) {

    super( manager );

  }

  /**
   * For this rendering context, what stream will render the
   * content?  If there is none, then this method will return
   * null.
   * @param ibit
   * @return An input stream that is a velocity template use for rendering.
   */
  public InputStream getContentStream( Infobit ibit ) {

    // Subclasses pick one template per infobit. A null name means nothing to render and gives a
    // null stream.
    String templateName =
        getTemplateName( ibit );

    if ( templateName != null )
      return Thread.currentThread().getContextClassLoader().
          getResourceAsStream( templateName );

    else
      return null;

  }

  /**
   * Returned name is loaded as a resource path from the thread's context class loader.
   */
  public abstract String getTemplateName( Infobit ibit );

}
