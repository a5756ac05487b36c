package com.cyteto.infobit.xdoclet;

/**
 * The tagged class InfobeanFactoryPluginTest generates its factory from.
 *
 * @infobean.factory prefix="PERSON" type="person" acl="default_acl"
 */
public class Person {

    private String _name;

    /**
     * @infobean.attribute kind="infobit"
     */
    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }
}
