// Stand-in for androidx.room:room-rxjava3, which no reachable registry serves (see RxRoom.java).
package androidx.room.rxjava3;

/** Thrown by a Single query of the DAOs when the query finds no row. */
public final class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
