/*
 * Turns database column type names into Java type names through one static map shared by every
 * subclass. convert first calls the subclass's wrapMapper to put its entries, then looks the name
 * up. Entries put by any earlier subclass stay in the map, and a name with no entry raises a
 * RuntimeException naming it.
 */
package com.valrenor.codegen.jdbc.mapper;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractTypeMapper {

    protected static final Map<String, String> mapper = new HashMap<String, String>() {
        private static final long serialVersionUID = 1L;

        @Override
        public String get(Object key) {
            String skey = String.valueOf(key);
            // Keys are stored lowercase, so "VARCHAR" finds "varchar"; the fixed English locale
            // keeps the case rule the same on every machine.
            skey = skey.toLowerCase(Locale.ENGLISH);
            String value = super.get(skey);
            if (value == null) {

                throw new RuntimeException("[" + new Date()
                        + "] Error:TypeMapper \u4e2d\u6ca1\u6709\u627e\u5230\u4e0e\u6570\u636e\u5e93\u6570\u636e\u7c7b\u578b"
                        + String.valueOf(key)
                        + "\u76f8\u5173\u7684Java\u7c7b\u578b\uff0c\u8bf7\u6dfb\u52a0\u6216\u8005\u68c0\u67e5\u7a0b\u5e8f");
            }
            return value;
        }
    };

    public String convert(String dbType) {
        wrapMapper();
        return mapper.get(dbType);
    }

    public abstract void wrapMapper();
    
}
