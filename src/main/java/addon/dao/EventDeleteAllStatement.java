package addon.dao;

/**
 * Removes every row of events. The query has no placeholders to bind.
 */
public final class EventDeleteAllStatement extends i4.n_2 {
    public EventDeleteAllStatement(i4.j_2 database) {
        super(database);
    }

    @Override
    public String c() {
        final String query = "DELETE FROM events";
        return query;
    }
}
