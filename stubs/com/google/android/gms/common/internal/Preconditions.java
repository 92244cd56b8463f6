// Stand-in for the Play services Preconditions helper: null checks only.
package com.google.android.gms.common.internal;

public final class Preconditions {

    /** Returns the reference, or throws NullPointerException with the message if it is null. */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
