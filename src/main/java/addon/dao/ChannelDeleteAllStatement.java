/*
 * Supplies the shared, reusable statement that removes every row from channels; it has no
 * arguments to bind before execution.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChannelDeleteAllStatement extends SharedSQLiteStatement {
    public ChannelDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM channels";
        return query;
    }
}
