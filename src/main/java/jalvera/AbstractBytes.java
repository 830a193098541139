/*
 * Abstract subclass of Bytes whose constructor only forwards the array.
 */
package jalvera;

public abstract class AbstractBytes extends Bytes {
    public AbstractBytes(final byte[] bytes) {
        super(bytes);
    }
}
