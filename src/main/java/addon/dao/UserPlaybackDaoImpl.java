package addon.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.milevo.android.data.entity.user.UserPlaybackEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for user_playbacks, where every lookup and single delete is keyed by eventId. getPlayback
 * fails with EmptyResultSetException when nothing matches, and writes keep the c()/q()/m()
 * ordering.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserPlaybackDaoImpl implements PlaybackStore {
  public final i4.j_2 __db;

  public final UserPlaybackInsertionAdapter __insertionAdapterOfUserPlaybackEntity;

  public final DeleteUserPlaybackByEventIdStatement __deletePreparedStmtOfDeleteUserPlaybackByEventId;

  public final DeleteAllUserPlaybacksStatement __deletePreparedStmtOfDeleteAllUserPlaybacks;

  public UserPlaybackDaoImpl(final i4.j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserPlaybackEntity = new UserPlaybackInsertionAdapter(__db);
    // Built but never kept or used.
    new UserPlaybackDeletionAdapter(__db);
    this.__deletePreparedStmtOfDeleteUserPlaybackByEventId = new DeleteUserPlaybackByEventIdStatement(__db);
    this.__deletePreparedStmtOfDeleteAllUserPlaybacks = new DeleteAllUserPlaybacksStatement(__db);
  }

  @Override
  public uh.a_2 savePlayback(final UserPlaybackEntity playback) {
    return new bi.h_2(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.c();
        try {
          __insertionAdapterOfUserPlaybackEntity.g(playback);
          __db.q();
          return null;
        } finally {
          __db.m();
        }
      }
    }, 1);
  }

  @Override
  public uh.a_2 savePlaybacks(final List<UserPlaybackEntity> playbacks) {
    return new bi.h_2(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.c();
        try {
          // The whole list goes through one c()/m() pair, and existing keys are replaced through
          // OR REPLACE.
          __insertionAdapterOfUserPlaybackEntity.f(playbacks);
          __db.q();
          return null;
        } finally {
          __db.m();
        }
      }
    }, 1);
  }

  @Override
  public uh.a_2 deletePlayback(final String eventId) {
    return new bi.h_2(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final n4.f_2 _stmt = __deletePreparedStmtOfDeleteUserPlaybackByEventId.a();
        // SQLite parameters are 1-based; eventId is bound at index 1.
        int _argIndex = 1;
        if (eventId == null) {
          _stmt.d0(_argIndex);
        } else {
          _stmt.h(_argIndex, eventId);
        }
        try {
          __db.c();
          try {
            // d(_stmt) in the outer finally runs after __db.m() even when s() throws.
            _stmt.s();
            __db.q();
            return null;
          } finally {
            __db.m();
          }
        } finally {
          __deletePreparedStmtOfDeleteUserPlaybackByEventId.d(_stmt);
        }
      }
    }, 1);
  }

  @Override
  public uh.o_2<UserPlaybackEntity> getPlayback(final String eventId) {
    // LIMIT 1 maps a single row even if several share the eventId.
    final String _sql = "SELECT * FROM user_playbacks WHERE eventId == ? LIMIT 1";
    final i4.l_2 _statement = i4.l_2.c(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.h(_argIndex, eventId);
    }
    return k4.a_2.a(new Callable<UserPlaybackEntity>() {
      @Override
      public UserPlaybackEntity call() throws Exception {
        final Cursor _cursor = l4.b_2.b(__db, _statement);
        try {
          final int _cursorIndexOfEventId = l4.a_2.a(_cursor, "eventId");
          final int _cursorIndexOfSeguirViendoSeconds = l4.a_2.a(_cursor, "seguirViendoSeconds");
          final UserPlaybackEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            // seguirViendoSeconds is read with getInt and no isNull check, so a NULL stored value
            // comes back as 0.
            final int _tmpSeguirViendoSeconds;
            _tmpSeguirViendoSeconds = _cursor.getInt(_cursorIndexOfSeguirViendoSeconds);
            _result = new UserPlaybackEntity(_tmpEventId,_tmpSeguirViendoSeconds);
          } else {
            _result = null;
          }
          // When no row matches, the result is an exception, never null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.b());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // release() runs only from finalize, so the eventId binding stays reusable across calls.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public uh.a_2 clearPlaybacks() {
    return uh.a_2.m(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final n4.f_2 _stmt = __deletePreparedStmtOfDeleteAllUserPlaybacks.a();
        try {
          __db.c();
          try {
            _stmt.s();
            __db.q();
            return null;
          } finally {
            __db.m();
          }
        } finally {
          __deletePreparedStmtOfDeleteAllUserPlaybacks.d(_stmt);
        }
      }
    });
  }
}
