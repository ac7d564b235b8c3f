/*
 * Supplies the shared, argument-free statement that removes every row from events when the caller
 * executes it.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class EventDeleteAllStatement extends SharedSQLiteStatement {
    public EventDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM events";
        return query;
    }
}
