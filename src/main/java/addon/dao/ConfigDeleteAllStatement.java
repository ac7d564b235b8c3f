/*
 * Supplies the reusable statement that ConfigDaoImpl.clear acquires to delete every row of
 * user_config, then releases after the transaction.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConfigDeleteAllStatement extends SharedSQLiteStatement {
    public ConfigDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM user_config";
        return query;
    }
}
