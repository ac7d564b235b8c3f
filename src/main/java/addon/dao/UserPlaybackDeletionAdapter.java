package addon.dao;

import com.milevo.android.data.entity.user.UserPlaybackEntity;

/**
 * Deletes the user_playbacks row matching an entity's eventId. Only eventId is read from the item,
 * bound at position 1.
 */
public final class UserPlaybackDeletionAdapter extends i4.e {
  public UserPlaybackDeletionAdapter(final i4.j_2 db) {
    super(db, 0);
  }

  @Override
  public String c() {
    return "DELETE FROM `user_playbacks` WHERE `eventId` = ?";
  }

  @Override
  public void e(final n4.f_2 statement,
      final Object item) {
    final UserPlaybackEntity entity = (UserPlaybackEntity) item;
    if (entity.getEventId() == null) {
      statement.d0(1);
    } else {
      statement.h(1, entity.getEventId());
    }
  }
}
