/*
 * Passes its byte array to ByteArrayHolder and supplies defaultBytes by encoding an empty string
 * with ByteCodec.
 */
package com.google.android.gms.common;

import bytes.ByteArrayHolder;
import bytes.ByteCodec;

final class dw extends ByteArrayHolder {
    dw(byte[] bytes) {
        super(bytes);
    }

    @Override // bytes.ByteArrayHolder
    protected byte[] defaultBytes() {
        return ByteCodec.encode("");
    }
}
