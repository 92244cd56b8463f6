// Stand-in for an obfuscated byte-holder base class: keeps the bytes it is given.
package j;

public abstract class bc {

    private final byte[] bytes;

    protected bc(byte[] bytes) {
        this.bytes = bytes;
    }

    protected abstract byte[] b();
}
