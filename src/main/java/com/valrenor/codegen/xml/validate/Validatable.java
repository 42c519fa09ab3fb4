/*
 * Contract for objects that check themselves and report a ValidateResult.
 */
package com.valrenor.codegen.xml.validate;

public interface Validatable {

	public ValidateResult validate();
}
