/*
 * An unchecked exception that keeps both a message and its underlying cause.
 */
package app.errors;

public final class LockTimeoutException extends RuntimeException {
    public LockTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
