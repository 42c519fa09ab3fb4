/*
 * Puts Oracle type names into the shared map before each convert lookup; number maps to Integer
 * and the char types to String.
 */
package com.valrenor.codegen.jdbc.mapper.impl;

import com.valrenor.codegen.jdbc.mapper.AbstractTypeMapper;

public class OracleTypeMapper extends AbstractTypeMapper {

    @Override
    public void wrapMapper() {
        mapper.put("number", "Integer");
        mapper.put("float", "Float");
        // This later put replaces the one above, so float resolves to Double.
        mapper.put("float", "Double");
        mapper.put("date", "Date");
        mapper.put("timestamp", "Date");
        mapper.put("varchar", "String");
        mapper.put("varchar2", "String");
        mapper.put("char", "String");
        mapper.put("nchar", "String");
    }

}
