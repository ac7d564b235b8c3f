/*
 * Rx mapping step that hands category entities to the owner's deviceSpecProvider.convertCategories
 * and emits its result.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.media.MediaCategoryEntity

class MediaCategoryConverter<T, R>(private val owner: MediaRepositoryImpl) : Function<List<MediaCategoryEntity>, Any> {
    override fun apply(it: List<MediaCategoryEntity>): Any = owner.deviceSpecProvider.convertCategories(it)
}
