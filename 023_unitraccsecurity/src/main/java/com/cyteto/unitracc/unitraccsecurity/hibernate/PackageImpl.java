/*
 * Holds a package entity's price, display text, name and position alongside the id inherited from
 * BaseEntityImpl, and declares the names of the Hibernate queries defined for it.
 */
package com.cyteto.unitracc.unitraccsecurity.hibernate;

import com.cyteto.unitracc.unitraccsecurity.Pack;

public class PackageImpl
    extends BaseEntityImpl
    implements Pack
{
    
    /**
     * getNamedQuery looks queries up by these strings, so each must match a query name in the
     * mapping.
     */
    public static final String ALL_PACKAGES = "allPackages";

    public static final String PACKAGE_BY_NAME = "packageByName";

    public static final String PACKAGE_BY_Id = "packageById";
    
    
    private Double _price;

    private String _display;

    private String _name;

    private Integer _position;

    public String getIdAsString()
    {
        // Throws NullPointerException when getId() returns null.
        return getId().toString();
    }

 
    public Double getPrice()
    {
        return _price;
    }

    public Integer getPosition()
    {
        return _position;
    }

    public String getDisplay()
    {
        return _display;
    }

    public String getName()
    {
        return _name;
    }

  
    public void setPrice( Double price )
    {
        _price = price;
    }

    public void setPosition( Integer position )
    {
        _position = position;
    }

    public void setDisplay( String display )
    {
        _display = display;
    }

    public void setName( String name )
    {
        _name = name;
    }


}
