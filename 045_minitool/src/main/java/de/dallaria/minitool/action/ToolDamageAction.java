/*
 * Classifies a damage entered by the user. doExecute builds a state descriptor from four slot
 * fields, stores it with the second auxiliary number in the action's SectionDamage, and runs the
 * plausibility checker twice. The "error" check may put a failure message into the damage class.
 * The "isybau" check then overrides it with the property of its first failure, or clears it if
 * neither check produced a value. doLoad only returns the input view.
 */
package de.dallaria.minitool.action;

import com.cyteto.validator.ValidationFailure;

import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.util.PlausibilityChecker;

import java.util.Collection;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

public class ToolDamageAction extends ActionSupport
    implements CommandDriven
{
    public static final String SPACE = " ";

    /**
     * Created with the action, so doExecute can fill it without a null check unless a caller sets
     * it to null.
     */
    private SectionDamage _sectionDamage = new SectionDamage();
    private String _isybauDamageClass;
    /**
     * Only doExecute sets it to true.
     */
    private boolean _classified = false;
    private String _answer1;
    private String _answer2;
    private String _answer3;
    private String _answer4;
    private String _auxNumber2;


    public ToolDamageAction()
    {
    }

    public String getAuxNumber2()
    {
        return _auxNumber2;
    }

    public boolean getClassified()
    {
    	return _classified;
    }

    public SectionDamage getSectionDamage()
    {
        return _sectionDamage;
    }

    public String getIsybauDamageClass()
    {
        return _isybauDamageClass;
    }

    public String getAnswer1()
    {
        return _answer1;
    }

    public String getAnswer2()
    {
        return _answer2;
    }

    public String getAnswer3()
    {
        return _answer3;
    }

    public String getAnswer4()
    {
        return _answer4;
    }

    public void setAuxNumber2(String auxNumber2)
    {
        _auxNumber2 = auxNumber2;
    }

    public void setSectionDamage(SectionDamage sectionDamage)
    {
        _sectionDamage = sectionDamage;
    }

    public void setClassified(boolean classified)
    {
    	_classified = classified;
    }

    public void setIsybauDamageClass(String isybauDamageClass)
    {
        _isybauDamageClass = isybauDamageClass;
    }


    public void setAnswer1(String answer)
    {
        _answer1 = answer;
    }

    public void setAnswer2(String answer)
    {
        _answer2 = answer;
    }

    public void setAnswer3(String answer)
    {
        _answer3 = answer;
    }

    public void setAnswer4(String answer)
    {
        _answer4 = answer;
    }


    public String doLoad() throws Exception
    {
    	getSectionDamage();

        return "input";
    }

    //	Check
    public String doExecute() throws Exception
    {
     	setClassified(true);

     		// Capacity 4 fits four single-character slots, and longer values just grow the buffer;
     		// null slots become spaces, so A, null, C, D gives "A CD".
     		StringBuffer sb = new StringBuffer(4);
        sb.append(getAnswer1() == null ? SPACE : getAnswer1());
        sb.append(getAnswer2() == null ? SPACE : getAnswer2());
        sb.append(getAnswer3() == null ? SPACE : getAnswer3());
        sb.append(getAnswer4() == null ? SPACE : getAnswer4());

     	if (log.isDebugEnabled())
        {
            log.debug("getSectionDamage: " + getSectionDamage());
        }
				getSectionDamage().setStateDescriptor(sb.toString());
				getSectionDamage().setAuxillaryNumber2(getAuxNumber2());
      	if (log.isDebugEnabled())
      			{
      			log.debug("validating section damage with code: " +
      			getSectionDamage().getStateDescriptor());
				log.debug(
				    "validating section damage with aux number 2: " +
				     getSectionDamage().getAuxillaryNumber2());
      			}
				// Only the first failure is looked at, and it sets the class only when its
				// property is stateDescriptor; the failure message is then used as the class.
				Collection cc = PlausibilityChecker.check(
				    getSectionDamage(),
				    "error");
        log.debug("Collection cc size =:" + cc.size());
				boolean errorClass = false;
				if (cc.size() > 0)
        {
            ValidationFailure vv = (ValidationFailure) cc.iterator().next();
            log.debug("ValidationFailure =:" + vv);
            log.debug("vv.getProperty =:" + vv.getProperty());
            if (vv.getProperty().equals("stateDescriptor"))
            {
                setIsybauDamageClass(vv.getMessage());
                errorClass = true;
            }
        }

        log.debug("ISYBAU classification =:");

				// This second check runs whatever the first one found.
				Collection col = PlausibilityChecker.check(
				    getSectionDamage(),
				    "isybau");
        if (log.isDebugEnabled())
        {
            log.debug("Collection col size =:" + col.size());
        }
        // Example: if the error check set a message and this check reports failures, the class
        // becomes the first failure's property. If it reports none, the message stays because
        // errorClass is true. With neither, the class is cleared to null.
        if (col.size() > 0)
        {
            ValidationFailure vf = (ValidationFailure) col.iterator().next();
            setIsybauDamageClass(vf.getProperty());
            if (log.isDebugEnabled())
            {
            	log.debug("set damage class to ");
            }
        }
        else if (!errorClass)
        {
	            setIsybauDamageClass(null);
            	log.debug("did not set damage class");
        }

        return SUCCESS;
    }
}
