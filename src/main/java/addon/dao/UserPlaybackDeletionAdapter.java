/*
 * Deletes the user_playbacks rows that match a UserPlaybackEntity's eventId. bind puts that
 * eventId, or NULL when it is absent, into the single parameter.
 */
package addon.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milevo.android.data.entity.user.UserPlaybackEntity;

public final class UserPlaybackDeletionAdapter extends EntityDeletionOrUpdateAdapter<Object> {
  public UserPlaybackDeletionAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // A NULL eventId matches no row, because eventId = NULL is never true.
    return "DELETE FROM `user_playbacks` WHERE `eventId` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement,
      final Object item) {
    final UserPlaybackEntity entity = (UserPlaybackEntity) item;
    if (entity.getEventId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getEventId());
    }
  }
}
