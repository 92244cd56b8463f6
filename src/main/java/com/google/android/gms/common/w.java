/*
 * Hands its byte array to j.bc and overrides b() to return j.a_2.a's result.
 */
package com.google.android.gms.common;

final class w extends j.bc {

    w(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
