package addon.dao;

/**
 * Parameter 1 is the id. A null id never matches, so nothing is deleted.
 */
public final class ChannelDeleteByIdStatement extends i4.n_2 {
    public ChannelDeleteByIdStatement(i4.j_2 database) {
        super(database);
    }

    @Override
    public String c() {
        final String query = "DELETE FROM channels WHERE id = ?";
        return query;
    }
}
