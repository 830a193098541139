/*
 * Wraps a byte array; the constructor stores the reference as passed.
 */
package jalvera;

public class Bytes {
    public Bytes(final byte[] bytes) {
        this.bytes = bytes;
    }
    public final byte[] bytes;
}
