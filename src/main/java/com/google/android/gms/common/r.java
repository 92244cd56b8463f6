package com.google.android.gms.common;

final class r extends j.bc {

    r(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return j.a_2.a("");
    }
}
