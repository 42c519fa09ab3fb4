package com.valrenor.codegen.xml.validate;

/**
 * Validatable的校验结果
 */
public class ValidateResult {
}
