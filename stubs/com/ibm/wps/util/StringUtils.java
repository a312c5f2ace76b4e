/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.wps.util;

/**
 * String helpers.
 */
public final class StringUtils {

    public static boolean isStringNonEmpty(final String s) {
        return (s != null) && (s.length() > 0);
    }
}
