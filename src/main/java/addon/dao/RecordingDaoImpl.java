/*
 * Persists and reads recording entries in the recordings table behind RxJava types that run their
 * SQL only on subscription. Saves, of one entity or a list, go through a single insertion adapter
 * inside a transaction. Deletes reuse shared compiled statements that each call acquires, binds,
 * runs and releases. getRecording reads the first row for an eventId and turns an absent row into
 * an error instead of a value.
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

import com.milevo.android.data.entity.user.RecordingEntity;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordingDaoImpl implements RecordingStore {
  // One database serves every helper and transaction below.
  public final RoomDatabase __db;

  // Serves both saveRecording and saveRecordings, so both write with the same replace-on-conflict
  // rule.
  public final RecordingInsertionAdapter __insertionAdapterOfRecordingEntity;

  public final DeleteRecordingByIdStatement __deletePreparedStmtOfDeleteRecordingById;

  public final DeleteAllRecordingsStatement __deletePreparedStmtOfDeleteAllRecordings;

  // Builds the helpers over the given database. No SQL runs until a returned Completable or Single
  // is subscribed.
  public RecordingDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordingEntity = new RecordingInsertionAdapter(__db);
    this.__deletePreparedStmtOfDeleteRecordingById = new DeleteRecordingByIdStatement(__db);
    // Built but never kept or used.
    new DeleteRecordingByEventIdStatement(__db);
    this.__deletePreparedStmtOfDeleteAllRecordings = new DeleteAllRecordingsStatement(__db);
  }

  // Writes one recording in its own transaction. A stored row that clashes on a key or unique
  // constraint is replaced, and any exception rolls back and errors the Completable.
  @Override
  public Completable saveRecording(final RecordingEntity recording) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecordingEntity.insert(recording);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Removes the rows whose id equals the argument. When nothing matches, the Completable still
  // completes normally, because the deleted count is ignored.
  @Override
  public Completable deleteRecording(final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired and bound inside call(), so each subscription binds the id
        // again on the statement it receives.
        final SupportSQLiteStatement _stmt = __deletePreparedStmtOfDeleteRecordingById.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and id = NULL matches nothing, so the Completable completes
        // without deleting anything.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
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
          __deletePreparedStmtOfDeleteRecordingById.release(_stmt);
        }
      }
    });
  }

  // Looks up one recording by eventId. If several rows share that eventId, LIMIT 1 takes whichever
  // SQLite returns first, since there is no ORDER BY.
  @Override
  public Single<RecordingEntity> getRecording(final String eventId) {
    final String _sql = "SELECT * FROM recordings WHERE eventId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null eventId binds NULL, which matches no row and so ends in the empty-result error below.
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    return RxRoom.createSingle(new Callable<RecordingEntity>() {
      @Override
      public RecordingEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSerieId = CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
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
            // status and type fill primitive int fields, so they are read directly with no null
            // branch.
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
            // episode keeps a NULL as null instead of 0.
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
          // An RxJava Single cannot emit null, so a missing row surfaces as an
          // EmptyResultSetException that names the SQL; for example, an unknown eventId fails the
          // Single instead of emitting a value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query returns only at garbage collection, so the Single can be subscribed again
      // with the same binding.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes every recording in one transaction and releases the shared statement afterwards,
  // whether or not the delete threw.
  @Override
  public Completable clearRecordings() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __deletePreparedStmtOfDeleteAllRecordings.acquire();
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
          __deletePreparedStmtOfDeleteAllRecordings.release(_stmt);
        }
      }
    });
  }

  // Writes the list in a single transaction, so an exception on any element also rolls back the
  // earlier ones from this call.
  @Override
  public Completable saveRecordings(final List<RecordingEntity> recordings) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecordingEntity.insert(recordings);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
