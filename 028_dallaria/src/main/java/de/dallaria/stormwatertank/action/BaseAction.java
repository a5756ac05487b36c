/*
 * Common parent for the actions. It holds the SessionValues and RainfallTableGenerator given to
 * its constructor, and subclasses reach the available rainfall tables through
 * getRainFallTableList, which asks the generator again on each call.
 */
package de.dallaria.stormwatertank.action;

import de.dallaria.rainfalltable.io.RainfallTableGenerator;
import de.dallaria.rainfalltable.rainfallstats.RainfallTableList;
import de.dallaria.stormwater.util.SessionValues;

import webwork.action.ActionSupport;

/**
 * Base action giving access to the session values and to the
 * RainfallTableList of the rainfall table generator.
 */
public class BaseAction extends ActionSupport {

    private SessionValues sessionValues;
    private RainfallTableGenerator generator;

    /**
     * Both objects come in through the constructor, so one SessionValues instance can be passed to
     * every action built with it.
     */
    public BaseAction(SessionValues sessionValues, RainfallTableGenerator generator) {
        setSessionValues(sessionValues);
        setGenerator(generator);
    }

    public SessionValues getSessionValues() {
        return sessionValues;
    }

    public RainfallTableGenerator getGenerator() {
        return generator;
    }

    public void setSessionValues(SessionValues sessionValues) {
        this.sessionValues = sessionValues;
    }

    public void setGenerator(RainfallTableGenerator generator) {
        this.generator = generator;
    }

    /**
     * Nothing is cached here, so callers get whatever list the generator holds at the time of the
     * call.
     */
    protected RainfallTableList getRainFallTableList() {
        return getGenerator().getRainfallTableList();
    }

}
