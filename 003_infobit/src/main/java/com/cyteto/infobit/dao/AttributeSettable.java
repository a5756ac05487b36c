package com.cyteto.infobit.dao;

import java.util.Map;

/**
 * Gives the DAO write access to the attribute map of infobits and contents alike.
 */
interface AttributeSettable
{
    Map getAttributes();

    void setAttributes( Map attributes );
}
