package addon.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.milevo.android.data.model.App;
import com.milevo.android.data.persistance.db.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the apps table. Arguments are bound as soon as a method is called, but the
 * query itself runs only inside call().
 */
public final class AppDaoImpl implements AppStore {
    public final i4.j_2 database;

    public final i4.e insertAdapter;

    /**
     * compatibleDevices is stored as one string written by fromStringList and read back by
     * toStringList, so the two must stay inverse for a save and load to round-trip.
     */
    public final Converters converters = new Converters();

    public final AppDeleteAllStatement deleteAllStatement;

    public AppDaoImpl(final i4.j_2 database) {
        this.database = database;
        // The indexes 1 to 14 used in e() must follow the column list in c(). Adding a column
        // means changing both, plus every reader that builds an App.
        this.insertAdapter = new i4.e(database, 1) {
            @Override
            public void e(n4.f_2 statementv, Object o) {
                App value = (App) o;
                // Each nullable string field takes d0 with its own index instead of h. Both
                // branches must use the same index, or later parameters shift.
                if (value.getId() == null) {
                    statementv.d0(1);
                } else {
                    statementv.h(1, value.getId());
                }
                if (value.getName() == null) {
                    statementv.d0(2);
                } else {
                    statementv.h(2, value.getName());
                }
                // order, ratingEditorial and featured have no null branch and are always written
                // as numbers.
                statementv.H(3, value.getOrder());
                if (value.getUrl() == null) {
                    statementv.d0(4);
                } else {
                    statementv.h(4, value.getUrl());
                }
                if (value.getUrlFireTv() == null) {
                    statementv.d0(5);
                } else {
                    statementv.h(5, value.getUrlFireTv());
                }
                if (value.getMobilePackageName() == null) {
                    statementv.d0(6);
                } else {
                    statementv.h(6, value.getMobilePackageName());
                }
                if (value.getPackageNameFireTv() == null) {
                    statementv.d0(7);
                } else {
                    statementv.h(7, value.getPackageNameFireTv());
                }
                if (value.getPackageName() == null) {
                    statementv.d0(8);
                } else {
                    statementv.h(8, value.getPackageName());
                }
                statementv.x(9, value.getRatingEditorial());
                if (value.getLogo() == null) {
                    statementv.d0(10);
                } else {
                    statementv.h(10, value.getLogo());
                }
                if (value.getLogoBlanco() == null) {
                    statementv.d0(11);
                } else {
                    statementv.h(11, value.getLogoBlanco());
                }
                if (value.getImage() == null) {
                    statementv.d0(12);
                } else {
                    statementv.h(12, value.getImage());
                }
                // featured is stored as 1 or 0. getInstalledApps matches featured == 1, so true
                // must stay encoded as exactly 1.
                statementv.H(13, value.getFeatured() ? 1L : 0L);
                // The device list is converted to a single string first. A null result from the
                // converter goes down the d0 path like any other null string.
                final String _tmp = converters.fromStringList(value.getCompatibleDevices());
                if (_tmp == null) {
                    statementv.d0(14);
                } else {
                    statementv.h(14, _tmp);
                }
            }

            @Override
            public String c() {
                // With INSERT OR REPLACE, a row that clashes on a unique key is replaced whole.
                // Saving an app that already exists overwrites all 14 columns rather than merging
                // them.
                return "INSERT OR REPLACE INTO `apps` (`id`,`name`,`order`,`url`,`urlFireTv`,`mobilePackageName`,`packageNameFireTv`,`packageName`,`ratingEditorial`,`logo`,`logoBlanco`,`image`,`featured`,`compatibleDevices`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAllStatement = new AppDeleteAllStatement(database);
    }

    @Override
    public uh.o_2<App> getApp(final String id) {
        // A null id is bound through d0, and `id == NULL` is never true in SQL. So a null id finds
        // no row and ends in EmptyResultSetException.
        final String _sql = "SELECT * FROM apps WHERE id == ? LIMIT 1";
        final i4.l_2 _statement = i4.l_2.c(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.d0(_argIndex);
        } else {
            _statement.h(_argIndex, id);
        }
        return k4.a_2.a(new Callable<App>() {
            @Override
            public App call() throws Exception {
                // The cursor is closed in finally, even when reading a column or the App
                // constructor throws.
                final Cursor _cursor = l4.b_2.b(database, _statement);
                try {
                    // Columns are looked up by name once, before reading, so the column order of
                    // SELECT * does not matter.
                    final int _cursorIndexOfId = l4.a_2.a(_cursor, "id");
                    final int _cursorIndexOfName = l4.a_2.a(_cursor, "name");
                    final int _cursorIndexOfOrder = l4.a_2.a(_cursor, "order");
                    final int _cursorIndexOfUrl = l4.a_2.a(_cursor, "url");
                    final int _cursorIndexOfUrlFireTv = l4.a_2.a(_cursor, "urlFireTv");
                    final int _cursorIndexOfMobilePackageName = l4.a_2.a(_cursor, "mobilePackageName");
                    final int _cursorIndexOfPackageNameFireTv = l4.a_2.a(_cursor, "packageNameFireTv");
                    final int _cursorIndexOfPackageName = l4.a_2.a(_cursor, "packageName");
                    final int _cursorIndexOfRatingEditorial = l4.a_2.a(_cursor, "ratingEditorial");
                    final int _cursorIndexOfLogo = l4.a_2.a(_cursor, "logo");
                    final int _cursorIndexOfLogoBlanco = l4.a_2.a(_cursor, "logoBlanco");
                    final int _cursorIndexOfImage = l4.a_2.a(_cursor, "image");
                    final int _cursorIndexOfFeatured = l4.a_2.a(_cursor, "featured");
                    final int _cursorIndexOfCompatibleDevices = l4.a_2.a(_cursor, "compatibleDevices");
                    final App _result;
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
                        // order is read with no null check.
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
                        // Any nonzero stored value reads as true, not only 1.
                        _tmpFeatured = _tmp != 0;
                        final List<String> _tmpCompatibleDevices;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCompatibleDevices)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCompatibleDevices);
                        }
                        // toStringList receives null whenever the compatibleDevices column is
                        // NULL.
                        _tmpCompatibleDevices = converters.toStringList(_tmp_1);
                        _result = new App(_tmpId,_tmpName,_tmpOrder,_tmpUrl,_tmpUrlFireTv,_tmpMobilePackageName,_tmpPackageNameFireTv,_tmpPackageName,_tmpRatingEditorial,_tmpLogo,_tmpLogoBlanco,_tmpImage,_tmpFeatured,_tmpCompatibleDevices);
                    } else {
                        _result = null;
                    }
                    // When no row matches, this throws with the SQL text instead of emitting null,
                    // so callers never see a null App.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.b());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only here, not at the end of call(). The bound id
            // therefore stays in place if call() runs again.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public uh.o_2<List<String>> getAppNames() {
        // Returns the id column of every row, in no defined order. An empty table gives an empty
        // list, not an error.
        final String _sql = "SELECT id FROM apps";
        final i4.l_2 _statement = i4.l_2.c(_sql, 0);
        return k4.a_2.a(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = l4.b_2.b(database, _statement);
                try {
                    // The list is presized to the row count, so it does not grow while filling.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // A NULL id is kept as a null entry rather than skipped.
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

    /**
     * All apps go through one f() call between c() and m(). q() is reached only if f() returns
     * normally, and m() runs in every case.
     */
    @Override
    public uh.a_2 saveApps(final List<App> apps) {
        return new bi.h_2(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.c();
                try {
                    insertAdapter.f(apps);
                    database.q();
                    return null;
                } finally {
                    database.m();
                }
            }
        }, 1);
    }

    /**
     * With no ORDER BY, rows come back in no defined order; the order column is not applied here.
     * An empty table gives an empty list.
     */
    @Override
    public uh.o_2<List<App>> getAllApps() {
        final String _sql = "SELECT * FROM apps";
        final i4.l_2 _statement = i4.l_2.c(_sql, 0);
        return k4.a_2.a(new Callable<List<App>>() {
            @Override
            public List<App> call() throws Exception {
                final Cursor _cursor = l4.b_2.b(database, _statement);
                try {
                    final int _cursorIndexOfId = l4.a_2.a(_cursor, "id");
                    final int _cursorIndexOfName = l4.a_2.a(_cursor, "name");
                    final int _cursorIndexOfOrder = l4.a_2.a(_cursor, "order");
                    final int _cursorIndexOfUrl = l4.a_2.a(_cursor, "url");
                    final int _cursorIndexOfUrlFireTv = l4.a_2.a(_cursor, "urlFireTv");
                    final int _cursorIndexOfMobilePackageName = l4.a_2.a(_cursor, "mobilePackageName");
                    final int _cursorIndexOfPackageNameFireTv = l4.a_2.a(_cursor, "packageNameFireTv");
                    final int _cursorIndexOfPackageName = l4.a_2.a(_cursor, "packageName");
                    final int _cursorIndexOfRatingEditorial = l4.a_2.a(_cursor, "ratingEditorial");
                    final int _cursorIndexOfLogo = l4.a_2.a(_cursor, "logo");
                    final int _cursorIndexOfLogoBlanco = l4.a_2.a(_cursor, "logoBlanco");
                    final int _cursorIndexOfImage = l4.a_2.a(_cursor, "image");
                    final int _cursorIndexOfFeatured = l4.a_2.a(_cursor, "featured");
                    final int _cursorIndexOfCompatibleDevices = l4.a_2.a(_cursor, "compatibleDevices");
                    // Each row is mapped the same way as in getApp, and a NULL column gives a null
                    // field.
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
                        _tmpCompatibleDevices = converters.toStringList(_tmp_1);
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
    public uh.o_2<List<App>> getInstalledApps() {
        // Returns only rows saved with featured true, since the insert writes 1 for true. When
        // none match, the result is an empty list.
        final String _sql = "SELECT * FROM apps WHERE featured == 1";
        final i4.l_2 _statement = i4.l_2.c(_sql, 0);
        return k4.a_2.a(new Callable<List<App>>() {
            @Override
            public List<App> call() throws Exception {
                final Cursor _cursor = l4.b_2.b(database, _statement);
                try {
                    final int _cursorIndexOfId = l4.a_2.a(_cursor, "id");
                    final int _cursorIndexOfName = l4.a_2.a(_cursor, "name");
                    final int _cursorIndexOfOrder = l4.a_2.a(_cursor, "order");
                    final int _cursorIndexOfUrl = l4.a_2.a(_cursor, "url");
                    final int _cursorIndexOfUrlFireTv = l4.a_2.a(_cursor, "urlFireTv");
                    final int _cursorIndexOfMobilePackageName = l4.a_2.a(_cursor, "mobilePackageName");
                    final int _cursorIndexOfPackageNameFireTv = l4.a_2.a(_cursor, "packageNameFireTv");
                    final int _cursorIndexOfPackageName = l4.a_2.a(_cursor, "packageName");
                    final int _cursorIndexOfRatingEditorial = l4.a_2.a(_cursor, "ratingEditorial");
                    final int _cursorIndexOfLogo = l4.a_2.a(_cursor, "logo");
                    final int _cursorIndexOfLogoBlanco = l4.a_2.a(_cursor, "logoBlanco");
                    final int _cursorIndexOfImage = l4.a_2.a(_cursor, "image");
                    final int _cursorIndexOfFeatured = l4.a_2.a(_cursor, "featured");
                    final int _cursorIndexOfCompatibleDevices = l4.a_2.a(_cursor, "compatibleDevices");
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
                        _tmpCompatibleDevices = converters.toStringList(_tmp_1);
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
    public uh.o_2<Long> getLastUpdateTime() {
        // Returns the number of rows in apps. COUNT(*) yields one row, giving 0 for an empty
        // table.
        final String _sql = "SELECT COUNT(*) FROM apps";
        final i4.l_2 _statement = i4.l_2.c(_sql, 0);
        return k4.a_2.a(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = l4.b_2.b(database, _statement);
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
                    // A NULL count or a missing row would throw instead of emitting null.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.b());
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

    /**
     * The statement is taken before c() and handed back through d() in the outer finally. It is
     * returned even when c(), s() or q() throws.
     */
    @Override
    public uh.a_2 clearApps() {
        return uh.a_2.m(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final n4.f_2 _stmt = deleteAllStatement.a();
                try {
                    database.c();
                    try {
                        _stmt.s();
                        database.q();
                        return null;
                    } finally {
                        database.m();
                    }
                } finally {
                    deleteAllStatement.d(_stmt);
                }
            }
        });
    }
}
