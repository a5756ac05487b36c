package com.cyteto.infobit.data;

import java.util.Set;

/**
 * Marker for content types that may have shortcuts.
 * Every impl class of that type must have a
 * <code>shortcuts</code> set
 */
public interface Shortcuted
{
    /**
     * Returned as a Set, so each shortcut is held at most once.
     */
    Set getShortcuts();
}
