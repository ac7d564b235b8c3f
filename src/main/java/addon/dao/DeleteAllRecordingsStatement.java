/*
 * Holds the unconditional delete that empties recordings. RecordingDaoImpl acquires, runs and
 * releases it in clearRecordings.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllRecordingsStatement extends SharedSQLiteStatement {
  public DeleteAllRecordingsStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM recordings";
    return _query;
  }
}
