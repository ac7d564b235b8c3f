package addon.dao;

/**
 * Parameter 1 is default_dial. A null value matches no row.
 */
public final class ChannelDeleteByDefaultDialStatement extends i4.n_2 {
    public ChannelDeleteByDefaultDialStatement(i4.j_2 database) {
        super(database);
    }

    @Override
    public String c() {
        final String query = "DELETE FROM channels WHERE default_dial = ?";
        return query;
    }
}
