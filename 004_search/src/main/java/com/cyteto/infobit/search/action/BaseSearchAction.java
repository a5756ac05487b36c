/*
 * Holds the Lucene index directory that search and index actions work on, and leaves doExecute to
 * subclasses as their WebWork entry point.
 */
package com.cyteto.infobit.search.action;

import org.apache.lucene.store.Directory;

import webwork.action.ActionSupport;

/***
 * Base Action class that is able to handle a lucene search directory
 * and a lucene lock.
 *
 */
public abstract class BaseSearchAction extends ActionSupport {

    /**
     * Name of the lock that BaseIndexAction creates in the index directory, so that index actions
     * holding it exclude each other.
     */
    public static final String LOCK_NAME = "infobitLock";
    public static final String EMPTY_STRING = "";

    protected Directory indexDirectory;    
    
    public BaseSearchAction( Directory indexDirectory ) {
        
        setIndexDirectory( indexDirectory );
        
    }
    
    public abstract String doExecute() throws Exception;

    protected Directory getIndexDirectory() {
        return indexDirectory;
    }

    protected void setIndexDirectory(Directory indexDirectory) {
        this.indexDirectory = indexDirectory;
    }
    
    protected Directory getDirectory() {
        return getIndexDirectory();
    }
    
}
