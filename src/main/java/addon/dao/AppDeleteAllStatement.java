/*
 * Holds the reusable compiled statement that deletes every row of apps; AppDaoImpl acquires and
 * releases it in clearApps.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AppDeleteAllStatement extends SharedSQLiteStatement {
    public AppDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM apps";
        return query;
    }
}
