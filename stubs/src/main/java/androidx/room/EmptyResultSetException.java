// Stands in for room-rxjava2's EmptyResultSetException (room-rxjava2 2.1-2.6 is not served): a Single query
// that found no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
