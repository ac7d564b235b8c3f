package addon.dao;

/**
 * Empties user_playbacks; with no WHERE clause every row goes.
 */
public final class DeleteAllUserPlaybacksStatement extends i4.n_2 {
  public DeleteAllUserPlaybacksStatement(final i4.j_2 db) {
    super(db);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM user_playbacks";
    return _query;
  }
}
