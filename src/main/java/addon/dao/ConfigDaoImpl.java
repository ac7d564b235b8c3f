/*
 * Stores and reads the app configuration kept in user_config, and returns RxJava Single and
 * Completable objects that touch the database only when subscribed. A save writes the whole
 * ConfigEntity through ConfigInsertAdapter, which flattens its nested WidevineConfigEntity into
 * four widevine_ prefixed columns. getConfig reverses this and rebuilds the nested object from
 * those columns. Both reads take only the first row and report a missing row or value as
 * EmptyResultSetException. Saving and clearing each run inside a transaction.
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

import com.milevo.android.data.entity.user.ConfigEntity;
import com.milevo.android.data.entity.user.WidevineConfigEntity;

import java.util.concurrent.Callable;

public final class ConfigDaoImpl implements ConfigStore {
    /**
     * Shared by the insert adapter, the delete statement and every query in this class.
     */
    public final RoomDatabase database;

    /**
     * Built once and reused for every saveConfig call.
     */
    public final ConfigInsertAdapter insertAdapter;

    /**
     * A reusable compiled DELETE for user_config, acquired for each clear call and always released
     * afterwards.
     */
    public final ConfigDeleteAllStatement deleteAllStatement;

    public ConfigDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ConfigInsertAdapter(database);
        this.deleteAllStatement = new ConfigDeleteAllStatement(database);
    }

    @Override
    public Single<ConfigEntity> getConfig() {
        // There is no ORDER BY, so if the table holds several rows, SQLite decides which one LIMIT
        // 1 returns.
        final String _sql = "SELECT * FROM user_config LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<ConfigEntity>() {
            @Override
            public ConfigEntity call() throws Exception {
                // The cursor comes from the query bound above; the finally block closes it on
                // every path.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name. The four widevine_ columns feed the nested
                    // object rather than ConfigEntity directly.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUrlRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRegister");
                    final int _cursorIndexOfUrlAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "urlAccount");
                    final int _cursorIndexOfUrlHelp = CursorUtil.getColumnIndexOrThrow(_cursor, "urlHelp");
                    final int _cursorIndexOfUrlPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "urlPrivacy");
                    final int _cursorIndexOfUrlControlParental = CursorUtil.getColumnIndexOrThrow(_cursor, "urlControlParental");
                    final int _cursorIndexOfUrlForgotPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "urlForgotPassword");
                    final int _cursorIndexOfUrlFAQs = CursorUtil.getColumnIndexOrThrow(_cursor, "urlFAQs");
                    final int _cursorIndexOfBaseImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseImgUrl");
                    final int _cursorIndexOfChannelLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_channelLicense");
                    final int _cursorIndexOfVodLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_vodLicense");
                    final int _cursorIndexOfFreeChannelLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_freeChannelLicense");
                    final int _cursorIndexOfFreeVodLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_freeVodLicense");
                    final ConfigEntity _result;
                    // An empty table leaves _result null, which leads to the
                    // EmptyResultSetException below.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        // id is a primitive long, so it is read without a null check.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpUrlRegister;
                        if (_cursor.isNull(_cursorIndexOfUrlRegister)) {
                            _tmpUrlRegister = null;
                        } else {
                            _tmpUrlRegister = _cursor.getString(_cursorIndexOfUrlRegister);
                        }
                        final String _tmpUrlAccount;
                        if (_cursor.isNull(_cursorIndexOfUrlAccount)) {
                            _tmpUrlAccount = null;
                        } else {
                            _tmpUrlAccount = _cursor.getString(_cursorIndexOfUrlAccount);
                        }
                        final String _tmpUrlHelp;
                        if (_cursor.isNull(_cursorIndexOfUrlHelp)) {
                            _tmpUrlHelp = null;
                        } else {
                            _tmpUrlHelp = _cursor.getString(_cursorIndexOfUrlHelp);
                        }
                        final String _tmpUrlPrivacy;
                        if (_cursor.isNull(_cursorIndexOfUrlPrivacy)) {
                            _tmpUrlPrivacy = null;
                        } else {
                            _tmpUrlPrivacy = _cursor.getString(_cursorIndexOfUrlPrivacy);
                        }
                        final String _tmpUrlControlParental;
                        if (_cursor.isNull(_cursorIndexOfUrlControlParental)) {
                            _tmpUrlControlParental = null;
                        } else {
                            _tmpUrlControlParental = _cursor.getString(_cursorIndexOfUrlControlParental);
                        }
                        final String _tmpUrlForgotPassword;
                        if (_cursor.isNull(_cursorIndexOfUrlForgotPassword)) {
                            _tmpUrlForgotPassword = null;
                        } else {
                            _tmpUrlForgotPassword = _cursor.getString(_cursorIndexOfUrlForgotPassword);
                        }
                        final String _tmpUrlFAQs;
                        if (_cursor.isNull(_cursorIndexOfUrlFAQs)) {
                            _tmpUrlFAQs = null;
                        } else {
                            _tmpUrlFAQs = _cursor.getString(_cursorIndexOfUrlFAQs);
                        }
                        final String _tmpBaseImgUrl;
                        if (_cursor.isNull(_cursorIndexOfBaseImgUrl)) {
                            _tmpBaseImgUrl = null;
                        } else {
                            _tmpBaseImgUrl = _cursor.getString(_cursorIndexOfBaseImgUrl);
                        }
                        final String _tmpChannelLicense;
                        if (_cursor.isNull(_cursorIndexOfChannelLicense)) {
                            _tmpChannelLicense = null;
                        } else {
                            _tmpChannelLicense = _cursor.getString(_cursorIndexOfChannelLicense);
                        }
                        final String _tmpVodLicense;
                        if (_cursor.isNull(_cursorIndexOfVodLicense)) {
                            _tmpVodLicense = null;
                        } else {
                            _tmpVodLicense = _cursor.getString(_cursorIndexOfVodLicense);
                        }
                        final String _tmpFreeChannelLicense;
                        if (_cursor.isNull(_cursorIndexOfFreeChannelLicense)) {
                            _tmpFreeChannelLicense = null;
                        } else {
                            _tmpFreeChannelLicense = _cursor.getString(_cursorIndexOfFreeChannelLicense);
                        }
                        final String _tmpFreeVodLicense;
                        if (_cursor.isNull(_cursorIndexOfFreeVodLicense)) {
                            _tmpFreeVodLicense = null;
                        } else {
                            _tmpFreeVodLicense = _cursor.getString(_cursorIndexOfFreeVodLicense);
                        }
                        final WidevineConfigEntity _tmpWidevine;
                        // The nested object is always created, even when all four license columns
                        // are NULL. A ConfigEntity loaded here therefore never has a null
                        // widevine, which ConfigInsertAdapter.bind requires.
                        _tmpWidevine = new WidevineConfigEntity(_tmpChannelLicense,_tmpVodLicense,_tmpFreeChannelLicense,_tmpFreeVodLicense);
                        // The constructor order differs from the column order: the widevine object
                        // comes before baseImgUrl.
                        _result = new ConfigEntity(_tmpId,_tmpUrlRegister,_tmpUrlAccount,_tmpUrlHelp,_tmpUrlPrivacy,_tmpUrlControlParental,_tmpUrlForgotPassword,_tmpUrlFAQs,_tmpWidevine,_tmpBaseImgUrl);
                    } else {
                        _result = null;
                    }
                    // When no config row exists, the Single fails instead of emitting null.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query when the Callable is garbage-collected rather than after
            // each run, so resubscribing reuses it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<String> getConfigVersion() {
        // Reads only the baseImgUrl column from the first row.
        final String _sql = "SELECT baseImgUrl FROM user_config LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final String _result;
                    if (_cursor.moveToFirst()) {
                        // A NULL baseImgUrl and an empty table both leave _result null, so
                        // subscribers get the same EmptyResultSetException in either case.
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getString(0);
                        }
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
    public Completable saveConfig(final ConfigEntity config) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // If insert throws, the transaction is never marked successful, and endTransaction
                // rolls it back.
                database.beginTransaction();
                try {
                    insertAdapter.insert(config);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Acquired outside the transaction and released in the outer finally, so the
                // statement returns to reuse even when the delete throws.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        // The deleted-row count is ignored.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return null;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        });
    }
}
