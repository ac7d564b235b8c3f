package addon.dao;

/**
 * BETWEEN includes both bounds. With 100 and 200, events beginning at 100 or 200 are deleted.
 */
public final class EventDeleteBetweenTimesStatement extends i4.n_2 {
    public EventDeleteBetweenTimesStatement(i4.j_2 database) {
        super(database);
    }

    @Override
    public String c() {
        final String query = "\n"
                + "    DELETE FROM events\n"
                + "    WHERE (beginTime BETWEEN ? AND ?)\n"
                + "    ";
        return query;
    }
}
