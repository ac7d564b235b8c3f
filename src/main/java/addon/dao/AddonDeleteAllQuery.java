package addon.dao;

import i4.j_2;
import i4.n_2;

/**
 * Query text with no WHERE clause, so it removes every addon row.
 */
public final class AddonDeleteAllQuery extends n_2 {
	public AddonDeleteAllQuery(final j_2 __db) {
		super(__db);
	}

	@Override
	public String c() {
		final String _query = "DELETE FROM addons";
		return _query;
	}
}
