/*
 * Stores and loads plan rows in the plans table, taking the column list and binding from
 * PlanColumns. Each operation is returned as a deferred Rx type, so nothing touches the database
 * until it is subscribed. Writes run inside a transaction and commit only if
 * setTransactionSuccessful is reached. Reads map each cursor row through PlanColumns.read with an
 * empty prefix.
 */
package addon.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milevo.android.data.entity.user.UserPlanEntity;
import com.milevo.android.data.persistance.db.Converters;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for plans, in the shape of the Room-generated DAOs beside it. A plan is keyed by its code,
 * so saving a plan whose code is stored replaces that row.
 */
public final class PlanDao implements UserPlanStore {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UserPlanEntity> __insertionAdapterOfUserPlanEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * One Converters instance, shared by every read and write of this DAO.
     */
    private final Converters __converters = new Converters();

    public PlanDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserPlanEntity = new EntityInsertionAdapter<UserPlanEntity>(__db) {
            @Override
            public String createQuery() {
                // Both lists are built from NAMES, so the column list and the 44 placeholders
                // always agree with PlanColumns.bind.
                return "INSERT OR REPLACE INTO `plans` (" + PlanColumns.columnList("") + ") VALUES ("
                        + PlanColumns.placeholders(PlanColumns.NAMES.length) + ")";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final UserPlanEntity entity) {
                // Statement parameters are 1-based, hence start index 1; the returned next index
                // is not needed.
                PlanColumns.bind(statement, 1, entity, __converters);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM plans";
            }
        };
    }

    @Override
    public Completable clearUserPlans() {
        return Completable.fromCallable(() -> {
            // The shared statement is reused across calls, so each acquire is paired with the
            // release in the outer finally.
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
            try {
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Without this call, endTransaction rolls back and the delete is undone.
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                // Runs even when the transaction throws, so the statement always goes back to the
                // shared slot.
                __preparedStmtOfDeleteAll.release(_stmt);
            }
        });
    }

    @Override
    public Completable saveUserPlans(final List<UserPlanEntity> userPlans) {
        return Completable.fromCallable(() -> {
            __db.beginTransaction();
            try {
                // All plans go in under one transaction. An exception on any row skips
                // setTransactionSuccessful, so endTransaction rolls back every row of this call.
                // An empty list inserts nothing.
                __insertionAdapterOfUserPlanEntity.insert(userPlans);
                __db.setTransactionSuccessful();
                return null;
            } finally {
                __db.endTransaction();
            }
        });
    }

    @Override
    public Single<List<UserPlanEntity>> getUserPlans() {
        // Acquired when the method is called, not on subscription; the lambda runs this same query
        // object.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM plans", 0);
        return RxRoom.createSingle(() -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Sized from the cursor's row count. An empty table gives an empty list rather
                // than an error, unlike getUserPlan.
                final List<UserPlanEntity> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    _result.add(PlanColumns.read(_cursor, "", __converters));
                }
                return _result;
            } finally {
                _cursor.close();
            }
        });
    }

    @Override
    public Single<UserPlanEntity> getUserPlan(final String code) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM plans WHERE code = ? LIMIT 1", 1);
        // A null code binds NULL. Because code = NULL matches no row in SQL, that Single always
        // fails with EmptyResultSetException.
        if (code == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, code);
        }
        return RxRoom.createSingle(() -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // moveToFirst returns false when the query found no row.
                if (!_cursor.moveToFirst()) {
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                }
                return PlanColumns.read(_cursor, "", __converters);
            } finally {
                _cursor.close();
            }
        });
    }
}
