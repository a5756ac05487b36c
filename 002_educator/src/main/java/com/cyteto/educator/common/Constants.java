package com.cyteto.educator.common;

/**
 * This class provides some shared constants
 */
public class Constants {

    /**
     * Compile-time constant, so it is inlined into the classes that use it; changing it requires
     * recompiling them.
     */
    public final static String EMPTY = "";
}
