/*
 * True for null or zero length; unlike StringUtils.isEmpty, spaces count as content.
 */
package com.evdalia.utils;

public class Str {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
