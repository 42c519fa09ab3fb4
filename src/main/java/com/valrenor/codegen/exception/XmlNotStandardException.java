/*
 * Unchecked exception whose four constructors pass their message and cause unchanged to
 * RuntimeException, so throwing it needs no throws clause.
 */
package com.valrenor.codegen.exception;

public class XmlNotStandardException extends RuntimeException {

	private static final long serialVersionUID = -7629807217204674637L;

	public XmlNotStandardException() {
		super();
	}

	public XmlNotStandardException(String message, Throwable cause) {
		super(message, cause);
	}

	public XmlNotStandardException(String message) {
		super(message);
	}

	public XmlNotStandardException(Throwable cause) {
		super(cause);
	}

}
