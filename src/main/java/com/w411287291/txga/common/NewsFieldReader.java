package com.w411287291.txga.common;

import java.util.Map;

/**
 * Reads the fields of an article of a list, as the server's list answer gives them.
 */
public class NewsFieldReader {

    /**
     * The field, or "" when the article has none.
     */
    public static String getString(Map<String, String> item, String key) {
        String value = item == null ? null : item.get(key);
        return value == null ? "" : value;
    }

    /**
     * The field as a whole number ("12" or "12.0"), or 0 when it has none.
     */
    public static int getInt(Map<String, String> item, String key) {
        try {
            return (int) Double.parseDouble(getString(item, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
