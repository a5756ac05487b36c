/*
 * Turns a link id used in a template into an HTML anchor that points at a numbered object inside
 * one page of a larger document. render reads the link attribute from the parentscript infobit in
 * the Velocity context and splits it into a page infobit and a target. It loads both through the
 * render manager's infobit manager. From the target's type and language it then picks a CSS class,
 * a label and the attribute that holds the number. getTop climbs the actual versions of sequence
 * and script parents to find the outermost infobit of the page's type, and that name goes into the
 * link. Subclasses supply the directive name and the visible link text through getDisplay.
 */
package com.cyteto.infobit.render.velocity;

import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Version;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.parser.node.Node;

public abstract class AbstractLinkDirective extends AbstractInfobitDirective {



  public abstract String getName();


  public int getType() {
    return LINE;
  }


  /**
   * Returns false on failed lookups without writing anything. A link id absent from the parent is
   * different: it writes nothing and returns true, so the surrounding template keeps rendering.
   */
  public boolean render(InternalContextAdapter context, Writer writer,
    Node node) throws IOException, ResourceNotFoundException,
    ParseErrorException, MethodInvocationException
  {

    RenderManager renderManager = getRenderManager (context);
    if (renderManager == null) {
      rsvc.error ("#content() error:  render manager could be found");
      return false;
    }

    if (node.jjtGetNumChildren() == 0) {
      rsvc.error("#optionallink() error :  null argument");
      return false;
    }
    Object value = node.jjtGetChild(0).value(context);
    if (value == null) {
      rsvc.error("#optionallink() error :  null argument");
      return false;
    }

    // The argument is cast directly, so a non-string value raises a ClassCastException here.
    String linkId =(String) value;


    Object[] templateStack = context.getTemplateNameStack();
    // Refuses to go deeper once the template name stack reaches directive.parse.max.depth (default
    // 20). It logs the stack as " > a > b" and returns false.
    if (templateStack.length >= rsvc.getInt("directive.parse.max.depth", 20)) {
      StringBuffer path = new StringBuffer();
      for( int i = 0; i < templateStack.length; ++i) {
        path.append(" > " + templateStack[i]);
      }
      rsvc.error(("Max recursion depth reached (" + templateStack.length + ")"
          + " File stack:" + path));
      return false;
    }

    // Every link targets detail.vm; the infobit to show and the page to load travel as query
    // parameters.
    String url = "detail.vm";


     // The parent must be in the context under parentscript; its attributes hold the targets keyed
     // as link plus the id, e.g. link3 for id 3.
     Infobit parent = (Infobit) context.get("parentscript");

     String targetString = "";
     String type = "";
     String language = "";
     String number = "";

     if (parent != null) {
       Map attributeMap = parent.getAttributeMap();
       targetString =(String) attributeMap.get("link" + linkId);

       if (targetString == null) {
         writer.write("");
         rsvc.error("there's no link in parent infobit like link" + linkId);
         return true;
       }


       String contextInfobitName = "";
       String ankerName = "";
       // A target like page7#fig2 splits at the first # into page page7 and anchor fig2. Without a
       // # both names stay empty and are still passed to getInfobit.
       if (targetString != null && targetString.indexOf("#") > -1) {

       int pos = targetString.indexOf("#") ;
         ankerName = targetString.substring(pos + 1);
         contextInfobitName = targetString.substring(0, pos);
       }


       Infobit contextInfobit = null;
       Infobit targetInfobit = null;
       try {
         contextInfobit = renderManager.getInfobitManager().getInfobit(contextInfobitName);
         targetInfobit = renderManager.getInfobitManager().getInfobit(ankerName);
       }
       catch (Exception ex) {
         rsvc.error("unable to load infobits");
         return false;
       }
       if (targetInfobit != null) {



         Map attr = targetInfobit.getAttributeMap();

         // Missing type or language become empty strings, so the equals checks below never meet
         // null.
         type =(String) attr.get("type");
         if (type == null) type = "";
         language =(String) attr.get("language");
         if (language == null) language = "";



         Map contextAttr = null;
         if (contextInfobit != null) contextAttr = contextInfobit.getAttributeMap();
         else {

           rsvc.error("there's no context infobit " + contextInfobitName);
           return false;
         }


         // The page type is cut at its first underscore, e.g. slide_intro becomes slide, and that
         // prefix steers the climb in getTop.
         String typeOfContext = (String) contextAttr.get("type");
         int posOfUS = typeOfContext.indexOf("_");
         if (posOfUS > -1) {
           typeOfContext = typeOfContext.substring(0, posOfUS);
         }

         Infobit topInfobit = getTop(contextInfobit, typeOfContext);
         String topInfobitName = "";
         // When getTop finds no actual-version chain it returns null, and the link then carries an
         // empty name parameter.
         if (topInfobit != null) topInfobitName = topInfobit.getName();




         String attrKey ="";
         // A type not matched below keeps the label Object, no class attribute and the empty
         // attribute key.
         String displayType = "Object";
         String classStr = "";

         if (type.equals("picture") | type.equals("picturebundle") ) {
           // Per-object numbers live on the page infobit keyed by prefix plus target, e.g.
           // picnumberfig2 for target fig2.
           attrKey = "picnumber" + ankerName;
           if (language.equals("de")) displayType = "Bild";
           else if (language.equals("en")) displayType = "figure";
           classStr = " class=\"img\" ";
         }
           else if (type.equals("animation") | type.equals("animationbundle")) {
           attrKey = "aninumber" + ankerName;
           if (language.equals("de")) displayType = "Animation";
           else if (language.equals("en")) displayType = "animation";
           classStr = " class=\"ani\" ";
           }
           else if (type.equals("text") | type.equals("glossary")) {
             // Text and glossary targets use the page's own number attribute instead of a
             // per-target key.
             attrKey = "number";
             if (language.equals("de")) displayType = "Abschnitt";
             else if (language.equals("en")) displayType = "section";
             classStr = " class=\"info\" ";
           }
           else if (type.equals("video") | type.equals("videobundle")) {
             attrKey = "videonumber" + ankerName;
             if (language.equals("de")) displayType = "Video";
             else if (language.equals("en")) displayType = "video";
             classStr = " class=\"vid\" ";
           }
           else if (type.equals("table") | type.equals("tablebundle")) {
             attrKey = "tablenumber" + ankerName;
             if (language.equals("de")) displayType = "Tabelle";
             else if (language.equals("en")) displayType = "table";
             classStr = " class=\"tab\" ";
           }
           else if (type.equals("formula")) {
             attrKey = "formulanumber" + ankerName;
             if (language.equals("de")) displayType = "Formel";
             else if (language.equals("en")) displayType = "formula";
             classStr = " class=\"formula\" ";
           }

           // A missing number becomes empty, so the link still shows its label.
           number =(String) contextAttr.get(attrKey);
           if (number == null) number = "";

           String display = getDisplay(displayType, number);

           // Example with page page7, target fig2, top infobit book, an English picture numbered 3
           // and LinkDirective: this writes <a class="img"
           // href="detail.vm?name=book&loadPage=page7#fig2"> figure 3 </a>, apart from some extra
           // spaces. An empty page name writes nothing.
           if (contextInfobitName != null && contextInfobitName.length() > 0) writer.write("<a "
                                                                                           + classStr
                                                                                           + " href=\""
                                                                                           + url
                                                                                           + "?name="
                                                                                           + topInfobitName
                                                                                           + "&loadPage="
                                                                                           + contextInfobitName
                                                                                           + "#"
                                                                                           + ankerName
                                                                                           + "\">"
                                                                                           + display
                                                                                           + "</a>");
           else writer.write("");
           return true;



      }
      else {
        rsvc.error("there's no target infobit " + ankerName);
        return false;
      }


    }
    else{
     rsvc.error("there's no parent infobit");
     return false;
    }
  }

  protected abstract String getDisplay(String displayType, String number);

  /**
   * Recurses from script through its actual-version parent sequences and their actual-version
   * parent scripts while the parent's type starts with type. A script without parent sequences is
   * returned as the top. Each inner pass overwrites result, so with several parents the last one
   * visited decides. If no actual-version parent script is found, the result is null.
   */
  protected Infobit getTop(Infobit script, String type) {


    Infobit result = null;

    Collection seqs = script.getSequenceParents();
    Vector sequences = getActualVersions(seqs);

    if (seqs != null && ! seqs.isEmpty()) {


      Iterator iter = sequences.iterator();
      while (iter.hasNext()) {
        Infobit seq =(Infobit) iter.next();
        Collection scr = seq.getScriptParents();
        Vector scripts = getActualVersions(scr);


        Iterator iter2 = scripts.iterator();
        while (iter2.hasNext()) {
          Infobit superScript =(Infobit) iter2.next();
          String typeOfSuperscript =(String) superScript.getAttributeMap().get("type");
          // For slide pages a presentation parent also continues the climb, so a slide reaches its
          // presentation.
          if (typeOfSuperscript != null && type.equals("slide") && (typeOfSuperscript.equals(type) || typeOfSuperscript.equals("presentation"))) {
            result = getTop(superScript, type);
          }
          else if (typeOfSuperscript != null && typeOfSuperscript.startsWith(type)) result = getTop(superScript, type);

          else {
            // A parent of another type stops the climb at the current script.
            result = script;
          }
        }
      }
    }
    else result = script;
    return result;
  }

  /** filter input collection in a way to deliver only actual versions   */

    private Vector getActualVersions (Collection col) {

        // Each element is a Sequence or Script version. Its infobit is kept only when that
        // infobit's actual version has the same id. Example: a version with id 4 whose infobit's
        // actual version is 5 is dropped, and so is one whose infobit has no actual version.
        Vector result = new Vector();
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            Object parentContent = iter.next();
            Version version = null;
            if (parentContent instanceof Sequence) version = ((Sequence) parentContent).getVersion();
            else if (parentContent instanceof Script) version = ((Script) parentContent).getVersion();

            Infobit parent = version.getInfobit();
            Version actualversion = parent.getActualVersion();

            Integer actualVersionId = null;

            if (actualversion != null) actualVersionId = actualversion.getId();

            if (actualVersionId != null && actualVersionId.equals(version.getId())) {

                result.add(parent);
            }


        }
    return result;
    }
}
