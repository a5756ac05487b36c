/*
 * Base for the request actions below: the constructor stores two shared beans, and subclasses keep
 * their results in those beans through these getters rather than in their own fields.
 */
package de.dallaria.isybau.classification.action;

import de.dallaria.classification.isybau.model.Section;
import de.dallaria.isybau.classification.beans.GlobalH;
import de.dallaria.isybau.classification.beans.GlobalK;

import webwork.action.ActionSupport;

public class BaseAction extends ActionSupport
{
    private static final long serialVersionUID = 5647222453977120708L;
    private GlobalK globalk;
    private GlobalH globalH;    

    /**
     * Not set by the constructor, so it stays null until setSection is called.
     */
    private Section section;

    /**
     * Goes through the setters, so a subclass overriding them would see these calls.
     */
    public BaseAction(GlobalK globalk, GlobalH globalH)
     {
         super();
         this.setGlobalK(globalk);
         this.setGlobalH(globalH);         
     }

    public GlobalK getGlobalK()
     {
         return globalk;
     }

    public void setGlobalK(GlobalK globalK)
     {
         this.globalk = globalK;
     }

    public Section getSection()
     {
         return section;
     } 
    
    public void setSection(Section section)
     {
         this.section = section;
     }

    public GlobalH getGlobalH()
    {
        return globalH;
    }

    public void setGlobalH(GlobalH globalH)
    {
        this.globalH = globalH;
    } 

 
}
