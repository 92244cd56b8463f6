package com.google.android.gms.common;

import bytes.ByteArrayHolder;
import bytes.ByteCodec;

final class eg extends ByteArrayHolder {
    eg(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return ByteCodec.toBytes("");
    }
}
