/*
 * Holds the unconditional delete that empties secure_access. SecureAccessDaoImpl runs it from
 * clearSecureAccess within a transaction.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSecureAccessStatement extends SharedSQLiteStatement {
  public DeleteSecureAccessStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM secure_access";
    return _query;
  }
}
