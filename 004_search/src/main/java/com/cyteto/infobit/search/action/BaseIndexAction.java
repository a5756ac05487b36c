package com.cyteto.infobit.search.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.render.InfobitRenderer;
import com.cyteto.infobit.search.render.SearchVelocityRenderer;

import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.Lock;

/**
 * Shared state for actions that write the Lucene index: the infobit manager, the German analyzer,
 * the renderer for documents and one lock per action instance.
 */
public abstract class BaseIndexAction 
    extends BaseSearchAction 
{

    private InfobitManager infobitManager;
    private GermanAnalyzer germanAnalyzer;
    private InfobitRenderer infobitRenderer;
    private Lock lock;

    public BaseIndexAction( InfobitManager infobitManager, 
        Directory indexDirectory, GermanAnalyzer analyzer ) {
            
        super( indexDirectory );
        setInfobitManager( infobitManager );
        setGermanAnalyzer( analyzer );
        // Without an explicit renderer, documents are rendered by a SearchVelocityRenderer built
        // on the same manager.
        setInfobitRenderer( new SearchVelocityRenderer( infobitManager ) );
        
    }    

    public BaseIndexAction( InfobitManager infobitManager, 
        Directory indexDirectory, GermanAnalyzer analyzer, 
        InfobitRenderer renderer ) {
            
        super( indexDirectory );
        setInfobitManager( infobitManager );
        setGermanAnalyzer( analyzer );
        setInfobitRenderer( renderer );
        
    }    

    /**
     * Getter for property germanAnalyzer.
     * @return Value of property germanAnalyzer.
     */
    public GermanAnalyzer getGermanAnalyzer() {
        return germanAnalyzer;
    }

    /**
     * Return the lock. Create one, if it does not exist.
     */
    public Lock getLock() {
        // The lock is created once and then reused, so obtain and release in subclasses act on the
        // same Lock object. Every subclass uses LOCK_NAME on the index directory, so index actions
        // on one directory contend for the same lock.
        if( lock == null ) {
            lock = getIndexDirectory().makeLock( LOCK_NAME );
        }
        return lock;
    }

    /**
     * Setter of the germanAnalyzer property.
     * @param germanAnalyzer New value of property germanAnalyzer.
     */
    public void setGermanAnalyzer(GermanAnalyzer germanAnalyzer) {
        this.germanAnalyzer = germanAnalyzer;
    }

    /**
     * Getter for property infobitManager.
     * @return Value of property infobitManager.
     */
    public InfobitManager getInfobitManager() {
        return infobitManager;
    }

    /**
     * Setter for property infobitManager.
     * @param infobitManager New value of property infobitManager.
     */
    public void setInfobitManager(InfobitManager infobitManager) {
        this.infobitManager = infobitManager;
    }

    /**
     * Getter for property infobitRenderer.
     * @return Value of property infobitRenderer.
     */
    public InfobitRenderer getInfobitRenderer() {
        return infobitRenderer;
    }

    /**
     * Setter for property infobitRenderer.
     * @param infobitRenderer New value of property infobitRenderer.
     */
    public void setInfobitRenderer(InfobitRenderer infobitRenderer) {
        this.infobitRenderer = infobitRenderer;
    }

}
