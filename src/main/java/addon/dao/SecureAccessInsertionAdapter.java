package addon.dao;

import com.milevo.android.data.entity.user.SecureAccessEntity;

/**
 * Binds SecureAccessEntity into an INSERT OR REPLACE on secure_access; a conflicting key
 * overwrites the stored row.
 */
public final class SecureAccessInsertionAdapter extends i4.e {
  public SecureAccessInsertionAdapter(final i4.j_2 db) {
    super(db, 1);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `secure_access` (`token`,`userId`,`username`,`pk`) VALUES (?,?,?,?)";
  }

  @Override
  public void e(final n4.f_2 statement,
      final Object item) {
    final SecureAccessEntity entity = (SecureAccessEntity) item;
    if (entity.getToken() == null) {
      statement.d0(1);
    } else {
      statement.h(1, entity.getToken());
    }
    if (entity.getUserId() == null) {
      statement.d0(2);
    } else {
      statement.h(2, entity.getUserId());
    }
    if (entity.getUsername() == null) {
      statement.d0(3);
    } else {
      statement.h(3, entity.getUsername());
    }
    // pk has no null branch, and its value is always bound at position 4.
    statement.H(4, entity.getPk());
  }
}
