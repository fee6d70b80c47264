/*
 * IllegalStateException subtype that adds no behaviour beyond passing its message up.
 */
package app.error;

public final class InvalidStateException extends IllegalStateException {
    public InvalidStateException(String msg) {
        super(msg);
    }
}
