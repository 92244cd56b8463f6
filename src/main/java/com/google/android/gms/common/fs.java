/*
 * Passes its constructor bytes to ByteArrayHolder; computeBytes returns whatever ByteCodec.decode
 * yields for a constant literal.
 */
package com.google.android.gms.common;

import util.ByteArrayHolder;
import util.ByteCodec;

final class fs extends ByteArrayHolder {
   fs(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] computeBytes() {
      return ByteCodec.decode("");
   }
}
