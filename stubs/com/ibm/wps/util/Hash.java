/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.wps.util;

/**
 * Helpers to build a hash code from several values.
 */
public final class Hash {

    private static final int SEED = 17;

    private static final int FACTOR = 31;

    /**
     * The start value of a hash.
     */
    public static int hash() {
        return SEED;
    }

    /**
     * Folds the hash code of the given object (0 for null) into the running value.
     */
    public static int hash(final int h, final Object o) {
        return FACTOR * h + ((o == null) ? 0 : o.hashCode());
    }
}
