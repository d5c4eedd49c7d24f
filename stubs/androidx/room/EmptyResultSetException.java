// Stand-in for room-rxjava2's EmptyResultSetException, which isn't served here in version 2.3.0.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
