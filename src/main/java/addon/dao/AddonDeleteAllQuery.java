/*
 * Supplies a reusable Room statement that deletes every row of the addons table each time it runs.
 */
package addon.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AddonDeleteAllQuery extends SharedSQLiteStatement {
	public AddonDeleteAllQuery(final RoomDatabase __db) {
		super(__db);
	}

	@Override
	public String createQuery() {
		final String _query = "DELETE FROM addons";
		return _query;
	}
}
