package com.founder.mobile.common;

/**
 * Stand-in for the maker's common string helpers (not served by any registry): only the members
 * the app calls.
 */
public class StringUtils {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
