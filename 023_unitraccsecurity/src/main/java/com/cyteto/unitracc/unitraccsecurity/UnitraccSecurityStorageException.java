/*
 * Subtype of UnitraccSecurityException declared by the manager lookups and storage operations, so
 * a catch of the base type also covers storage failures.
 */
package com.cyteto.unitracc.unitraccsecurity;

public class UnitraccSecurityStorageException extends UnitraccSecurityException{
	
	public UnitraccSecurityStorageException(){
		
	}

	public UnitraccSecurityStorageException(String msg) {
		super(msg);
	}

	public UnitraccSecurityStorageException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public UnitraccSecurityStorageException(Throwable cause) {
		super(cause);
	}

}
