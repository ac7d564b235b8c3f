package addon.dao;

/**
 * Deletes events where beginTime ≤ ? ≤ endTime, with both ends inclusive.
 */
public final class EventDeleteActiveAtTimeStatement extends i4.n_2 {
    public EventDeleteActiveAtTimeStatement(i4.j_2 database) {
        super(database);
    }

    @Override
    public String c() {
        final String query = " DELETE FROM events WHERE (? BETWEEN beginTime AND endTime)";
        return query;
    }
}
