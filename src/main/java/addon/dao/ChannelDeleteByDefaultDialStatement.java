/*
 * Supplies a shared delete for channels rows whose default_dial equals the value bound at index 1.
 * A bound NULL matches no row.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChannelDeleteByDefaultDialStatement extends SharedSQLiteStatement {
    public ChannelDeleteByDefaultDialStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM channels WHERE default_dial = ?";
        return query;
    }
}
