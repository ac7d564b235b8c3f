/*
 * Keeps playback records in user_playbacks and looks them up by eventId: save one or many, delete
 * or read by eventId, or clear all. Every operation is wrapped in an RxJava Completable or Single
 * that runs on subscription, with writes inside transactions on the shared RoomDatabase. Inserts
 * go through one adapter with replace-on-conflict. Deletes use shared compiled statements that
 * each call acquires and releases.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.milevo.android.data.entity.user.UserPlaybackEntity;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserPlaybackDaoImpl implements PlaybackStore {
  // The one database behind every helper and transaction in this class.
  public final RoomDatabase __db;

  // Used by both savePlayback and savePlaybacks.
  public final UserPlaybackInsertionAdapter __insertionAdapterOfUserPlaybackEntity;

  public final DeleteUserPlaybackByEventIdStatement __deletePreparedStmtOfDeleteUserPlaybackByEventId;

  public final DeleteAllUserPlaybacksStatement __deletePreparedStmtOfDeleteAllUserPlaybacks;

  public UserPlaybackDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserPlaybackEntity = new UserPlaybackInsertionAdapter(__db);
    // Built but never kept or used.
    new UserPlaybackDeletionAdapter(__db);
    this.__deletePreparedStmtOfDeleteUserPlaybackByEventId = new DeleteUserPlaybackByEventIdStatement(__db);
    this.__deletePreparedStmtOfDeleteAllUserPlaybacks = new DeleteAllUserPlaybacksStatement(__db);
  }

  // Writes one record in its own transaction. A row that clashes on a key or unique constraint is
  // replaced, and a failure rolls back and errors the Completable.
  @Override
  public Completable savePlayback(final UserPlaybackEntity playback) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserPlaybackEntity.insert(playback);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Writes the whole list in one transaction, so either every record of the call lands or, on an
  // exception, none does.
  @Override
  public Completable savePlaybacks(final List<UserPlaybackEntity> playbacks) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserPlaybackEntity.insert(playbacks);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Deletes the rows for one eventId. When nothing matches, the Completable still completes, since
  // the count is ignored.
  @Override
  public Completable deletePlayback(final String eventId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __deletePreparedStmtOfDeleteUserPlaybackByEventId.acquire();
        int _argIndex = 1;
        // A null eventId binds NULL, which matches no row, so nothing is deleted.
        if (eventId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, eventId);
        }
        try {
          __db.beginTransaction();
          try {
            // d(_stmt) in the outer finally runs after __db.endTransaction() even when s() throws.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __deletePreparedStmtOfDeleteUserPlaybackByEventId.release(_stmt);
        }
      }
    });
  }

  // Reads one record for eventId. When no row exists, the Single fails with
  // EmptyResultSetException instead of emitting a value.
  @Override
  public Single<UserPlaybackEntity> getPlayback(final String eventId) {
    // If several rows share the eventId, LIMIT 1 takes the first match SQLite returns.
    final String _sql = "SELECT * FROM user_playbacks WHERE eventId == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    return RxRoom.createSingle(new Callable<UserPlaybackEntity>() {
      @Override
      public UserPlaybackEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfSeguirViendoSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seguirViendoSeconds");
          final UserPlaybackEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            // Read as a primitive int with no NULL branch.
            final int _tmpSeguirViendoSeconds;
            _tmpSeguirViendoSeconds = _cursor.getInt(_cursorIndexOfSeguirViendoSeconds);
            _result = new UserPlaybackEntity(_tmpEventId,_tmpSeguirViendoSeconds);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when the garbage collector finalizes this Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empties user_playbacks in one transaction. The statement is released afterwards on every path.
  @Override
  public Completable clearPlaybacks() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __deletePreparedStmtOfDeleteAllUserPlaybacks.acquire();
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
          __deletePreparedStmtOfDeleteAllUserPlaybacks.release(_stmt);
        }
      }
    });
  }
}
