package app.repository

import com.milevo.android.data.entity.media.MediaCategoryEntity

/**
 * Unlike MediaCategoryFilter, this passes every category through with no isMedia check.
 */
class MediaCategoryConverter<T, R>(private val owner: MediaRepositoryImpl) : wh.e<List<MediaCategoryEntity>, Any> {
    override fun apply(it: List<MediaCategoryEntity>): Any = owner.deviceSpecProvider.convertCategories(it)
}
