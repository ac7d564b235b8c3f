/*
 * Holds the delete that removes every media_category row. MediaDaoImpl runs it from
 * clearCategories inside a transaction.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCategoriesStatement extends SharedSQLiteStatement {
  public DeleteCategoriesStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM media_category";
    return _query;
  }
}
