/*
 * Deletes the recordings rows whose id equals the parameter at index 1, which
 * RecordingDaoImpl.deleteRecording binds before running it.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteRecordingByIdStatement extends SharedSQLiteStatement {
  public DeleteRecordingByIdStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM recordings WHERE id = ?";
    return _query;
  }
}
