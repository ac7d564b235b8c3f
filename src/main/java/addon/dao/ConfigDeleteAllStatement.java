package addon.dao;

/**
 * Removes every row of user_config. The query has no placeholders to bind.
 */
public final class ConfigDeleteAllStatement extends i4.n_2 {
    public ConfigDeleteAllStatement(i4.j_2 database) {
        super(database);
    }

    @Override
    public String c() {
        final String query = "DELETE FROM user_config";
        return query;
    }
}
