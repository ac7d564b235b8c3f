/*
 * Supplies a shared delete for channels rows whose id equals the value the caller binds at index 1
 * before executing.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChannelDeleteByIdStatement extends SharedSQLiteStatement {
    public ChannelDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM channels WHERE id = ?";
        return query;
    }
}
