/*
 * Deletes one events row per entity by matching its id, binding the entity's id into the single
 * placeholder of the DELETE.
 */
package addon.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milevo.android.data.model.EventEntity;

public final class EventDeleteByIdAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public EventDeleteByIdAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM `events` WHERE `id` = ?";
        return query;
    }

    @Override
    public void bind(SupportSQLiteStatement statementv, Object o) {
        EventEntity value = (EventEntity) o;
        // A null id binds NULL, and id = NULL matches no row, so such an entity deletes nothing.
        if (value.getId() == null) {
            statementv.bindNull(1);
        } else {
            statementv.bindString(1, value.getId());
        }
    }
}
