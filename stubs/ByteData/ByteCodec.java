// Stand-in for a codec helper: no codec, always returns an empty array.
package ByteData;

public final class ByteCodec {

    public static byte[] decode(String s) {
        return new byte[0];
    }
}
