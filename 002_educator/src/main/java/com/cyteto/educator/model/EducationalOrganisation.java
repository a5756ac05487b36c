/*
 * Exposes only an integer id for an educational organisation.
 */
package com.cyteto.educator.model;

public interface EducationalOrganisation {

    public Integer getId();

}
