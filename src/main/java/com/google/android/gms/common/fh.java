/*
 * Same shape as fg: the constructor forwards bytes to j.bc, and b() returns j.a_2.a("").
 */
package com.google.android.gms.common;

final class fh extends j.bc {
    fh(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
