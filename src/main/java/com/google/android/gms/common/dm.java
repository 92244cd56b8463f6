/*
 * Passes its bytes to the j.bc constructor and supplies b() through j.a_2.a.
 */
package com.google.android.gms.common;

final class dm extends j.bc {
    dm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
