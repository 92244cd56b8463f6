// Stand-in for a byte-holder base class: keeps the bytes it is given.
package util;

public abstract class ByteArrayHolder extends bytes.ByteArrayHolder {

    public ByteArrayHolder(byte[] bytes) {
        super(bytes);
    }

    protected byte[] computeBytes() {
        return new byte[0];
    }
}
