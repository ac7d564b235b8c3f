package addon.dao;

import com.milevo.android.data.entity.MediaGenreEntity;

/**
 * Binds MediaGenreEntity into an INSERT OR REPLACE on media_genre, where a row with a conflicting
 * key is overwritten.
 */
public final class GenreInsertionAdapter extends i4.e {
  public GenreInsertionAdapter(final i4.j_2 db) {
    super(db, 1);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `media_genre` (`id`,`name`,`title`,`lang`) VALUES (?,?,?,?)";
  }

  @Override
  public void e(final n4.f_2 statement, final Object item) {
    // Positions 1 to 4 follow the column list id, name, title, lang.
    final MediaGenreEntity entity = (MediaGenreEntity) item;
    if (entity.getId() == null) {
      statement.d0(1);
    } else {
      statement.h(1, entity.getId());
    }
    if (entity.getName() == null) {
      statement.d0(2);
    } else {
      statement.h(2, entity.getName());
    }
    if (entity.getTitle() == null) {
      statement.d0(3);
    } else {
      statement.h(3, entity.getTitle());
    }
    if (entity.getLang() == null) {
      statement.d0(4);
    } else {
      statement.h(4, entity.getLang());
    }
  }
}
