/*
 * Stores secure-access records (token, userId, username, pk) in secure_access and exposes save,
 * clear and read as RxJava types that act on subscription. A save replaces a clashing row through
 * the insertion adapter. Clear empties the table with a shared delete statement. Read returns the
 * first row, or no value when the table is empty.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import android.database.Cursor;

import com.milevo.android.data.entity.user.SecureAccessEntity;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SecureAccessDaoImpl implements SecureAccessStore {
  // Shared by the adapter, the delete statement and the transaction in each call().
  public final RoomDatabase __db;

  public final SecureAccessInsertionAdapter __insertionAdapterOfSecureAccessEntity;

  public final DeleteSecureAccessStatement __deletePreparedStmtOfDeleteSecureAccess;

  public SecureAccessDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSecureAccessEntity = new SecureAccessInsertionAdapter(__db);
    this.__deletePreparedStmtOfDeleteSecureAccess = new DeleteSecureAccessStatement(__db);
  }

  // Writes the record in its own transaction. If the insert throws, endTransaction rolls it back
  // and the Completable errors.
  @Override
  public Completable saveSecureAccess(final SecureAccessEntity secureAccess) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSecureAccessEntity.insert(secureAccess);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Removes every stored record, so a later getSecureAccess completes with no value.
  @Override
  public Completable clearSecureAccess() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // __db.endTransaction() is in the inner finally and d(_stmt) in the outer one, so both run even when
        // s() throws.
        final SupportSQLiteStatement _stmt = __deletePreparedStmtOfDeleteSecureAccess.acquire();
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
          __deletePreparedStmtOfDeleteSecureAccess.release(_stmt);
        }
      }
    });
  }

  // Unlike the Single reads in the other DAOs, an empty table is not an error here:
  // Maybe.fromCallable treats the null result as completion with no value.
  @Override
  public Maybe<SecureAccessEntity> getSecureAccess() {
    final String _sql = "SELECT * FROM secure_access LIMIT 1";
    // Takes zero arguments, so nothing is bound. The query still comes from the pool and goes back
    // in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<SecureAccessEntity>() {
      @Override
      public SecureAccessEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          // pk is looked up with the other columns but set after construction, because the
          // constructor takes only the three strings.
          final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
          final SecureAccessEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            _result = new SecureAccessEntity(_tmpToken,_tmpUserId,_tmpUsername);
            final long _tmpPk;
            // Read as a primitive long with no NULL branch.
            _tmpPk = _cursor.getLong(_cursorIndexOfPk);
            _result.setPk(_tmpPk);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only once the garbage collector finalizes this Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
