/*
 * Holds a group's title and description as plain mutable properties with no checks; both start
 * null.
 */
package com.cyteto.unitracc.user.beans;

public class GroupProfile
{
    private String _description;
    private String _title;

    public GroupProfile()
    {
    }

    public String getDescription()
    {
        return _description;
    }

    public String getTitle()
    {
        return _title;
    }

    public void setDescription(String description)
    {
        _description = description;
    }

    public void setTitle(String title)
    {
        _title = title;
    }

}
