/*
 * Checked exception thrown by the ISYBAU import. Its four constructors pass the message and cause
 * straight to Exception, as when IsybauHImport.doImport rethrows a read failure.
 */
package de.dallaria.importer.isybau.exception;

/**
 * Exception for Isybau (H) import.
 */
public class IsybauImportException extends Exception {

	private static final long serialVersionUID = -621140978218242344L;

	public IsybauImportException() {
		super();
	}

	public IsybauImportException(String message, Throwable cause) {
		super(message, cause);
	}

	public IsybauImportException(String message) {
		super(message);
	}

	public IsybauImportException(Throwable cause) {
		super(cause);
	}
}
