/*
 * Forwards its bytes to j.bc and answers b() with j.a_2.a's result for a fixed argument.
 */
package com.google.android.gms.common;

final class db extends j.bc {
    db(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
