/*
 * Deletes events whose span contains the bound instant. BETWEEN is inclusive, so time 100 removes
 * an event from 50 to 100 and one from 100 to 200 alike.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class EventDeleteActiveAtTimeStatement extends SharedSQLiteStatement {
    public EventDeleteActiveAtTimeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = " DELETE FROM events WHERE (? BETWEEN beginTime AND endTime)";
        return query;
    }
}
