package de.dallaria.defendchall.velocity;

import de.dallaria.defendchall.helpers.VelFeature;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

/**
 * The following class demonstrates the use of velocity to create xpaths.
 */
public class XPathGenerator {
            
  public static final Logger log = Logger.getLogger(XPathGenerator.class);   
       
  Object contextObject = null;
  VelocityContext context = null;
  StringWriter resultWriter = null;
    
  /** Constructor */
  public XPathGenerator() { 
    try {
      Velocity.init();
    } catch (Exception ve) {
      ve.printStackTrace();   
    } 
    
    context = new VelocityContext();
    context.put("velFeature", new VelFeature());
  } 

    
  /**
     * Get the value of contextObject
     * @return value of contextObject
     */
    public Object getContextObject() {
        return contextObject;
    }
    
    /**
     * Set the value of contextObject
     * @param v  Value to assign to contextObject
     */
    public void setContextObject(Object v) {
        this.contextObject = v;
    }
    

    public String generateQuery(String query, String contextId) throws Exception {
        log.debug(" *** Entered generateQuery() *** ");
        log.debug("query is "+query);

        resultWriter = new StringWriter();

        // put the object into the velocity context, using the alias provided in the 
        // query (in the place holder). Now the object can be used like $object within the query.
        context.put(contextId, getContextObject());

        // bring template and context together to create the command

        Velocity.evaluate( context, resultWriter, "generateQuery", query);

        log.debug("Generated query: "+resultWriter.toString());

        return resultWriter.toString();
    }

    public String generateQuery(String query) throws Exception {
        log.debug(" *** Entered generateQuery() *** ");
        log.debug("query is "+query);

        resultWriter = new StringWriter();

        // bring template and context together to create the command

        Velocity.evaluate( context, resultWriter, "generateQuery", query);

        log.debug("Generated query: "+resultWriter.toString());

        return resultWriter.toString();
    }

    public void addToContext(String contextId,Object anObject){
    	context.put(contextId, anObject);
    }
}
