/*
 * Contract for packages: lookup by numeric id, string id or name, creation from form strings,
 * update, removal, listing, and parsing a price string. createPackage takes price and position as
 * strings. getDouble throws ParseException for an unparsable price, and CreatePackageAction relies
 * on that to validate the form.
 */
package com.cyteto.unitracc.unitraccsecurity;

public interface PackageManager {
	
	public abstract Pack getPackage(java.lang.Integer id)
		throws UnitraccSecurityStorageException;
	
	public abstract Pack getPackage(java.lang.String idAsString)
		throws UnitraccSecurityStorageException;
	
	public abstract Pack createPackage(java.lang.String name, java.lang.String display, java.lang.String price, java.lang.String position)
		throws UnitraccSecurityException, UnitraccSecurityStorageException;
	
	public abstract void removePackage(Pack pack)
		throws UnitraccSecurityStorageException;

	public abstract void updatePackage(Pack pack)
		throws UnitraccSecurityException, UnitraccSecurityStorageException;
	
	public abstract Pack getPackageByName(java.lang.String name)
		throws UnitraccSecurityStorageException;
	
	public abstract Pack getPackageById(java.lang.String id)
		throws UnitraccSecurityStorageException;
	
	/**
	 * Unlike the other lookups, this declares no checked exception.
	 */
	public abstract java.lang.String getPackageName(java.lang.String id);
	
	public abstract java.util.Collection getAllPackages()
		throws UnitraccSecurityStorageException, net.sf.hibernate.HibernateException;
	
	public abstract double getDouble(java.lang.String price)
		throws java.text.ParseException;
	}
