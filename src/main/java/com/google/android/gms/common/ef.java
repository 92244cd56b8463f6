package com.google.android.gms.common;

import bytes.ByteArrayHolder;
import bytes.ByteCodec;

final class ef extends ByteArrayHolder {
    ef(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return ByteCodec.toBytes("");
    }
}
