/*
 * Holds a byte array through the base holder and overrides computeBytes.
 */
package com.google.android.gms.common;

import util.ByteArrayHolder;
import util.ByteCodec;

final class gm extends ByteArrayHolder {

    gm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] computeBytes() {
        // The ByteCodec output ignores the array passed to the constructor.
        return ByteCodec.toBytes("");
    }
}
