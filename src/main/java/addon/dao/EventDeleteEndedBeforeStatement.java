package addon.dao;

/**
 * The comparison is strict, so an event ending exactly at the given time is kept.
 */
public final class EventDeleteEndedBeforeStatement extends i4.n_2 {
    public EventDeleteEndedBeforeStatement(i4.j_2 database) {
        super(database);
    }

    @Override
    public String c() {
        final String query = "DELETE FROM events WHERE endTime < ?";
        return query;
    }
}
