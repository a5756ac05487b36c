package com.cyteto.infobit.render.velocity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;

/**
 *
 * ResourceLoader which loads resources from the classpath and caches
 * the resolved URLs.
 * This allows easy loading of templates from library jar files.
 *
 */
public class AdvancedClasspathLoader extends ResourceLoader
{





  /** Class logger */
  private static Log _log = LogFactory.getLog(AdvancedClasspathLoader.class);


  /**
   * Maps resource name to URL. A miss is stored as null, and get cannot tell it from an absent
   * key, so misses are looked up again on every call.
   */
  private HashMap _resourceMap = new HashMap();


  public URL getResource(String resourceName) {
    URL url;
    synchronized(_resourceMap) {
      url = (URL) _resourceMap.get(resourceName);
    }
    if (url == null) {
      url = ClasspathUtil.getResourceURL(resourceName);
      // The lookup itself is not synchronized. Two threads may resolve the same name at once, and the
      // later put wins.
      synchronized(_resourceMap) {
        _resourceMap.put(resourceName, url);
      }
    }
    return url;
  }


  /**
   * Returns null when the resource is not found or cannot be opened; an open failure is only
   * logged.
   */
  public InputStream getResourceAsStream(String name) {
    URL url = getResource(name);
    if (url != null) {
      try {
        return url.openStream();
      } catch (IOException ex) {
       _log.error("could not open stream from URL " + url + " name: " + name, ex);
      }
    }
    return null;
  }



  /**
   * Get an InputStream so that the Runtime can build a
   * template with it.
   *
   * @param name name of template to get
   * @return InputStream containing the template
   * @throws ResourceNotFoundException if template not found
   *          in classpath.
   */
  public synchronized InputStream getResourceStream(String name)
      throws ResourceNotFoundException
  {
      /*
       *  get a stream to the classpath based resource
       */
      if (name == null || name.length() == 0)
      {
          // An empty name, an unresolved URL and an open failure all surface as
          // ResourceNotFoundException.
          throw new ResourceNotFoundException ("No template name provided");
      }
      final URL url = getResource(name);
      rsvc.info("url : " + url);
      if (url == null) {
         throw new ResourceNotFoundException("Template could not be found...");
      }
      try {
        return url.openStream();
      }
      catch(IOException ex) {
        throw new ResourceNotFoundException("Template could not be found..." + ex);
      }
  }


  /**
   * Always returns false.
   *
   * @param resource
   * @return false
   */
  public boolean isSourceModified(Resource resource)
  {
      // Never reports a change, so a template Velocity has cached is not reloaded from here.
      return false;
  }


  /**
   * how to get the last modified time of a resource.
   *
   * @param resource
   * @return always 0
   */
  public long getLastModified(Resource resource)
  {
      return 0;
  }


  /**
   * init clears the URL cache of this resource loader.
   */
  public void init(ExtendedProperties configuration)
  {
      rsvc.info("AdvancedClasspathLoader: initialization starting.");
      // Clearing on init makes a re-initialized loader resolve every name again.
      _resourceMap.clear();
      rsvc.info("AdvancedClasspathLoader: initialization complete.");
  }
}
