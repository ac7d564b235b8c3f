package addon.dao;

/**
 * Parameter 1 is channelName. Parameters 2 and 3 are the inclusive beginTime bounds.
 */
public final class EventDeleteByChannelBetweenTimesStatement extends i4.n_2 {
    public EventDeleteByChannelBetweenTimesStatement(i4.j_2 database) {
        super(database);
    }

    @Override
    public String c() {
        final String query = "\n"
                + "    DELETE FROM events\n"
                + "    WHERE channelName = ? AND (beginTime BETWEEN ? AND ?)\n"
                + "    ";
        return query;
    }
}
