/*
 * Callback that builds one T from the current ResultSet row, given that row's number.
 */
package com.valrenor.codegen.jdbc.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface IRowMapper<T> {
    
    public abstract T mapRow(ResultSet rs, int rowNum) throws SQLException;
}
