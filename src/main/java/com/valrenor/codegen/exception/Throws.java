/*
 * Throws a RuntimeException carrying the given message, so callers need not declare a checked
 * exception.
 */
package com.valrenor.codegen.exception;

public abstract class Throws {
	public static void unchecked(String message) {
		throw new RuntimeException(message);
	}
}
