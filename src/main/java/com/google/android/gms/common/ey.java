/*
 * Holds a caller-supplied byte array as a ByteArrayHolder whose defaultBytes decodes a fixed
 * literal on each call.
 */
package com.google.android.gms.common;

import util.ByteArrayHolder;
import util.ByteCodec;

final class ey extends ByteArrayHolder {

    ey(final byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] defaultBytes() {
        return ByteCodec.decode("");
    }
}
