package addon.dao;

import com.milevo.android.data.entity.user.RecordingEntity;

/**
 * Binds RecordingEntity into an INSERT OR REPLACE on recordings; a conflicting key replaces the
 * stored row.
 */
public final class RecordingInsertionAdapter extends i4.e {
  public RecordingInsertionAdapter(final i4.j_2 db) {
    super(db, 1);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `recordings` (`id`,`eventId`,`status`,`serieId`,`seasonId`,`episode`,`type`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void e(final n4.f_2 statement,
      final Object item) {
    final RecordingEntity entity = (RecordingEntity) item;
    if (entity.getId() == null) {
      statement.d0(1);
    } else {
      statement.h(1, entity.getId());
    }
    if (entity.getEventId() == null) {
      statement.d0(2);
    } else {
      statement.h(2, entity.getEventId());
    }
    // status (position 3) and type (position 7) have no null branch. episode is nullable and keeps
    // one.
    statement.H(3, entity.getStatus());
    if (entity.getSerieId() == null) {
      statement.d0(4);
    } else {
      statement.h(4, entity.getSerieId());
    }
    if (entity.getSeasonId() == null) {
      statement.d0(5);
    } else {
      statement.h(5, entity.getSeasonId());
    }
    if (entity.getEpisode() == null) {
      statement.d0(6);
    } else {
      statement.H(6, entity.getEpisode());
    }
    statement.H(7, entity.getType());
  }
}
