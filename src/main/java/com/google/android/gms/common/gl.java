/*
 * Hands its constructor array to the base holder and supplies computeBytes.
 */
package com.google.android.gms.common;

import util.ByteArrayHolder;
import util.ByteCodec;

final class gl extends ByteArrayHolder {
    gl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] computeBytes() {
        // The result comes from a constant, not the constructor array.
        return ByteCodec.toBytes("");
    }
}
