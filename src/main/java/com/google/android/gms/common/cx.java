/*
 * Passes the constructor's bytes up to j.bc and supplies b() from j.a_2.a, called fresh on each
 * call.
 */
package com.google.android.gms.common;

final class cx extends j.bc {
    cx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
