package helper;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashSet;
import java.util.Map;

/**
 * Shared steps of the Room database classes: running a batch of schema statements and closing a
 * table's expected column map.
 */
public final class SqlUtil {
    private SqlUtil() {
    }

    /** Runs each statement on db, in order; the first failure stops the batch. */
    public static void execSqlAll(final SupportSQLiteDatabase db, final String... statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }

    /**
     * Puts the table's last column into columns and returns the table's (empty) foreign-key set,
     * sized foreignKeyCount.
     */
    public static HashSet<TableInfo.ForeignKey> putAndCreateSet(final Map<String, TableInfo.Column> columns,
            final String name, final TableInfo.Column column, final int foreignKeyCount) {
        columns.put(name, column);
        return new HashSet<>(foreignKeyCount);
    }
}
