/*
 * Deletes events whose beginTime lies in the inclusive range bound at indexes 1 and 2. For
 * 100–200, an event starting at 90 survives.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class EventDeleteBetweenTimesStatement extends SharedSQLiteStatement {
    public EventDeleteBetweenTimesStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "\n"
                + "    DELETE FROM events\n"
                + "    WHERE (beginTime BETWEEN ? AND ?)\n"
                + "    ";
        return query;
    }
}
