package com.cyteto.infobit.render.velocity;

import java.net.URL;

/**
 * Finds class path resources for the template loader.
 */
public class ClasspathUtil {

  /**
   * @return the URL of the resource from the thread's context class loader, else from the loader
   *         of this class; null if neither has it
   */
  public static URL getResourceURL(String name) {
    URL url = null;
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader != null) {
      url = loader.getResource(name);
    }
    if (url == null) {
      url = ClasspathUtil.class.getClassLoader().getResource(name);
    }
    return url;
  }
}
