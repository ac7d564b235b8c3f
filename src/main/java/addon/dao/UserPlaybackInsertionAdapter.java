/*
 * Binds a UserPlaybackEntity into an INSERT OR REPLACE on user_playbacks, so a clashing row is
 * replaced. UserPlaybackDaoImpl calls insert within its transactions.
 */
package addon.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milevo.android.data.entity.user.UserPlaybackEntity;

public final class UserPlaybackInsertionAdapter extends EntityInsertionAdapter<Object> {
  public UserPlaybackInsertionAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `user_playbacks` (`eventId`,`seguirViendoSeconds`) VALUES (?,?)";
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
    // seguirViendoSeconds has no null branch and is widened to long; for example, 90 binds as 90L.
    statement.bindLong(2, entity.getSeguirViendoSeconds());
  }
}
