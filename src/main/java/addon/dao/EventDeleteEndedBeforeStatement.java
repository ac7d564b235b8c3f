/*
 * Removes events that end strictly before the bound time: for 100, an event ending at 99 is
 * deleted and one ending at 100 stays.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class EventDeleteEndedBeforeStatement extends SharedSQLiteStatement {
    public EventDeleteEndedBeforeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM events WHERE endTime < ?";
        return query;
    }
}
