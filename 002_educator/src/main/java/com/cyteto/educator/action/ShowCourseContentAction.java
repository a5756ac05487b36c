/*
 * Copies the request parameters into the shared Cache so that course content can read them. It
 * skips the three keys that TakeCourseAction writes, so a request cannot overwrite them.
 */
package com.cyteto.educator.action;

import com.cyteto.unitracc.user.beans.Cache;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import webwork.action.ActionSupport;
import webwork.action.ParameterAware;

public class ShowCourseContentAction extends ActionSupport implements ParameterAware
{
    public ShowCourseContentAction(Cache cache)
    {
        setCache(cache);
    }

    private Cache _cache;

    public Cache getCache()
    {
        return _cache;
    }

    /**
     * Starts as an empty map, so doExecute stores nothing until the framework supplies the request
     * parameters through setParameters.
     */
    private Map _parameters = Collections.EMPTY_MAP;

    public Map getParameters()
    {
        return _parameters;
    }

    public void setCache(Cache cache)
    {
        _cache = cache;
    }

    public void setParameters(Map parameters)
    {
        _parameters = parameters;
    }

    /**
     * Puts the first value of each request parameter into the cache, except
     * for the keys that are set by `TakeCourseAction`.
     */
    public String doExecute() throws Exception
    {
        for (Iterator iter = getParameters().keySet().iterator(); iter.hasNext();)
        {
            Object key = iter.next();
            if (isEducationKey(key))
            {
                continue;
            }
            // Each value is expected to be an Object array, and only its first element is stored;
            // for page=3&page=4 the cache gets "3". An empty array would throw
            // ArrayIndexOutOfBoundsException.
            getCache().put(key, ((Object[]) getParameters().get(key))[0]);
        }
        return SUCCESS;
    }

    /**
     * Compares by equals against the public constants of TakeCourseAction, so renaming a key there
     * changes what is skipped here.
     */
    private static boolean isEducationKey(Object key)
    {
        return TakeCourseAction.CURRENT_EDUCATION_NAME_KEY.equals(key)
            || TakeCourseAction.CURRENT_COURSE_NAME_KEY.equals(key)
            || TakeCourseAction.CURRENT_COURSE_INFOBIT_NAME_KEY.equals(key);
    }
}
