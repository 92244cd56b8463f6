// Stand-in for an obfuscated codec helper: no codec, always returns an empty array.
package j;

public final class a_2 {

    public static byte[] a(String s) {
        return new byte[0];
    }
}
