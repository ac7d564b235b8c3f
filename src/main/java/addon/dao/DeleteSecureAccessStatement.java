package addon.dao;

/**
 * Removes every secure_access row; there is no WHERE clause.
 */
public final class DeleteSecureAccessStatement extends i4.n_2 {
  public DeleteSecureAccessStatement(final i4.j_2 db) {
    super(db);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM secure_access";
    return _query;
  }
}
