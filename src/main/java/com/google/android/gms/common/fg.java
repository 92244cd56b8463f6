/*
 * Hands its byte array to j.bc and overrides b() to return j.a_2.a("").
 */
package com.google.android.gms.common;

final class fg extends j.bc {
    fg(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
