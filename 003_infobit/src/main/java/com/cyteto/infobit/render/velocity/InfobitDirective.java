package com.cyteto.infobit.render.velocity;

import com.cyteto.infobit.data.Infobit;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;

import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.parser.ParseException;
import org.apache.velocity.runtime.parser.node.Node;
import org.apache.velocity.runtime.parser.node.SimpleNode;

/**
 * #infobit parses an infobit's content as a Velocity template and renders it inline, in a wrapped
 * context set up for that infobit.
 */
public class InfobitDirective extends AbstractInfobitDirective {


  public String getName() {
    return "infobit";
  }


  public int getType() {
    return LINE;
  }


  public boolean render(InternalContextAdapter context, Writer writer,
    Node node) throws IOException, ResourceNotFoundException,
    ParseErrorException, MethodInvocationException
  {

      RenderManager renderManager = getRenderManager (context);


      /*
       *  make sure we don't go too deep
       */
      if (!checkMaximumDepth (context)) {
        return false;
      }


      /*
       *  retrieve infobit
       */

      Infobit infobit = retrieveInfobit (context, node);
      if (infobit == null) {
        return false;
      }

      InputStream is = renderManager.getContentStream (infobit);
      if (is == null) {
        return false;
      }


      SimpleNode nodeTree = null;

      /*
       *  now parse and render
       */

      try
      {
          // Decoded with the template encoding, as #content does. The infobit
          // name labels the template in parse errors.
          nodeTree = rsvc.parse (new InputStreamReader(is, rsvc.getString("input.encoding", "ISO-8859-1")), infobit.getName());

      }
      catch( ParseException pex )
      {
          throw new ParseErrorException( pex.getMessage() );
      }
      finally
      {
          is.close();
      }

      if (nodeTree != null)
      {
          /*
           * now we want to apply the context, and render  into the supplied writer
           */

          InternalContextAdapter ica = wrapContext(context);

          // Pushing the name puts this infobit on the template stack that depth checks count. The
          // finally block pops it even when rendering throws.
          ica.pushCurrentTemplateName( infobit.getName() );

          renderManager.setupContext (ica, infobit);

          try
          {
              try
              {
                  // Init failures are only logged; rendering still goes ahead.
                  nodeTree.init( ica, rsvc );
              }
              catch( Exception e )
              {
                  rsvc.error ("infobit directive: init exception for tag = "
                              + infobit.getName() + " : " + e);
              }

              /*
               *  pass in this context, our writer, and the node tree that we
               *  just got from the infobit content.
               */

              nodeTree.render( ica, writer);

          }
          finally
          {
              ica.popCurrentTemplateName();
          }

          return true;
      }

      // Reached only when the parser returned no tree.
      return false;
  }
}
