/*
 * Subclass of j.bc whose b() override returns j.a_2.a applied to an empty string.
 */
package com.google.android.gms.common;

final class cm extends j.bc {
    cm(final byte[] array) {
        super(array);
    }
    
    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
