package app.repository

import com.milevo.android.data.entity.media.MediaCategoryEntity

/**
 * Only entries with isMedia set reach convertMediaCategories.
 */
class MediaCategoryFilter<T, R>(private val owner: MediaRepositoryImpl) : wh.e<List<MediaCategoryEntity>, Any> {
    override fun apply(it: List<MediaCategoryEntity>): Any {
        return owner.deviceSpecProvider.convertMediaCategories(it.filter { m-> m.isMedia })
    }
}
