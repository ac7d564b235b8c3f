/*
 * Binds a RecordingEntity into an INSERT OR REPLACE on recordings, so a stored row that clashes on
 * a key or unique constraint is removed and the new one written. RecordingDaoImpl calls insert
 * with one entity or a list inside its own transactions.
 */
package addon.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milevo.android.data.entity.user.RecordingEntity;

public final class RecordingInsertionAdapter extends EntityInsertionAdapter<Object> {
  public RecordingInsertionAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // The column order defines the indexes in bind: status is 3, episode 6 and type 7.
    return "INSERT OR REPLACE INTO `recordings` (`id`,`eventId`,`status`,`serieId`,`seasonId`,`episode`,`type`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement,
      final Object item) {
    final RecordingEntity entity = (RecordingEntity) item;
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getId());
    }
    if (entity.getEventId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getEventId());
    }
    // status, and type at index 7, get no null branch and are widened to long; for example, 2
    // binds as 2L. episode, at index 6, is the only number that may bind NULL.
    statement.bindLong(3, entity.getStatus());
    if (entity.getSerieId() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getSerieId());
    }
    if (entity.getSeasonId() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getSeasonId());
    }
    if (entity.getEpisode() == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, entity.getEpisode());
    }
    statement.bindLong(7, entity.getType());
  }
}
