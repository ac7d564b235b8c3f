package addon.dao;

/**
 * Deletes by eventId, the same key getPlayback reads by.
 */
public final class DeleteUserPlaybackByEventIdStatement extends i4.n_2 {
  public DeleteUserPlaybackByEventIdStatement(final i4.j_2 db) {
    super(db);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM user_playbacks WHERE eventId = ?";
    return _query;
  }
}
