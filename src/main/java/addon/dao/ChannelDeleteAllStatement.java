package addon.dao;

/**
 * Removes every row of channels. The query has no placeholders to bind.
 */
public final class ChannelDeleteAllStatement extends i4.n_2 {
    public ChannelDeleteAllStatement(i4.j_2 database) {
        super(database);
    }

    @Override
    public String c() {
        final String query = "DELETE FROM channels";
        return query;
    }
}
