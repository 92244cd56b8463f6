/*
 * Hands constructor bytes to ByteArrayHolder, and overrides computeBytes to return ByteCodec's
 * decoding of a constant literal.
 */
package com.google.android.gms.common;

import util.ByteArrayHolder;
import util.ByteCodec;

final class ft extends ByteArrayHolder {
   ft(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] computeBytes() {
      return ByteCodec.decode("");
   }
}
