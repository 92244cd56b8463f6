/*
 * The constructor hands its bytes to j.bc, and b() is overridden to return the result of j.a_2.a
 * on a string literal.
 */
package com.google.android.gms.common;

final class dt extends j.bc {

    dt(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
