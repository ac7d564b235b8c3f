package addon.dao;

/**
 * Matches on eventId rather than id, with one bound value at index 1.
 */
public final class DeleteRecordingByEventIdStatement extends i4.n_2 {
  public DeleteRecordingByEventIdStatement(final i4.j_2 db) {
    super(db);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM recordings WHERE eventId = ?";
    return _query;
  }
}
