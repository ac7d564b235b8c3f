/*
 * Writes MediaCategoryEntity rows into media_category with INSERT OR REPLACE, so a row that
 * clashes on a key or unique constraint is replaced instead of failing. Room compiles the query
 * from createQuery and calls bind for each entity before running it. MediaDaoImpl.saveCategories
 * drives this inside its own transaction.
 */
package addon.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milevo.android.data.entity.media.MediaCategoryEntity;

/**
 * Typed on Object, so bind casts each item to MediaCategoryEntity, and any other type throws
 * ClassCastException.
 */
public final class CategoryInsertionAdapter extends EntityInsertionAdapter<Object> {
  public CategoryInsertionAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // The column order here fixes the 1-based indexes used in bind, so a column change means
    // editing both together.
    return "INSERT OR REPLACE INTO `media_category` (`id`,`name`,`title`,`lang`,`sortOrder`,`orderField`,`type`,`order`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement,
      final Object item) {
    final MediaCategoryEntity entity = (MediaCategoryEntity) item;
    // Each nullable field gets an explicit bindNull, because the typed bind calls take non-null
    // values.
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getId());
    }
    if (entity.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getName());
    }
    if (entity.getTitle() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getTitle());
    }
    if (entity.getLang() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getLang());
    }
    if (entity.getSortOrder() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getSortOrder());
    }
    if (entity.getOrderField() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getOrderField());
    }
    if (entity.getType() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getType());
    }
    // order is an Integer, so after the null check it is unboxed and widened to long; for example,
    // 3 binds as 3L.
    if (entity.getOrder() == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, entity.getOrder());
    }
  }
}
