package com.cyteto.infobit.data;

import java.util.List;

public interface Infobit
    extends Attributed
{
    // List of Scripts that link to this Infobit
    List getScriptParents();

    // List of Sequences that refer to this Infobit
    List getSequenceParents();

    String getName();

    Acl getAcl();

    Version getActualVersion();

    List getVersions();


    /**
     * Attribute keys. AbstractInfobeanFactory stores each infobit's type under "type", which isA
     * then reads back.
     */
    final static String TYPE_ATTRIBUTE = "type";
    final static String INDEXABLE_ATTRIBUTE = "indexable";
    final static String DATE_ATTRIBUTE = "date";


    final static String ACCOUNT_ID = "accountId";
}
