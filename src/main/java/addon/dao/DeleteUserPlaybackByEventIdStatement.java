/*
 * Deletes user_playbacks rows whose eventId equals the parameter at index 1.
 * UserPlaybackDaoImpl.deletePlayback binds that value, and a NULL matches no row.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUserPlaybackByEventIdStatement extends SharedSQLiteStatement {
  public DeleteUserPlaybackByEventIdStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM user_playbacks WHERE eventId = ?";
    return _query;
  }
}
