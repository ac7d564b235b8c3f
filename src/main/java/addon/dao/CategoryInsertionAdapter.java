package addon.dao;

import com.milevo.android.data.entity.media.MediaCategoryEntity;

/**
 * Binds MediaCategoryEntity fields into an INSERT OR REPLACE on media_category.
 */
public final class CategoryInsertionAdapter extends i4.e {
  public CategoryInsertionAdapter(final i4.j_2 db) {
    super(db, 1);
  }

  @Override
  public String c() {
    // With OR REPLACE, a row with a conflicting key is replaced, not rejected. `order` is
    // backquoted because ORDER is an SQL keyword.
    return "INSERT OR REPLACE INTO `media_category` (`id`,`name`,`title`,`lang`,`sortOrder`,`orderField`,`type`,`order`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public void e(final n4.f_2 statement,
      final Object item) {
    // Positions follow the column list, for example id is 1 and order is 8.
    final MediaCategoryEntity entity = (MediaCategoryEntity) item;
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
    if (entity.getSortOrder() == null) {
      statement.d0(5);
    } else {
      statement.h(5, entity.getSortOrder());
    }
    if (entity.getOrderField() == null) {
      statement.d0(6);
    } else {
      statement.h(6, entity.getOrderField());
    }
    if (entity.getType() == null) {
      statement.d0(7);
    } else {
      statement.h(7, entity.getType());
    }
    if (entity.getOrder() == null) {
      statement.d0(8);
    } else {
      // order is the only numeric column, so it goes through H rather than h.
      statement.H(8, entity.getOrder());
    }
  }
}
