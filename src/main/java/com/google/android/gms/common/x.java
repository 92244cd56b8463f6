/*
 * Passes its bytes to the j.bc constructor and supplies b() from j.a_2.a.
 */
package com.google.android.gms.common;

final class x extends j.bc {

    x(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
