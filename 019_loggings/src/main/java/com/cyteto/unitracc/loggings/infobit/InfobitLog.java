/*
 * Read-only view of one logged entry: path, account, description, two timestamps and a count.
 */
package com.cyteto.unitracc.loggings.infobit;

public interface InfobitLog
{
	public Integer getId();
	
	public String getPath();

	public String getAccount();

	public String getDescription();
	
	public Long getDate();
	
	public Long getLastDate();
	
	public int getCount();
}
