// Stand-in for a byte-holder base class: keeps the bytes it is given.
package ByteData;

public abstract class ByteArrayHolder {

    private final byte[] bytes;

    public ByteArrayHolder(byte[] bytes) {
        this.bytes = bytes;
    }

    protected abstract byte[] getBytes();
}
