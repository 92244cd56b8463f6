/*
 * Passes its byte array up to j.bc, and its b() override calls j.a_2.a again on each call.
 */
package com.google.android.gms.common;

final class cq extends j.bc {
    cq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
