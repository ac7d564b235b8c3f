package addon.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.milevo.android.data.entity.user.RecordingEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the recordings table. Single-row reads fail with EmptyResultSetException rather than
 * yield null. Writes keep the c()/q()/m() ordering, and deletes also pair a() with d(_stmt).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordingDaoImpl implements RecordingStore {
  public final i4.j_2 __db;

  public final RecordingInsertionAdapter __insertionAdapterOfRecordingEntity;

  public final DeleteRecordingByIdStatement __deletePreparedStmtOfDeleteRecordingById;

  public final DeleteAllRecordingsStatement __deletePreparedStmtOfDeleteAllRecordings;

  public RecordingDaoImpl(final i4.j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordingEntity = new RecordingInsertionAdapter(__db);
    this.__deletePreparedStmtOfDeleteRecordingById = new DeleteRecordingByIdStatement(__db);
    // Built but never kept or used.
    new DeleteRecordingByEventIdStatement(__db);
    this.__deletePreparedStmtOfDeleteAllRecordings = new DeleteAllRecordingsStatement(__db);
  }

  @Override
  public uh.a_2 saveRecording(final RecordingEntity recording) {
    return new bi.h_2(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.c();
        try {
          __insertionAdapterOfRecordingEntity.g(recording);
          __db.q();
          return null;
        } finally {
          __db.m();
        }
      }
    }, 1);
  }

  @Override
  public uh.a_2 deleteRecording(final String id) {
    return new bi.h_2(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final n4.f_2 _stmt = __deletePreparedStmtOfDeleteRecordingById.a();
        // SQLite parameters are 1-based; the single ? in WHERE id = ? is index 1.
        int _argIndex = 1;
        if (id == null) {
          _stmt.d0(_argIndex);
        } else {
          _stmt.h(_argIndex, id);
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
          __deletePreparedStmtOfDeleteRecordingById.d(_stmt);
        }
      }
    }, 1);
  }

  @Override
  public uh.o_2<RecordingEntity> getRecording(final String eventId) {
    // This lookup is keyed by eventId, not id. With LIMIT 1 and no ORDER BY, only one of several
    // rows sharing an eventId is mapped.
    final String _sql = "SELECT * FROM recordings WHERE eventId = ? LIMIT 1";
    final i4.l_2 _statement = i4.l_2.c(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.h(_argIndex, eventId);
    }
    return k4.a_2.a(new Callable<RecordingEntity>() {
      @Override
      public RecordingEntity call() throws Exception {
        final Cursor _cursor = l4.b_2.b(__db, _statement);
        try {
          final int _cursorIndexOfId = l4.a_2.a(_cursor, "id");
          final int _cursorIndexOfEventId = l4.a_2.a(_cursor, "eventId");
          final int _cursorIndexOfStatus = l4.a_2.a(_cursor, "status");
          final int _cursorIndexOfSerieId = l4.a_2.a(_cursor, "serieId");
          final int _cursorIndexOfSeasonId = l4.a_2.a(_cursor, "seasonId");
          final int _cursorIndexOfEpisode = l4.a_2.a(_cursor, "episode");
          final int _cursorIndexOfType = l4.a_2.a(_cursor, "type");
          final RecordingEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            // status and type are read with getInt and no isNull check, so a NULL column comes
            // back as 0.
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpSerieId;
            if (_cursor.isNull(_cursorIndexOfSerieId)) {
              _tmpSerieId = null;
            } else {
              _tmpSerieId = _cursor.getString(_cursorIndexOfSerieId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            // episode keeps the isNull check, so a missing episode stays null rather than 0.
            final Integer _tmpEpisode;
            if (_cursor.isNull(_cursorIndexOfEpisode)) {
              _tmpEpisode = null;
            } else {
              _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result = new RecordingEntity(_tmpId,_tmpEventId,_tmpStatus,_tmpSerieId,_tmpSeasonId,_tmpEpisode,_tmpType);
          } else {
            _result = null;
          }
          // When no row matches, the result is an EmptyResultSetException, never a null entity.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.b());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // release() is called only here, so the eventId binding is reused by each call().
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public uh.a_2 clearRecordings() {
    return uh.a_2.m(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final n4.f_2 _stmt = __deletePreparedStmtOfDeleteAllRecordings.a();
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
          __deletePreparedStmtOfDeleteAllRecordings.d(_stmt);
        }
      }
    });
  }

  @Override
  public uh.a_2 saveRecordings(final List<RecordingEntity> recordings) {
    return uh.a_2.m(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.c();
        try {
          // The whole list goes through one c()/m() pair. Rows whose key already exists are
          // replaced through OR REPLACE.
          __insertionAdapterOfRecordingEntity.f(recordings);
          __db.q();
          return null;
        } finally {
          __db.m();
        }
      }
    });
  }
}
