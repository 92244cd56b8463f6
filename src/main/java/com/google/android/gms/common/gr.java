/*
 * Passes its bytes to the base holder and defines computeBytes.
 */
package com.google.android.gms.common;

import util.ByteArrayHolder;
import util.ByteCodec;

final class gr extends ByteArrayHolder {
    gr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] computeBytes() {
        // The result is built from a fixed argument, never the stored bytes.
        return ByteCodec.toBytes("");
    }
}
