/*
 * Resets a test result: it loads an answers record by its id, removes every single answer in it
 * together with the Infobit stored for that answer, and then removes the answers record itself.
 * The DAO reaches the data, and the InfobitManager passed to the constructor removes the Infobits.
 * Checked exceptions from either side are printed and turned into the "error" result.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.Answer;
import com.cyteto.educator.model.impl.AnswersImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.educator.util.Current;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitIntegrityException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;

import java.util.Collection;
import java.util.Iterator;

public class ResetControlAction extends BaseEducatorAction
{

    public ResetControlAction(ServiceFactory serviceFactory, DaoFactory daoFactory, Current current,
            InfobitManager infobitManager)
    {
        super(serviceFactory, daoFactory);

        _infobitManager = infobitManager;
    }

    /**
     * Access to the Infobits
     */
    private InfobitManager _infobitManager;

    /**
     * Id of the answers to remove
     */
    private String _answersId;

    public String getAnswersId()
    {
        return _answersId;
    }

    public void setAnswersId(String answersId)
    {
        _answersId = answersId;
    }

    /**
     * Removes the answers, each single answer and the Infobits of the answers.
     */
    public String doResetAnswer()
    {
        try
        {
            AnswersImpl answers = (AnswersImpl) getDaoFactory().getTestControlDao()
                    .getAnswersBean(getAnswersId());

            // The single answers are looked up with the id read from the loaded record, not with
            // the request string.
            Collection individualAnswers = getDaoFactory().getTestControlDao()
                    .getAnswers(answers.getAnswersId());

            for (Iterator ita = individualAnswers.iterator(); ita.hasNext();)
            {
                Answer a = (Answer) ita.next();

                // Answers without an Infobit name skip the Infobit step and only the answer is
                // removed.
                if (!isEmpty(a.getAnswerInfobit()))
                {
                    Infobit answerInfobit = _infobitManager.getDefaultInfobit(a.getAnswerInfobit());

                    //Remove the Infobit
                    _infobitManager.setActualVersion(answerInfobit, null);
                    // The actual version is set to null first, and only then is the Infobit
                    // removed.
                    _infobitManager.removeInfobit(answerInfobit);
                }

                //Remove the answer
                getDaoFactory().getTestControlDao().removeAnswer(a);
            }

            //Remove the answers
            getDaoFactory().getTestControlDao().removeAnswersImpl(answers);
        }
        catch (EducatorStorageException storageEx)
        {
            storageEx.printStackTrace();
            // The loop stops at the first failure; answers and Infobits removed before it are not
            // restored here.
            return "error";
        }
        catch (EducatorSecurityException securityEx)
        {
            securityEx.printStackTrace();
            return "error";
        }
        catch (InfobitSecurityException infobitSecurityEx)
        {
            infobitSecurityEx.printStackTrace();
            return "error";
        }
        catch (InfobitException infobitEx)
        {
            infobitEx.printStackTrace();
            return "error";
        }
        catch (InfobitIntegrityException infobitIntegrityEx)
        {
            infobitIntegrityEx.printStackTrace();
            return "error";
        }
        return "success";
    }

}
