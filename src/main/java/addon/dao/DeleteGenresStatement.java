package addon.dao;

/**
 * Empties the whole media_genre table; there is no WHERE clause.
 */
public final class DeleteGenresStatement extends i4.n_2 {
  public DeleteGenresStatement(final i4.j_2 db) {
    super(db);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM media_genre";
    return _query;
  }
}
