/*
 * Binds a SecureAccessEntity into an INSERT OR REPLACE on secure_access, so a record that clashes
 * on a key or unique constraint replaces the stored one. SecureAccessDaoImpl calls insert inside a
 * transaction.
 */
package addon.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milevo.android.data.entity.user.SecureAccessEntity;

public final class SecureAccessInsertionAdapter extends EntityInsertionAdapter<Object> {
  public SecureAccessInsertionAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // The column order gives the indexes in bind: token 1, userId 2, username 3 and pk 4.
    return "INSERT OR REPLACE INTO `secure_access` (`token`,`userId`,`username`,`pk`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement,
      final Object item) {
    final SecureAccessEntity entity = (SecureAccessEntity) item;
    if (entity.getToken() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getToken());
    }
    if (entity.getUserId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getUserId());
    }
    if (entity.getUsername() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getUsername());
    }
    // pk always gets a number with no null branch, while the three strings may bind NULL.
    statement.bindLong(4, entity.getPk());
  }
}
