// Stand-in for a byte-holder base class: keeps the bytes it is given.
package util;

public abstract class ByteArrayHolder {

    private final byte[] bytes;

    public ByteArrayHolder(byte[] bytes) {
        this.bytes = bytes;
    }

    protected byte[] defaultBytes() {
        return new byte[0];
    }

    protected byte[] computeBytes() {
        return new byte[0];
    }
}
