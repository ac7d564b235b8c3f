package addon.dao;

/**
 * Removes the recordings row whose id equals the single bound value.
 */
public final class DeleteRecordingByIdStatement extends i4.n_2 {
  public DeleteRecordingByIdStatement(final i4.j_2 db) {
    super(db);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM recordings WHERE id = ?";
    return _query;
  }
}
