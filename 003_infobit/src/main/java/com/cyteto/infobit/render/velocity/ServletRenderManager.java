/*
 * Picks the Velocity template stream for web rendering from the type of an infobit's current
 * content. Binary content, sequences and scripts without their own template get fixed classpath
 * templates. Primitive content, and a script's template infobit, are streamed from storage.
 * Failures are logged and turned into a null stream, the same result as no content at all.
 */
package com.cyteto.infobit.render.velocity;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.BinaryContent;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.PrimitiveContent;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Sequence;

import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServletRenderManager extends RenderManager {

  private static Log _log =
      LogFactory.getLog( ServletRenderManager.class );


  /**
   * Classpath resource names, opened through the current thread's context class loader.
   */
  private static final String BINARY_TEMPLATE =
      "com/cyteto/infobit/render/velocity/binary.vm";
  private static final String SEQUENCE_TEMPLATE =
      "com/cyteto/infobit/render/velocity/sequence.vm";
  private static final String TEMPLATED_SCRIPT_RENDERER =
      "com/cyteto/infobit/render/velocity/script.vm";

  public ServletRenderManager( InfobitManager manager ) {

    super( manager );

  }

  /**
   * For a web rendering context, what stream will render the
   * content?  If there is none, then this method will return
   * null.
   * @param ibit
   * @return An input stream that is a velocity template use for rendering.
   */
  public InputStream getContentStream( Infobit ibit ) {

    try {

      Content c =
          getInfobitContent( ibit );

      if ( c == null )
        return null;

      // The checks run in this order, so content that matches more than one type takes the first
      // branch; for example, a Script never reaches the primitive-content branch here.
      if ( c instanceof BinaryContent ) {

        return Thread.currentThread().getContextClassLoader().
            getResourceAsStream( BINARY_TEMPLATE );

      } else if ( c instanceof Script ) {

        // A script uses its template infobit's actual content, cast to primitive content, when
        // both exist; otherwise it gets the generic script template.
        if ( ( (Script) c ).getTemplate() != null &&
            ( (Script) c ).getTemplate().getActualVersion() != null ) {

          return getInfobitManager().getContent(
              (PrimitiveContent) ( (Script) c ).getTemplate().getActualVersion().getContent() );

        } else {

          return Thread.currentThread().getContextClassLoader().
              getResourceAsStream( TEMPLATED_SCRIPT_RENDERER );

        }

      } else if ( c instanceof PrimitiveContent ) {

        return getInfobitManager().getContent( (PrimitiveContent) c );

      } else if ( c instanceof Sequence ) {

        return Thread.currentThread().getContextClassLoader().
            getResourceAsStream( SEQUENCE_TEMPLATE );

      } else
        return null;

    } catch ( Exception ex ) {

      _log.error( "exception while processing infobit "
          + ibit.getName(), ex );

      return null;

    }

  }

}
