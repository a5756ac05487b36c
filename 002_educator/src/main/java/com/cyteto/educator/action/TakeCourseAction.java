/*
 * Starts a course for a pupil's education. It loads the education by id, records and saves its
 * last access, looks up its course, and writes the education id, course id and course Infobit name
 * into the shared Cache under the three public keys. It then builds the education state from that
 * Infobit name. ShowCourseContentAction reads the same keys to keep request parameters from
 * overwriting them. Nothing is caught, so any failure leaves doExecute as an exception.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.Course;
import com.cyteto.educator.model.impl.CourseEducationImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.educator.util.EducationProgress;
import com.cyteto.educator.util.EducationState;
import com.cyteto.unitracc.user.beans.Cache;

import java.util.Collections;
import java.util.Map;

public class TakeCourseAction extends BaseEducatorAction
{

    /** 
      * The keys used in the cache.
      */
    public static final String CURRENT_EDUCATION_NAME_KEY = "currentEducationName";
    
    /**
     * Key for the course id, written by doExecute.
     */
    public static final String CURRENT_COURSE_NAME_KEY = "currentCourseName";
    
    /**
     * Key for the course Infobit name, which doExecute reads back to build the education state.
     */
    public static final String CURRENT_COURSE_INFOBIT_NAME_KEY = "currentCourseInfobitName";
    
    
    public TakeCourseAction(ServiceFactory serviceFactory, DaoFactory daoFactory, Cache cache, 
            EducationState state, EducationProgress process)
    {
        super(serviceFactory, daoFactory);
        setCache(cache);
        setState(state);
        setProcess(process);
    }

    private String _educationId;
    
    public String getEducationId()
    {
        return _educationId;
    }
    
    private Cache _cache;

    public Cache getCache()
    {
        return _cache;
    }

    private Map _parameters = Collections.EMPTY_MAP;

    public Map getParameters()
    {
        return _parameters;
    }

    private EducationState _state;
    
    public EducationState getState()
    {
        return _state;
    }
    
    private EducationProgress _process;
    
    public EducationProgress getProcess()
    {
        return _process;
    }
    
    public void setEducationId(String educationId)
    {
        _educationId = educationId;
    }
    
    public void setCache(Cache cache)
    {
        _cache = cache;
    }

    public void setParameters(Map parameters)
    {
        _parameters = parameters;
    }

    public void setState(EducationState state)
    {
        _state = state; 
    }
    
    public void setProcess(EducationProgress process)
    {
        _process = process;
    }
    
    /**
     * Starts the course of the given education: updates its last access,
     * stores the current ids in the cache and builds the education state.
     */
    public String doExecute() throws Exception
    {
        // The cast expects the DAO to return a CourseEducationImpl; any other type throws
        // ClassCastException.
        CourseEducationImpl currentEducation = 
            (CourseEducationImpl) getDaoFactory()
            .getEducationDao()
            .getCourseEducation(getEducationId());
        
        currentEducation.updateLastAccess();
        
        // The last-access update is saved before the course lookup, so it stays saved even if a
        // later step fails.
        getDaoFactory().getEducationDao().updateEducation(currentEducation);
        
        Course currentCourse = 
            getDaoFactory().getCourseDao().getCourse(
                    currentEducation.getCourseId());
        
        // The education id is stored as a String, while the course id and Infobit name are stored
        // as the course returns them.
        getCache().put(CURRENT_EDUCATION_NAME_KEY, currentEducation.getId().toString());  
        getCache().put(CURRENT_COURSE_NAME_KEY, currentCourse.getCourseId());
        // The next step reads this entry back and casts it to String, so getCourseInfobit must
        // return a String or that cast fails.
        getCache().put(CURRENT_COURSE_INFOBIT_NAME_KEY, currentCourse.getCourseInfobit());
        
        //make the education state object
        setState(getProcess().buildEducationState((String) getCache()
                .get(CURRENT_COURSE_INFOBIT_NAME_KEY)));
        
        return SUCCESS;
    }
}
