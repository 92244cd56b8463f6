/*
 * Hands its byte array to the j.bc constructor and overrides b() to return what j.a_2.a yields.
 */
package com.google.android.gms.common;

final class cw extends j.bc {
    cw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
