/*
 * Passes its byte array to the j.bc constructor and answers b() by calling j.a_2.a on every
 * invocation.
 */
package com.google.android.gms.common;

final class cn extends j.bc {
    cn(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
