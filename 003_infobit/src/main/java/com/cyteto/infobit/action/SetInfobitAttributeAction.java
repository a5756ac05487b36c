/*
 * Sets one named attribute on an infobit: the infobit is looked up by name through the manager,
 * and the attribute and value come from the action's properties. doExecute wraps this call and
 * turns any exception into an error message with ERROR, while setInfobitAttribute lets exceptions
 * reach its caller.
 */
package com.cyteto.infobit.action;

import com.cyteto.infobit.InfobitManager;

public class SetInfobitAttributeAction extends BaseInfobitAction
{

    private String _attribute;
    private String _name;
    private String _value;
    private String _author;
    private String _ibitName;

    public SetInfobitAttributeAction( InfobitManager manager )
    {
        super( manager );
    }

    public String getAttribute()
    {
        return this._attribute;
    }

    public String getName()
    {
        return this._name;
    }

    public String getValue()
    {
        return _value;
    }

    public String getAuthor() throws Exception
    {
        return _author;
    }

    public String getIbitName()
    {
        return _ibitName;
    }

    public void setName( String name )
    {
        this._name = name;
    }

    public void setAttribute( String attribute )
    {
        this._attribute = attribute;
    }

    public void setValue( String value )
    {
        this._value = value;
    }

    public void setAuthor( String author )
    {
        this._author = author;
    }

    public void setIbitName( String ibitName )
    {
        this._ibitName = ibitName;
    }

    /**
     * Does the same work as doExecute but without catching, so a failed lookup or write reaches
     * the caller as an exception.
     */
    public void setInfobitAttribute() throws Exception
    {
        getInfobitManager().setAttribute( getInfobitManager().getInfobit( this.getName() ), this.getAttribute(),
                this.getValue() );
    }

    public String doExecute() throws Exception {
        try
        {
            getInfobitManager().setAttribute( getInfobitManager().getInfobit( this.getName() ),
                                              this.getAttribute(),
                                              this.getValue() );
            return SUCCESS;
        }
        catch ( Exception ex )
        {
            // Any exception from the lookup or the write ends here, so the caller sees only ERROR
            // and the message.
            addErrorMessage( "unable to set infobit attribute:" + ex.getMessage() );
            return ERROR;
        }
    }

}
