/*
 * Holds the parameterless delete that empties user_playbacks, which UserPlaybackDaoImpl runs from
 * clearPlaybacks inside a transaction.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllUserPlaybacksStatement extends SharedSQLiteStatement {
  public DeleteAllUserPlaybacksStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM user_playbacks";
    return _query;
  }
}
