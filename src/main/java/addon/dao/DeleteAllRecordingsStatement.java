package addon.dao;

/**
 * Empties the recordings table; with no WHERE clause every row goes.
 */
public final class DeleteAllRecordingsStatement extends i4.n_2 {
  public DeleteAllRecordingsStatement(final i4.j_2 db) {
    super(db);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM recordings";
    return _query;
  }
}
