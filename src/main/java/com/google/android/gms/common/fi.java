/*
 * Same shape as fg and fh: the constructor forwards bytes to j.bc, and b() returns j.a_2.a("").
 */
package com.google.android.gms.common;

final class fi extends j.bc {
    fi(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
