/*
 * Holds the delete that removes every media_genre row. MediaDaoImpl runs it from clearGenres
 * inside a transaction.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteGenresStatement extends SharedSQLiteStatement {
  public DeleteGenresStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM media_genre";
    return _query;
  }
}
