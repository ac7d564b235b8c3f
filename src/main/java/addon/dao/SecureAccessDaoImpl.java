package addon.dao;

import android.database.Cursor;

import com.milevo.android.data.entity.user.SecureAccessEntity;

import java.util.concurrent.Callable;

/**
 * DAO for secure_access. Reads take only the first row, and clearing deletes every row. Writes
 * keep the c()/q()/m() ordering.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SecureAccessDaoImpl implements SecureAccessStore {
  public final i4.j_2 __db;

  public final SecureAccessInsertionAdapter __insertionAdapterOfSecureAccessEntity;

  public final DeleteSecureAccessStatement __deletePreparedStmtOfDeleteSecureAccess;

  public SecureAccessDaoImpl(final i4.j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSecureAccessEntity = new SecureAccessInsertionAdapter(__db);
    this.__deletePreparedStmtOfDeleteSecureAccess = new DeleteSecureAccessStatement(__db);
  }

  @Override
  public uh.a_2 saveSecureAccess(final SecureAccessEntity secureAccess) {
    return uh.a_2.m(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.c();
        try {
          // A single entity is written; a row with a conflicting key is replaced through OR
          // REPLACE.
          __insertionAdapterOfSecureAccessEntity.g(secureAccess);
          __db.q();
          return null;
        } finally {
          __db.m();
        }
      }
    });
  }

  @Override
  public uh.a_2 clearSecureAccess() {
    return uh.a_2.m(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // __db.m() is in the inner finally and d(_stmt) in the outer one, so both run even when
        // s() throws.
        final n4.f_2 _stmt = __deletePreparedStmtOfDeleteSecureAccess.a();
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
          __deletePreparedStmtOfDeleteSecureAccess.d(_stmt);
        }
      }
    });
  }

  @Override
  public uh.h_2<SecureAccessEntity> getSecureAccess() {
    final String _sql = "SELECT * FROM secure_access LIMIT 1";
    final i4.l_2 _statement = i4.l_2.c(_sql, 0);
    return uh.h_2.d(new Callable<SecureAccessEntity>() {
      @Override
      public SecureAccessEntity call() throws Exception {
        final Cursor _cursor = l4.b_2.b(__db, _statement);
        try {
          final int _cursorIndexOfToken = l4.a_2.a(_cursor, "token");
          final int _cursorIndexOfUserId = l4.a_2.a(_cursor, "userId");
          final int _cursorIndexOfUsername = l4.a_2.a(_cursor, "username");
          final int _cursorIndexOfPk = l4.a_2.a(_cursor, "pk");
          final SecureAccessEntity _result;
          // With no row the result is null and nothing is thrown, unlike the recording and
          // playback lookups.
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
            // pk is not a constructor argument, so it is set afterwards. It is read with getLong
            // and no isNull check, so a NULL pk becomes 0.
            _result = new SecureAccessEntity(_tmpToken,_tmpUserId,_tmpUsername);
            final long _tmpPk;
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

      // release() runs only from finalize, so the statement is reused across calls.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
