/*
 * Rx mapping step that keeps only entities whose isMedia() is true and converts them with the
 * owner's deviceSpecProvider.convertMediaCategories.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.media.MediaCategoryEntity

class MediaCategoryFilter<T, R>(private val owner: MediaRepositoryImpl) : Function<List<MediaCategoryEntity>, Any> {
    override fun apply(it: List<MediaCategoryEntity>): Any {
        return owner.deviceSpecProvider.convertMediaCategories(it.filter { m-> m.isMedia() })
    }
}
