/*
 * Declares reactive storage for media categories and genres, each saved as a list, cleared
 * separately, and read back by a language argument.
 */
package addon.dao

import com.milevo.android.data.entity.MediaGenreEntity
import com.milevo.android.data.entity.media.MediaCategoryEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface MediaCatalogStore {
    fun getCategories(language: String): Single<List<MediaCategoryEntity>>

    fun getGenres(language: String): Single<List<MediaGenreEntity>>

    fun saveCategories(categories: List<MediaCategoryEntity>): Completable

    fun saveGenres(genres: List<MediaGenreEntity>): Completable

    fun clearCategories(): Completable

    fun clearGenres(): Completable
}
