/*
 * Static helpers for identity mapping, three-way comparison, null-tolerant equality, and argument
 * checks that throw on null or non-positive values.
 */
package util;

import functions.Function;

public final class ObjectUtils {

    public static final Function<Object, Object> IDENTITY = new IdentityFunction();

    public static final class IdentityFunction implements Function<Object, Object> {
        public Object apply(Object t) {
            return t;
        }
    }

    public static int compareInts(int x, int y) {
        // Returns -1, 0 or 1 by comparison rather than subtraction, so a pair such as
        // Integer.MIN_VALUE and 1 cannot overflow.
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    public static int compareLongs(long x, long y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    public static boolean equal(Object a, Object b) {
        // Two nulls count as equal, while null against a non-null value gives false.
        return a == b || (a != null && a.equals(b));
    }

    public static <T> T requireNonNull(final T obj, final String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static int checkPositive(final int i, final String name) {
        if (i <= 0) {
            // Zero fails as well as negative values.
            throw new IllegalArgumentException(name + " > 0 required but it was " + i);
        }
        return i;
    }
}
