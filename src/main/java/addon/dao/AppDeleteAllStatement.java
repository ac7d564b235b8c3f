package addon.dao;

/**
 * Removes every row of apps. The query has no placeholders to bind.
 */
public final class AppDeleteAllStatement extends i4.n_2 {
    public AppDeleteAllStatement(i4.j_2 database) {
        super(database);
    }

    @Override
    public String c() {
        final String query = "DELETE FROM apps";
        return query;
    }
}
