package addon.dao;

import com.milevo.android.data.model.EventEntity;

/**
 * Only the id is bound. A null id compares as = NULL, which never matches, so nothing is deleted.
 */
public final class EventDeleteByIdAdapter extends i4.e {
    public EventDeleteByIdAdapter(i4.j_2 database) {
        super(database, 0);
    }

    @Override
    public String c() {
        final String query = "DELETE FROM `events` WHERE `id` = ?";
        return query;
    }

    @Override
    public void e(n4.f_2 statementv, Object o) {
        EventEntity value = (EventEntity) o;
        if (value.getId() == null) {
            statementv.d0(1);
        } else {
            statementv.h(1, value.getId());
        }
    }
}
