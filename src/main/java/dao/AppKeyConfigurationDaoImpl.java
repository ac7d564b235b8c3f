/*
 * Reads, saves and deletes the key-code to package mappings of app_key_configuration, each wrapped
 * in an RxJava Maybe or Completable whose callable runs the SQL only when subscribed. The
 * constructor builds the insert adapter and the two delete statements once. Both deletes bind
 * their argument and then go through execute, which runs the statement in a transaction and hands
 * it back to its shared holder. Rows become entities through read, which finds columns by name.
 */
package dao;

import addon.dao.AppKeyConfigurationStore;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milevo.android.data.entity.user.AppKeyConfigurationEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for app_key_configuration, in the shape of the Room-generated DAOs in addon.dao. The table is
 * keyed by keyCode, so saving a key code that is stored replaces its package.
 */
public final class AppKeyConfigurationDaoImpl implements AppKeyConfigurationStore {
    /**
     * The database that every query, transaction and shared statement here goes through.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppKeyConfigurationEntity> __insertionAdapterOfAppKeyConfigurationEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyCode;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByPackageName;

    public AppKeyConfigurationDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // The placeholders follow the column order of the query, so bind must keep keyCode first
        // and packageName second.
        this.__insertionAdapterOfAppKeyConfigurationEntity = new EntityInsertionAdapter<AppKeyConfigurationEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `app_key_configuration` (`keyCode`,`packageName`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final AppKeyConfigurationEntity entity) {
                statement.bindLong(1, entity.getKeyCode());
                statement.bindString(2, entity.getPackageName());
            }
        };
        // Shared delete statements are acquired on each call and given back in execute.
        this.__preparedStmtOfDeleteByKeyCode = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM app_key_configuration WHERE keyCode = ?";
            }
        };
        this.__preparedStmtOfDeleteByPackageName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM app_key_configuration WHERE packageName = ?";
            }
        };
    }

    @Override
    public Maybe<List<AppKeyConfigurationEntity>> getAppKeyConfigurations() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_key_configuration", 0);
        // The statement is acquired once, when getAppKeyConfigurations is called, and each
        // subscription runs the query again with it.
        return Maybe.fromCallable(() -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // The list is sized from the cursor's count. An empty table gives an empty list,
                // so the Maybe emits an empty list rather than completing empty.
                final List<AppKeyConfigurationEntity> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    _result.add(read(_cursor));
                }
                return _result;
            } finally {
                _cursor.close();
            }
        });
    }

    @Override
    public Maybe<AppKeyConfigurationEntity> getAppKeyConfiguration(final int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_key_configuration WHERE keyCode = ? LIMIT 1", 1);
        // The id is matched against keyCode and is bound at acquire time, so every subscription
        // looks up the same key.
        _statement.bindLong(1, id);
        return Maybe.fromCallable(() -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // No row completes the Maybe empty.
                return _cursor.moveToFirst() ? read(_cursor) : null;
            } finally {
                _cursor.close();
            }
        });
    }

    @Override
    public Completable saveAppKeyConfigurations(final List<AppKeyConfigurationEntity> appKeyConfigurations) {
        return Completable.fromCallable(() -> {
            // All entities go in one transaction. If one insert throws, endTransaction runs
            // without setTransactionSuccessful and the whole batch rolls back.
            __db.beginTransaction();
            try {
                __insertionAdapterOfAppKeyConfigurationEntity.insert(appKeyConfigurations);
                __db.setTransactionSuccessful();
                return null;
            } finally {
                __db.endTransaction();
            }
        });
    }

    @Override
    public Completable deleteAppKeyConfiguration(final int id) {
        return Completable.fromCallable(() -> {
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyCode.acquire();
            _stmt.bindLong(1, id);
            return execute(__preparedStmtOfDeleteByKeyCode, _stmt);
        });
    }

    @Override
    public Completable deleteAppKeyConfigurationByKey(final String key) {
        return Completable.fromCallable(() -> {
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPackageName.acquire();
            // A null key binds NULL. Because `packageName = NULL` is never true in SQLite, no row
            // is deleted in that case.
            if (key == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, key);
            }
            return execute(__preparedStmtOfDeleteByPackageName, _stmt);
        });
    }

    /**
     * Runs an already bound delete in its own transaction and discards the row count. The inner
     * finally ends the transaction, rolling back if executeUpdateDelete threw. The outer finally
     * releases the statement to its SharedSQLiteStatement even if beginTransaction fails, so a
     * later acquire can reuse it.
     */
    private Void execute(final SharedSQLiteStatement shared, final SupportSQLiteStatement _stmt) {
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return null;
            } finally {
                __db.endTransaction();
            }
        } finally {
            shared.release(_stmt);
        }
    }

    /**
     * Column indexes are looked up by name for each row, so the column order of SELECT * does not
     * matter. A missing column throws.
     */
    private static AppKeyConfigurationEntity read(final Cursor _cursor) {
        return new AppKeyConfigurationEntity(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "keyCode")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "packageName")));
    }
}
