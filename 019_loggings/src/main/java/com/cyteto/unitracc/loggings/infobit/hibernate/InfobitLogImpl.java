/*
 * Entity class behind InfobitLog, adding setters for every field. getId is not declared here, so
 * this concrete class inherits it from BaseEntityImpl.
 */
package com.cyteto.unitracc.loggings.infobit.hibernate;

import com.cyteto.unitracc.loggings.BaseEntityImpl;
import com.cyteto.unitracc.loggings.infobit.InfobitLog;

public class InfobitLogImpl extends BaseEntityImpl implements InfobitLog
{
	public static final String ALL_INFOBIT_LOGS = "allInfobitLogs";
	public static final String INFOBITLOG_BY_PATH = "infobitLogByPath";
	
	private Long _date;
	private String _path;
	private String _account;
	private String _description;
	/**
	 * A primitive, so a new instance starts at 0, while the Long dates and the strings start as
	 * null.
	 */
	private int _count;
	private Long _lastDate;

    public Long getLastDate ( )
    {
    	return _lastDate;
    }

    public int getCount ( )
    {
    	return _count;
    }

    public String getPath ( )
    {
    	return _path;
    }

    public String getAccount ( )
    {
    	return _account;
    }

    public String getDescription ( )
    {
    	return _description;
	}

    public Long getDate ( )
    {
    	return _date;
	}

    public void setLastDate ( Long lastDate )
    {
    	_lastDate = lastDate;
    }

    public void setCount ( int count )
    {
    	_count = count;
    }

    public void setPath ( String path )
    {
    	_path = path;
    }

    public void setAccount ( String account )
    {
    	_account = account;
    }

    public void setDescription ( String description )
    {
    	_description = description;
	}

    public void setDate ( Long date )
    {
    	_date = date;
	}
}
