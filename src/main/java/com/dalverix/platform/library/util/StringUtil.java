package com.dalverix.platform.library.util;

public class StringUtil {

    /**
     * Whitespace counts as content: " " is not empty.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
