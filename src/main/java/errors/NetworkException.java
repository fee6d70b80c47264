/*
 * Both constructors end in the one-argument form, which puts a default text in place of a null
 * message.
 */
package errors;

/**
 * Raised when a job that needs the network (sign-in, account sync) finds none.
 */
public class NetworkException extends Exception {
    public NetworkException() {
        this(null);
    }

    public NetworkException(String message) {
        super(message == null ? "network is not available" : message);
    }
}
