/*
 * Checked base exception of the security module; each of the four constructors passes message and
 * cause straight to Exception.
 */
package com.cyteto.unitracc.unitraccsecurity;

public class UnitraccSecurityException extends Exception {
	
	public UnitraccSecurityException(){
		
	}

	public UnitraccSecurityException(String msg) {
		super(msg);
	}

	public UnitraccSecurityException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public UnitraccSecurityException(Throwable cause) {
		super(cause);
	}

}
