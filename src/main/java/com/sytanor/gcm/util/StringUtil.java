package com.sytanor.gcm.util;

public class StringUtil {

    /** True for null and "". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
