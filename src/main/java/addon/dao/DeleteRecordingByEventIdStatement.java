/*
 * Deletes recordings rows that match one eventId bound at index 1. A bound NULL matches nothing,
 * because eventId = NULL is never true.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteRecordingByEventIdStatement extends SharedSQLiteStatement {
  public DeleteRecordingByEventIdStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM recordings WHERE eventId = ?";
    return _query;
  }
}
