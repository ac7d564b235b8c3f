/*
 * Writes MediaGenreEntity rows into media_genre with INSERT OR REPLACE, so a row that clashes on a
 * key or unique constraint is replaced instead of failing. MediaDaoImpl.saveGenres passes it a
 * whole list inside one transaction.
 */
package addon.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milevo.android.data.entity.MediaGenreEntity;

public final class GenreInsertionAdapter extends EntityInsertionAdapter<Object> {
  public GenreInsertionAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // The four columns here set the 1-based indexes in bind: id is 1, name 2, title 3 and lang 4.
    return "INSERT OR REPLACE INTO `media_genre` (`id`,`name`,`title`,`lang`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object item) {
    final MediaGenreEntity entity = (MediaGenreEntity) item;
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
  }
}
