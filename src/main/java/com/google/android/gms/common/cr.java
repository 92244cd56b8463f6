/*
 * Hands the given bytes to j.bc and overrides b() so each call asks j.a_2.a for the result.
 */
package com.google.android.gms.common;

final class cr extends j.bc {
    cr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
