/*
 * Hands its constructor bytes to the superclass; b returns j.a_2.a applied to a constant string.
 */
package com.google.android.gms.common;

final class es extends j.bc {
    es(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
