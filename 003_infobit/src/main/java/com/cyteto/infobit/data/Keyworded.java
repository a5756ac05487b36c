package com.cyteto.infobit.data;

import java.util.Set;

/**
 * Marker for content types that have keywords.
 * Every impl class of that type must have a
 * <code>keywords</code> set
 */
public interface Keyworded
{
    /**
     * Returned as a Set, so each keyword is held at most once.
     */
    Set getKeywords();
}
