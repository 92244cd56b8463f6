/*
 * Forwards constructor bytes upward and overrides b with j.a_2.a of a constant string.
 */
package com.google.android.gms.common;

final class ev extends j.bc {
    ev(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
