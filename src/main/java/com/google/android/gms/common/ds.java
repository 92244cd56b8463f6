/*
 * Built like dn: the constructor hands its bytes to j.bc, and b() returns the result of j.a_2.a.
 */
package com.google.android.gms.common;

final class ds extends j.bc {
    ds(byte[] bytes) { super(bytes); }
    @Override protected byte[] b() { return j.a_2.a(""); }
}
