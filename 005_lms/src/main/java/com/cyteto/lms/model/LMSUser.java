/*
 * User identified by a shadow name, together with a set of organizations.
 */
package com.cyteto.lms.model;

import java.util.Set;

public
interface LMSUser
{

    String getShadow();

    Set getOrganizations();

}
