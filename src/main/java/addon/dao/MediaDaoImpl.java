/*
 * Stores and reads media categories and genres for a language, and exposes each operation as an
 * RxJava Single or Completable that does nothing until subscribed. Reads select rows by lang and
 * map every cursor row to an entity. Writes either insert a whole list through one of the two
 * insertion adapters or empty a table through one of the two shared delete statements. The
 * constructor builds all helpers around the same RoomDatabase, so they share its connection and
 * transaction state, and each subscription runs the work again.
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

import com.milevo.android.data.entity.MediaGenreEntity;
import com.milevo.android.data.entity.media.MediaCategoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over the media_category and media_genre tables. Reads bind their argument when the method is
 * invoked, but the SQL only runs inside each Callable's call(). Every write puts its work between
 * __db.beginTransaction() and __db.endTransaction(), and __db.setTransactionSuccessful() is reached only when that work did not throw.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDaoImpl implements MediaCatalogStore {
  // Every helper below shares this database. Each beginTransaction and endTransaction pair sits
  // inside one synchronous call(), so both run on the subscribing thread.
  public final RoomDatabase __db;

  // Reused by every saveCategories call: Room compiles its INSERT once and rebinds it for each
  // entity.
  public final CategoryInsertionAdapter __insertionAdapterOfMediaCategoryEntity;

  public final GenreInsertionAdapter __insertionAdapterOfMediaGenreEntity;

  // A shared compiled statement: acquire hands it out and release frees it for the next caller, so
  // every acquire needs a matching release.
  public final DeleteCategoriesStatement __deletePreparedStmtOfDeleteCategories;

  public final DeleteGenresStatement __deletePreparedStmtOfDeleteGenres;

  // Only builds the helpers. No SQL runs here; all database work waits for a subscription.
  public MediaDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaCategoryEntity = new CategoryInsertionAdapter(__db);
    this.__insertionAdapterOfMediaGenreEntity = new GenreInsertionAdapter(__db);
    this.__deletePreparedStmtOfDeleteCategories = new DeleteCategoriesStatement(__db);
    this.__deletePreparedStmtOfDeleteGenres = new DeleteGenresStatement(__db);
  }

  // Returns every category whose lang equals the argument, in the order SQLite yields, since the
  // query has no ORDER BY. An empty table or no match gives an empty list, not an error.
  @Override
  public Single<List<MediaCategoryEntity>> getCategories(final String lang) {
    final String _sql = "SELECT * FROM media_category WHERE ? == lang";
    // Takes a one-argument query from the shared pool in RoomSQLiteQuery, and finalize below gives
    // it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lang binds NULL, and ? == lang is then never true, so the list comes back empty.
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    return RxRoom.createSingle(new Callable<List<MediaCategoryEntity>>() {
      @Override
      public List<MediaCategoryEntity> call() throws Exception {
        // The cursor opens on each subscription and closes in finally, even when a column lookup
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column the
          // entity expects, so a schema mismatch fails before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfOrderField = CursorUtil.getColumnIndexOrThrow(_cursor, "orderField");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          // Sized to the row count, so the list does not need to grow while it is filled.
          final List<MediaCategoryEntity> _result = new ArrayList<MediaCategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MediaCategoryEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
            }
            final String _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getString(_cursorIndexOfSortOrder);
            }
            final String _tmpOrderField;
            if (_cursor.isNull(_cursorIndexOfOrderField)) {
              _tmpOrderField = null;
            } else {
              _tmpOrderField = _cursor.getString(_cursorIndexOfOrderField);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            // order is the only numeric column, and a NULL there stays null instead of becoming 0.
            final Integer _tmpOrder;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null;
            } else {
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            }
            _item = new MediaCategoryEntity(_tmpId,_tmpName,_tmpTitle,_tmpLang,_tmpSortOrder,_tmpOrderField,_tmpType,_tmpOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query goes back only when the garbage collector finalizes this Callable, so it
      // stays bound and reusable across repeat subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Works like getCategories, but over media_genre with just the four string columns. A null lang
  // likewise yields an empty list.
  @Override
  public Single<List<MediaGenreEntity>> getGenres(final String lang) {
    final String _sql = "SELECT * FROM media_genre WHERE ? == lang";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    return RxRoom.createSingle(new Callable<List<MediaGenreEntity>>() {
      @Override
      public List<MediaGenreEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final List<MediaGenreEntity> _result = new ArrayList<MediaGenreEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MediaGenreEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
            }
            _item = new MediaGenreEntity(_tmpId,_tmpName,_tmpTitle,_tmpLang);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Nothing is written until subscription. The whole list then goes in as one transaction:
  // endTransaction without a success mark rolls back, so a failure part-way undoes every row of
  // this call and the Completable errors.
  @Override
  public Completable saveCategories(final List<MediaCategoryEntity> categories) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // __db.endTransaction() is in finally, so it follows __db.beginTransaction() on every path. __db.setTransactionSuccessful() is skipped when
        // the insert throws.
        __db.beginTransaction();
        try {
          // Each entity replaces any stored row it clashes with. An empty list commits an empty
          // transaction.
          __insertionAdapterOfMediaCategoryEntity.insert(categories);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Inserts every genre in one transaction. Either all of them are written, or on an exception the
  // rollback in endTransaction leaves none and the Completable reports the error.
  @Override
  public Completable saveGenres(final List<MediaGenreEntity> genres) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMediaGenreEntity.insert(genres);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Empties media_category on subscription. The delete runs inside a transaction, so a failure
  // leaves the table as it was.
  @Override
  public Completable clearCategories() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // d(_stmt) sits in the outer finally, so it runs after __db.endTransaction() even when s() throws.
        final SupportSQLiteStatement _stmt = __deletePreparedStmtOfDeleteCategories.acquire();
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is dropped, so callers only learn whether the delete
            // succeeded or failed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __deletePreparedStmtOfDeleteCategories.release(_stmt);
        }
      }
    });
  }

  // Empties media_genre on subscription, in the same way that clearCategories empties
  // media_category.
  @Override
  public Completable clearGenres() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Same nesting as clearCategories: __db.endTransaction() in the inner finally, d(_stmt) in the outer
        // one.
        final SupportSQLiteStatement _stmt = __deletePreparedStmtOfDeleteGenres.acquire();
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
          __deletePreparedStmtOfDeleteGenres.release(_stmt);
        }
      }
    });
  }
}
