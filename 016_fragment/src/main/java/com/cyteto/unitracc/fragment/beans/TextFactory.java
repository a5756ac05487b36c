/*
 * Saves a Text bean's string into an infobit in three steps: create a new version, attach the
 * string to it as text, then make that version the actual one. It reports "text" as its infobit
 * type and "TEXT" as its name prefix, and it passes the ACL key "default_acl" to the
 * AbstractInfobeanFactory base.
 */
package com.cyteto.unitracc.fragment.beans;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.util.Collections;

/**
 * Stores a Text bean as the text content of a fragment infobit. Every save creates a new version
 * and makes it actual.
 */
public class TextFactory extends AbstractInfobeanFactory {

    public static final String DEFAULT_ACL = "default_acl";

    public TextFactory( InfobitManager infobitManager, AclManager aclManager ) {
        super( infobitManager, aclManager, DEFAULT_ACL );
    }

    public String getInfobitType() {
        return "text";
    }

    public String getNamePrefix() {
        return "TEXT";
    }

    public void save( Text text, Infobit infobit )
    throws InfobitException, InfobitSecurityException {

        Version version = getInfobitManager().createVersion( infobit, "" );
        getInfobitManager().createText(
                version,
                text.getText(),
                Collections.EMPTY_SET,
                Collections.EMPTY_MAP );
        // This step comes last. If createText throws, the exception propagates before this call,
        // so the actual version stays the previous one.
        getInfobitManager().setActualVersion( infobit, version );
    }
}
