package addon.dao;

import com.milevo.android.data.entity.user.UserPlaybackEntity;

/**
 * Writes eventId and seguirViendoSeconds to user_playbacks; a row with a conflicting key is
 * overwritten by OR REPLACE.
 */
public final class UserPlaybackInsertionAdapter extends i4.e {
  public UserPlaybackInsertionAdapter(final i4.j_2 db) {
    super(db, 1);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `user_playbacks` (`eventId`,`seguirViendoSeconds`) VALUES (?,?)";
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
    // The seconds value has no null branch and is always bound at position 2.
    statement.H(2, entity.getSeguirViendoSeconds());
  }
}
