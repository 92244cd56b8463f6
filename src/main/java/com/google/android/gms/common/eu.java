/*
 * Same shape as es: constructor bytes go to the superclass, b returns j.a_2.a's result.
 */
package com.google.android.gms.common;

final class eu extends j.bc {
    eu(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
