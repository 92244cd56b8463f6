// Stand-in for a codec helper: no codec, always returns an empty array.
package bytes;

public final class ByteCodec {

    public static byte[] encode(String s) {
        return new byte[0];
    }

    public static byte[] toBytes(String s) {
        return new byte[0];
    }
}
