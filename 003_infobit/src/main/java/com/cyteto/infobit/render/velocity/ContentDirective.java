/*
 * Copies a primitive infobit content into the template output as text, without parsing it as a
 * template. The first argument must be the content object. Its stream comes from the render
 * manager's infobit manager and is read fully and closed. It is then decoded with Velocity's
 * input.encoding setting.
 */
package com.cyteto.infobit.render.velocity;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.PrimitiveContent;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.parser.node.Node;

public class ContentDirective extends AbstractInfobitDirective implements RuntimeConstants
{


  public String getName() {
    return "content";
  }


  public int getType() {
    return LINE;
  }


  public boolean render(InternalContextAdapter context, Writer writer,
    Node node) throws IOException, ResourceNotFoundException,
    ParseErrorException, MethodInvocationException
  {

    RenderManager renderManager = getRenderManager (context);
    if (renderManager == null) {
      rsvc.error ("#content() error: no  render manager configured ");
      return false;
    }


    if (node.jjtGetNumChildren() == 0) {
      rsvc.error("#content() error :  null argument");
      return false;
    }
    Object value = node.jjtGetChild(0).value(context);

    // A null argument fails the instanceof test as well and stops rendering.
    if (!(value instanceof PrimitiveContent)) {
      rsvc.error("#content() error :  supplied argument is not primitive infobit content");
      return false;
    }

    InfobitManager manager = renderManager.getInfobitManager();

    InputStream is = null;
    try {
      is = manager.getContent((PrimitiveContent) value);
    }
    catch (InfobitException ex) {
      // Both lookup and access failures log and return false without writing.
      rsvc.error("#content() error : unable to obtain stream from infobit");
      return false;
    }
    catch (InfobitSecurityException ex) {
      rsvc.error("#content() error : unable to obtain stream from infobit");
      return false;
    }

    if (is == null) {
      rsvc.error("could not get stream to render content");
      return false;
    }

    // The stream is read to its end and then decoded whole, so no character is split.
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    // The buffer size only sets the read chunk; the output does not depend on it.
    byte[] bufIn = new byte[1024];
    int n = 0;
    try {
      while ((n = is.read(bufIn)) != -1) {
        bytes.write(bufIn, 0, n);
      }
    }
    finally {
      is.close();
    }
    // Falls back to ISO-8859-1 when input.encoding is unset. An encoding name the JVM does not
    // know throws UnsupportedEncodingException, an IOException.
    writer.write(new String (bytes.toByteArray(),
      rsvc.getString("input.encoding", "ISO-8859-1")));
    return true;
  }
}
