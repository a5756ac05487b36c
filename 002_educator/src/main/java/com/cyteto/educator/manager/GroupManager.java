package com.cyteto.educator.manager;

/**
 * Manager of the groups; the education actions only hold it.
 */
public interface GroupManager {
}
