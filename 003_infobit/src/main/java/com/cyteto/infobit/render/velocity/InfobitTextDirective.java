/*
 * Renders an infobit's content as a Velocity template after inserting a style string into each
 * opening HTML tag. The infobit comes from retrieveInfobit and the style string from the second
 * argument. The inner StyleFilter reads the whole content stream when it is built, and the
 * filtered text is parsed under the infobit's name and rendered in a wrapped context. The name is
 * pushed onto the template stack before rendering and popped in a finally block, so nested
 * directives see the right depth.
 */
package com.cyteto.infobit.render.velocity;

import com.cyteto.infobit.data.Infobit;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.parser.ParseException;
import org.apache.velocity.runtime.parser.node.Node;
import org.apache.velocity.runtime.parser.node.SimpleNode;

public class InfobitTextDirective extends AbstractInfobitDirective {


  public String getName() {
    return "infobittext";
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


      // The style string is read from the second argument, so fewer than two arguments fail here.
      if (node.jjtGetNumChildren() < 2) {
        rsvc.error("#" + getName() + "() error : no string argument");
        return false;
      }

      Object value = node.jjtGetChild(1).value(context);

      String styleString = "";

      if (value == null) {
        rsvc.error("#" + getName() + "() error : null argument");
        return false;
      }
      else if (!(value instanceof String)) {
        rsvc.error("#" + getName() + "() error : argument is not a string");
        return false;
      }
      else {
        styleString =(String) value;
        rsvc.error(" !!!!!!!!!!!!!!!!!!!!!!!!! styleString: '" + styleString + "'");
      }

      InputStream is = renderManager.getContentStream (infobit);
      if (is == null) {
        return false;
      }

      // The filter reads the stream to its end in its constructor, so the stream is closed only
      // after its content is held in memory.
      StyleFilter filter = new StyleFilter(is, styleString);
      Reader sr = filter.getReader();
      is.close();


      SimpleNode nodeTree = null;

      /*
       *  now parse and render
       */

      try
      {
          nodeTree = rsvc.parse (sr, infobit.getName());

      }
      catch( ParseException pex )
      {
          throw new ParseErrorException( pex.getMessage() );
      }

      if (nodeTree != null)
      {
          /*
           * now we want to apply the context, and render  into the supplied writer
           */

          InternalContextAdapter ica = wrapContext(context);

          // The pushed name counts toward the depth check of nested directives. The finally block
          // below pops it even when rendering throws.
          ica.pushCurrentTemplateName( infobit.getName() );

          // The render manager fills the wrapped context for this infobit before the nodes are
          // initialised.
          renderManager.setupContext (ica, infobit);

          try
          {
              try
              {
                  // An init failure is only logged; rendering is still attempted.
                  nodeTree.init( ica, rsvc );
              }
              catch( Exception e )
              {
                  rsvc.error ("infobit directive: init exception for tag = "
                              + infobit.getName() + " : " + e);
              }

              /*
               *  pass in this context, our writer, and the node tree that we
               *  just got from the filtered infobit content.
               */

              nodeTree.render( ica, writer);

          }
          finally
          {
              ica.popCurrentTemplateName();
          }

          return true;
      }

      // Reached only when parsing produced no tree.
      return false;
  }


  /** appends the style string to every opening tag that is not a comment */
  class StyleFilter {
    /**
     * Text with the style string inserted; this becomes the reader's content.
     */
    private StringBuffer _stringBuffer;
    /**
     * Unfiltered copy of every character read, used as the fallback output.
     */
    private StringBuffer _rawBuffer;
    private InputStreamReader _in;
    private Reader        _out;
    private String        _styleString;


    /**
     * If reading fails, the reader falls back to the unfiltered text read before the failure.
     */
    public StyleFilter (InputStream in, String styleStr) {
      // No charset is given, so bytes are decoded with the platform default rather than
      // input.encoding.
      _in = new InputStreamReader(in);
      _styleString = styleStr;
      _stringBuffer =  new StringBuffer();
      _rawBuffer = new StringBuffer();
      try {
        filterText();
        _out = new StringReader(_stringBuffer.toString());
      }
      catch (IOException ex ) {
        rsvc.error ("error : while filtering !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // On a read error the fallback holds only the text read before the failure, without
        // styles.
        _out = new StringReader(_rawBuffer.toString());
      }
    }


    public Reader getReader(){
      return _out;
    }

    /**
     * Reads one character at a time. Example with style class="x": <p>a</p><!-- c --> becomes <p
     * class="x">a</p><!-- c -->, with the style inserted with a leading space just before the
     * closing >. Any / inside a tag, as in <br/> or href="a/b", marks it as a closing tag and
     * skips the style.
     */
    private void filterText() throws IOException {

      boolean intag  = false;
      boolean incloseTag = false;
      boolean incomment = false;
      boolean proofFirst = false;

      StringBuffer command = null;
      char[] buf = new char[1];
      while (_in.read(buf,0, 1) > -1) {
        _rawBuffer.append(buf[0]);


        //detect comment
        if (proofFirst && buf[0] == '!') {
          incomment = true;
          proofFirst = false;
        }
        // Cleared after every character, so only the position right after < is checked.
        proofFirst = false;

        // A new < restarts tag tracking even inside an unfinished tag.
        if (buf[0] == '<') {
          intag = true;
          proofFirst = true;
          command = new StringBuffer();
        }
        if (intag && buf[0] == '/' ) incloseTag= true;

        if (intag) command.append(buf[0]);

        if (intag && buf[0] == '>') {
          if (! incloseTag && ! incomment) {
            _stringBuffer.append(" " + _styleString );
          }
          intag = false;
          incloseTag = false;
          incomment = false;
        }

        _stringBuffer.append(buf[0]);

      }


    }



  }
}
