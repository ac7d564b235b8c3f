/*
 * Reads and writes App records in the SQLite table apps through Room, and returns each operation
 * as an RxJava Single or Completable that does no database work until it is subscribed. All writes
 * go through one insertion adapter, which binds the fourteen App fields in a fixed column order.
 * The three reads that load whole rows map cursor columns back into the App constructor by column
 * name. The Converters instance is shared by both paths, so the compatibleDevices list becomes a
 * string on save and a list again on load. Saving and clearing each run inside a database
 * transaction, so each either commits in full or not at all.
 */
package addon.dao;

import androidx.room.EntityInsertionAdapter;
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

import com.milevo.android.data.model.App;
import com.milevo.android.data.persistance.db.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each query method acquires and binds its statement when the method is called, not when the
 * result is subscribed. The returned Single then runs that same query on every subscription.
 */
public final class AppDaoImpl implements AppStore {
    /**
     * Every query, transaction and statement in this class runs against this database, and the
     * same instance is handed to the insertion adapter and the shared delete statement.
     */
    public final RoomDatabase database;

    /**
     * The adapter is declared over Object, so bind casts each element to App. Passing anything
     * else to insert throws ClassCastException inside the save transaction, which then rolls back.
     */
    public final EntityInsertionAdapter<Object> insertAdapter;

    /**
     * Converts compatibleDevices between a List and one text column. Saving and reading both use
     * this one instance, so a change to its format affects both directions.
     */
    public final Converters converters = new Converters();

    /**
     * A compiled DELETE for the whole table, reused across clearApps calls through acquire and
     * release.
     */
    public final AppDeleteAllStatement deleteAllStatement;

    public AppDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Object>(database) {
            @Override
            public void bind(SupportSQLiteStatement statementv, Object o) {
                // Parameter indexes are 1-based and must line up with the column list in
                // createQuery: id is 1, name is 2, and so on up to compatibleDevices at 14.
                App value = (App) o;
                // Each nullable text field binds SQL NULL explicitly rather than handing null to
                // bindString, which must not be given null.
                if (value.getId() == null) {
                    statementv.bindNull(1);
                } else {
                    statementv.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statementv.bindNull(2);
                } else {
                    statementv.bindString(2, value.getName());
                }
                // order is a primitive int, so it is always bound as a long with no null branch; a
                // value of 3 is stored as 3.
                statementv.bindLong(3, value.getOrder());
                if (value.getUrl() == null) {
                    statementv.bindNull(4);
                } else {
                    statementv.bindString(4, value.getUrl());
                }
                if (value.getUrlFireTv() == null) {
                    statementv.bindNull(5);
                } else {
                    statementv.bindString(5, value.getUrlFireTv());
                }
                if (value.getMobilePackageName() == null) {
                    statementv.bindNull(6);
                } else {
                    statementv.bindString(6, value.getMobilePackageName());
                }
                if (value.getPackageNameFireTv() == null) {
                    statementv.bindNull(7);
                } else {
                    statementv.bindString(7, value.getPackageNameFireTv());
                }
                if (value.getPackageName() == null) {
                    statementv.bindNull(8);
                } else {
                    statementv.bindString(8, value.getPackageName());
                }
                // The float rating is widened to double for binding and read back with getFloat,
                // so a value such as 4.5 round-trips exactly.
                statementv.bindDouble(9, value.getRatingEditorial());
                if (value.getLogo() == null) {
                    statementv.bindNull(10);
                } else {
                    statementv.bindString(10, value.getLogo());
                }
                if (value.getLogoBlanco() == null) {
                    statementv.bindNull(11);
                } else {
                    statementv.bindString(11, value.getLogoBlanco());
                }
                if (value.getImage() == null) {
                    statementv.bindNull(12);
                } else {
                    statementv.bindString(12, value.getImage());
                }
                // The boolean is stored as the integer 1 or 0. getInstalledApps relies on this
                // when it filters on featured == 1.
                statementv.bindLong(13, value.getFeatured() ? 1L : 0L);
                // The device list is flattened to one string by the shared converter, and a null
                // result from the converter is stored as NULL.
                final String _tmp = converters.listToString(value.getCompatibleDevices());
                if (_tmp == null) {
                    statementv.bindNull(14);
                } else {
                    statementv.bindString(14, _tmp);
                }
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE replaces a row that conflicts on a unique or primary-key
                // constraint instead of failing. The fourteen placeholders map by position to the
                // indexes used in bind, so the column list and bind must change together.
                return "INSERT OR REPLACE INTO `apps` (`id`,`name`,`order`,`url`,`urlFireTv`,`mobilePackageName`,`packageNameFireTv`,`packageName`,`ratingEditorial`,`logo`,`logoBlanco`,`image`,`featured`,`compatibleDevices`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Built once per DAO, so clearApps reuses one compiled statement instead of preparing the
        // DELETE each time.
        this.deleteAllStatement = new AppDeleteAllStatement(database);
    }

    @Override
    public Single<App> getApp(final String id) {
        // LIMIT 1 lets SQLite stop after the first match, so at most one row is mapped below.
        final String _sql = "SELECT * FROM apps WHERE id == ? LIMIT 1";
        // Takes a pooled query object sized for one argument. It is bound right away, so the id is
        // fixed when getApp is called, not when the Single is subscribed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and id == NULL is never true in SQL. The lookup then finds no row,
        // and the Single fails with EmptyResultSetException.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The Callable body runs on each subscription. Because the bound query is reused,
        // subscribing twice performs the same lookup twice.
        return RxRoom.createSingle(new Callable<App>() {
            @Override
            public App call() throws Exception {
                // Opens a cursor for the prepared query with no cancellation signal; the try block
                // below makes sure the cursor is closed.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name, so the mapping does not depend on
                    // the column order of SELECT *. A missing column throws
                    // IllegalArgumentException before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfUrlFireTv = CursorUtil.getColumnIndexOrThrow(_cursor, "urlFireTv");
                    final int _cursorIndexOfMobilePackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilePackageName");
                    final int _cursorIndexOfPackageNameFireTv = CursorUtil.getColumnIndexOrThrow(_cursor, "packageNameFireTv");
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
                    final int _cursorIndexOfRatingEditorial = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingEditorial");
                    final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
                    final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
                    final int _cursorIndexOfCompatibleDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "compatibleDevices");
                    final App _result;
                    // moveToFirst returns false on an empty result, which leaves _result null for
                    // the check further down.
                    if (_cursor.moveToFirst()) {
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
                        final int _tmpOrder;
                        // order, and ratingEditorial further down, are read without a null check
                        // because they fill primitive constructor parameters.
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpUrlFireTv;
                        if (_cursor.isNull(_cursorIndexOfUrlFireTv)) {
                            _tmpUrlFireTv = null;
                        } else {
                            _tmpUrlFireTv = _cursor.getString(_cursorIndexOfUrlFireTv);
                        }
                        final String _tmpMobilePackageName;
                        if (_cursor.isNull(_cursorIndexOfMobilePackageName)) {
                            _tmpMobilePackageName = null;
                        } else {
                            _tmpMobilePackageName = _cursor.getString(_cursorIndexOfMobilePackageName);
                        }
                        final String _tmpPackageNameFireTv;
                        if (_cursor.isNull(_cursorIndexOfPackageNameFireTv)) {
                            _tmpPackageNameFireTv = null;
                        } else {
                            _tmpPackageNameFireTv = _cursor.getString(_cursorIndexOfPackageNameFireTv);
                        }
                        final String _tmpPackageName;
                        if (_cursor.isNull(_cursorIndexOfPackageName)) {
                            _tmpPackageName = null;
                        } else {
                            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        }
                        final float _tmpRatingEditorial;
                        _tmpRatingEditorial = _cursor.getFloat(_cursorIndexOfRatingEditorial);
                        final String _tmpLogo;
                        if (_cursor.isNull(_cursorIndexOfLogo)) {
                            _tmpLogo = null;
                        } else {
                            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                        }
                        final String _tmpLogoBlanco;
                        if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
                            _tmpLogoBlanco = null;
                        } else {
                            _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
                        }
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        final boolean _tmpFeatured;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFeatured);
                        // Any non-zero integer counts as featured: 1 gives true and 0 gives false.
                        _tmpFeatured = _tmp != 0;
                        final List<String> _tmpCompatibleDevices;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCompatibleDevices)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCompatibleDevices);
                        }
                        // Passes the raw text, or null for a NULL column, to the same converter
                        // that bind uses, so the list is rebuilt from exactly what was stored.
                        _tmpCompatibleDevices = converters.stringToList(_tmp_1);
                        // The arguments follow the App constructor order, which here matches the
                        // column order used when inserting.
                        _result = new App(_tmpId,_tmpName,_tmpOrder,_tmpUrl,_tmpUrlFireTv,_tmpMobilePackageName,_tmpPackageNameFireTv,_tmpPackageName,_tmpRatingEditorial,_tmpLogo,_tmpLogoBlanco,_tmpImage,_tmpFeatured,_tmpCompatibleDevices);
                    } else {
                        _result = null;
                    }
                    // A missing row is reported as an error that carries the SQL text, because a
                    // Single cannot emit null.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closes the cursor on success and on failure, including the empty-result
                    // throw above.
                    _cursor.close();
                }
            }

            // Returns the pooled query only when this Callable is garbage-collected. Until then
            // the bound statement stays valid for repeated subscriptions.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<String>> getAppNames() {
        // Only the id column is selected, so each row is read from cursor index 0.
        final String _sql = "SELECT id FROM apps";
        // Zero arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // The list is presized from the row count. An empty table yields an empty list
                    // rather than an error, unlike getApp.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // A NULL id is added as a null element rather than skipped, so the list
                        // size always equals the number of rows read.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getString(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Completable saveApps(final List<App> apps) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The whole list is written inside one transaction. If any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back every row from
                // this call.
                database.beginTransaction();
                try {
                    // The adapter binds and executes its INSERT OR REPLACE once per element. An
                    // empty list writes nothing and the transaction still commits.
                    insertAdapter.insert(apps);
                    database.setTransactionSuccessful();
                    // A Void callable must return null; fromCallable treats the normal return as
                    // completion.
                    return null;
                } finally {
                    // Runs on every path, so the transaction opened above is always ended, either
                    // committing or rolling back.
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<App>> getAllApps() {
        // There is no ORDER BY, so rows come back in whatever order SQLite scans the table, not
        // sorted by the order column.
        final String _sql = "SELECT * FROM apps";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<App>>() {
            @Override
            public List<App> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Uses the same name-based column lookup and row mapping as getApp, applied to
                    // every row instead of only the first.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfUrlFireTv = CursorUtil.getColumnIndexOrThrow(_cursor, "urlFireTv");
                    final int _cursorIndexOfMobilePackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilePackageName");
                    final int _cursorIndexOfPackageNameFireTv = CursorUtil.getColumnIndexOrThrow(_cursor, "packageNameFireTv");
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
                    final int _cursorIndexOfRatingEditorial = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingEditorial");
                    final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
                    final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
                    final int _cursorIndexOfCompatibleDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "compatibleDevices");
                    // An empty table gives an empty list here, never EmptyResultSetException.
                    final List<App> _result = new ArrayList<App>(_cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits each row once and
                    // ends when it returns false.
                    while (_cursor.moveToNext()) {
                        final App _item;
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
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpUrlFireTv;
                        if (_cursor.isNull(_cursorIndexOfUrlFireTv)) {
                            _tmpUrlFireTv = null;
                        } else {
                            _tmpUrlFireTv = _cursor.getString(_cursorIndexOfUrlFireTv);
                        }
                        final String _tmpMobilePackageName;
                        if (_cursor.isNull(_cursorIndexOfMobilePackageName)) {
                            _tmpMobilePackageName = null;
                        } else {
                            _tmpMobilePackageName = _cursor.getString(_cursorIndexOfMobilePackageName);
                        }
                        final String _tmpPackageNameFireTv;
                        if (_cursor.isNull(_cursorIndexOfPackageNameFireTv)) {
                            _tmpPackageNameFireTv = null;
                        } else {
                            _tmpPackageNameFireTv = _cursor.getString(_cursorIndexOfPackageNameFireTv);
                        }
                        final String _tmpPackageName;
                        if (_cursor.isNull(_cursorIndexOfPackageName)) {
                            _tmpPackageName = null;
                        } else {
                            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        }
                        final float _tmpRatingEditorial;
                        _tmpRatingEditorial = _cursor.getFloat(_cursorIndexOfRatingEditorial);
                        final String _tmpLogo;
                        if (_cursor.isNull(_cursorIndexOfLogo)) {
                            _tmpLogo = null;
                        } else {
                            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                        }
                        final String _tmpLogoBlanco;
                        if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
                            _tmpLogoBlanco = null;
                        } else {
                            _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
                        }
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        final boolean _tmpFeatured;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFeatured);
                        _tmpFeatured = _tmp != 0;
                        final List<String> _tmpCompatibleDevices;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCompatibleDevices)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCompatibleDevices);
                        }
                        _tmpCompatibleDevices = converters.stringToList(_tmp_1);
                        // A new App is built for each row. NULL text columns give null fields, not
                        // empty strings.
                        _item = new App(_tmpId,_tmpName,_tmpOrder,_tmpUrl,_tmpUrlFireTv,_tmpMobilePackageName,_tmpPackageNameFireTv,_tmpPackageName,_tmpRatingEditorial,_tmpLogo,_tmpLogoBlanco,_tmpImage,_tmpFeatured,_tmpCompatibleDevices);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<App>> getInstalledApps() {
        // Selects rows whose featured column equals 1. Because bind stores true as 1, this matches
        // every App saved with featured set to true.
        final String _sql = "SELECT * FROM apps WHERE featured == 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<App>>() {
            @Override
            public List<App> call() throws Exception {
                // The mapping below is the same as in getAllApps; only the WHERE clause differs.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfUrlFireTv = CursorUtil.getColumnIndexOrThrow(_cursor, "urlFireTv");
                    final int _cursorIndexOfMobilePackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilePackageName");
                    final int _cursorIndexOfPackageNameFireTv = CursorUtil.getColumnIndexOrThrow(_cursor, "packageNameFireTv");
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
                    final int _cursorIndexOfRatingEditorial = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingEditorial");
                    final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
                    final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
                    final int _cursorIndexOfCompatibleDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "compatibleDevices");
                    // If no row is featured, the result is an empty list.
                    final List<App> _result = new ArrayList<App>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final App _item;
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
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpUrlFireTv;
                        if (_cursor.isNull(_cursorIndexOfUrlFireTv)) {
                            _tmpUrlFireTv = null;
                        } else {
                            _tmpUrlFireTv = _cursor.getString(_cursorIndexOfUrlFireTv);
                        }
                        final String _tmpMobilePackageName;
                        if (_cursor.isNull(_cursorIndexOfMobilePackageName)) {
                            _tmpMobilePackageName = null;
                        } else {
                            _tmpMobilePackageName = _cursor.getString(_cursorIndexOfMobilePackageName);
                        }
                        final String _tmpPackageNameFireTv;
                        if (_cursor.isNull(_cursorIndexOfPackageNameFireTv)) {
                            _tmpPackageNameFireTv = null;
                        } else {
                            _tmpPackageNameFireTv = _cursor.getString(_cursorIndexOfPackageNameFireTv);
                        }
                        final String _tmpPackageName;
                        if (_cursor.isNull(_cursorIndexOfPackageName)) {
                            _tmpPackageName = null;
                        } else {
                            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        }
                        final float _tmpRatingEditorial;
                        _tmpRatingEditorial = _cursor.getFloat(_cursorIndexOfRatingEditorial);
                        final String _tmpLogo;
                        if (_cursor.isNull(_cursorIndexOfLogo)) {
                            _tmpLogo = null;
                        } else {
                            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                        }
                        final String _tmpLogoBlanco;
                        if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
                            _tmpLogoBlanco = null;
                        } else {
                            _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
                        }
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        final boolean _tmpFeatured;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFeatured);
                        _tmpFeatured = _tmp != 0;
                        final List<String> _tmpCompatibleDevices;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCompatibleDevices)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCompatibleDevices);
                        }
                        _tmpCompatibleDevices = converters.stringToList(_tmp_1);
                        _item = new App(_tmpId,_tmpName,_tmpOrder,_tmpUrl,_tmpUrlFireTv,_tmpMobilePackageName,_tmpPackageNameFireTv,_tmpPackageName,_tmpRatingEditorial,_tmpLogo,_tmpLogoBlanco,_tmpImage,_tmpFeatured,_tmpCompatibleDevices);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<Long> getLastUpdateTime() {
        // COUNT(*) always yields exactly one non-NULL row, so the value returned is the number of
        // rows in apps. An empty table gives 0 rather than EmptyResultSetException.
        final String _sql = "SELECT COUNT(*) FROM apps";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Long _result;
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Completable clearApps() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement is acquired before the transaction and released in the outer
                // finally, so it is handed back even if beginTransaction or the delete throws.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        // executeUpdateDelete returns the affected-row count, which is discarded
                        // here.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return null;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Releasing the statement lets the next clearApps call reuse the same compiled
                    // statement.
                    deleteAllStatement.release(_stmt);
                }
            }
        });
    }
}
