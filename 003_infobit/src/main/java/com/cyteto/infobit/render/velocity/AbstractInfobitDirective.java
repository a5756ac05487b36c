package com.cyteto.infobit.render.velocity;

import com.cyteto.infobit.data.Infobit;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.context.InternalContextAdapterImpl;
import org.apache.velocity.runtime.directive.Directive;
import org.apache.velocity.runtime.parser.node.Node;
import org.nanocontainer.nanowar.RequestScopeObjectReference;
import org.picocontainer.PicoContainer;

/**
 * Base of the infobit directives: finds the RenderManager, the infobit named by the first
 * argument, guards the nesting depth and gives nested infobits a context of their own.
 */
public abstract class AbstractInfobitDirective extends Directive {

  /**
   * The RenderManager put into the context by the renderer; in web views, where WebWork builds
   * the context, the one of the request container.
   */
  protected RenderManager getRenderManager(InternalContextAdapter context) {
    Object manager = context.get(RenderManager.CONTEXT_KEY);
    if (manager instanceof RenderManager) {
      return (RenderManager) manager;
    }
    Object request = context.get("req");
    if (request instanceof HttpServletRequest) {
      PicoContainer container = (PicoContainer) new RequestScopeObjectReference(
          (HttpServletRequest) request, "nanocontainer.request").get();
      if (container != null) {
        return (RenderManager) container.getComponentInstanceOfType(RenderManager.class);
      }
    }
    return null;
  }

  /**
   * @return false, with an error logged, when the template stack has reached
   *         directive.parse.max.depth
   */
  protected boolean checkMaximumDepth(InternalContextAdapter context) {
    Object[] templateStack = context.getTemplateNameStack();
    int maxDepth = rsvc.getInt("directive.parse.max.depth", 20);
    if (templateStack.length >= maxDepth) {
      rsvc.error("Max recursion depth reached (" + templateStack.length + ") in #" + getName());
      return false;
    }
    return true;
  }

  /**
   * The first argument: an Infobit, or the name of one.
   *
   * @return null, with an error logged, when there is none
   */
  protected Infobit retrieveInfobit(InternalContextAdapter context, Node node) {
    if (node.jjtGetNumChildren() == 0) {
      rsvc.error("#" + getName() + "() error : no argument");
      return null;
    }
    Object value;
    try {
      value = node.jjtGetChild(0).value(context);
    } catch (Exception ex) {
      rsvc.error("#" + getName() + "() error : " + ex);
      return null;
    }
    if (value instanceof Infobit) {
      return (Infobit) value;
    }
    if (value instanceof String) {
      RenderManager renderManager = getRenderManager(context);
      try {
        Infobit infobit = renderManager == null ? null
            : renderManager.getInfobitManager().getInfobit((String) value);
        if (infobit == null) {
          rsvc.error("#" + getName() + "() error : no infobit " + value);
        }
        return infobit;
      } catch (Exception ex) {
        rsvc.error("#" + getName() + "() error : could not load infobit " + value + ": " + ex);
        return null;
      }
    }
    rsvc.error("#" + getName() + "() error : argument is no infobit: " + value);
    return null;
  }

  /**
   * A new context over the given one: what the nested infobit puts there stays its own, and the
   * template names of the parent are kept for the depth check.
   */
  protected InternalContextAdapter wrapContext(InternalContextAdapter context) {
    InternalContextAdapter ica = new InternalContextAdapterImpl(new VelocityContext(context));
    Object[] names = context.getTemplateNameStack();
    for (int i = 0; i < names.length; i++) {
      ica.pushCurrentTemplateName((String) names[i]);
    }
    return ica;
  }
}
