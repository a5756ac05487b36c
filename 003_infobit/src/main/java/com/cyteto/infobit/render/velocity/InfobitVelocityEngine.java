package com.cyteto.infobit.render.velocity;

import java.io.InputStream;
import java.util.Properties;

import org.apache.velocity.app.VelocityEngine;

/**
 * The Velocity engine component of the renderers and notifications: initialised on creation
 * from velocity.properties beside this class (infobit directives, class path templates).
 */
public class InfobitVelocityEngine extends VelocityEngine {

  public static final String PROPERTIES =
      "com/cyteto/infobit/render/velocity/velocity.properties";

  public InfobitVelocityEngine() {
    super();
    try {
      Properties properties = new Properties();
      InputStream is = ClasspathUtil.getResourceURL(PROPERTIES).openStream();
      try {
        properties.load(is);
      } finally {
        is.close();
      }
      init(properties);
    } catch (Exception ex) {
      throw new RuntimeException("could not initialise velocity from " + PROPERTIES, ex);
    }
  }
}
