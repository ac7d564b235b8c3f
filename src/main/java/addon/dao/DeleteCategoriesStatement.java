package addon.dao;

/**
 * Empties the whole media_category table; there is no WHERE clause.
 */
public final class DeleteCategoriesStatement extends i4.n_2 {
  public DeleteCategoriesStatement(final i4.j_2 db) {
    super(db);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM media_category";
    return _query;
  }
}
