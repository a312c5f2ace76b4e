package com.ibm.utilities.collections.stl;

/**
 * Algorithms on objects.
 */
public final class Algorithm {

    private Algorithm() {
    }

    /**
     * Null-safe equality: two nulls are equal, a null never equals a non-null.
     *
     * @param a The optional first object.
     *
     * @param b The optional second object.
     *
     * @return <code>true</code> when both are null or <code>a.equals(b)</code>.
     */
    public static boolean equal(final Object a, final Object b) {

        // Testing a first keeps equals off a null receiver; for a non-null a, a's own equals
        // decides.
        return (a == null) ? (b == null) : a.equals(b);
    }
}
