/*
 * Hands its constructor bytes to j.bc and overrides b to return j.a_2.a of a constant literal.
 */
package com.google.android.gms.common;

final class fj extends j.bc {
    fj(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
