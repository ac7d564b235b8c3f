/*
 * Binds channelName at index 1 and the inclusive beginTime bounds at 2 and 3. For bounds 100–200,
 * only that channel's events starting within the range are deleted.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class EventDeleteByChannelBetweenTimesStatement extends SharedSQLiteStatement {
    public EventDeleteByChannelBetweenTimesStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "\n"
                + "    DELETE FROM events\n"
                + "    WHERE channelName = ? AND (beginTime BETWEEN ? AND ?)\n"
                + "    ";
        return query;
    }
}
