/*
 * Declares category and genre reads as Singles, plus clearCache; MediaInfoRepositoryImpl
 * implements it.
 */
package app.repository

import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.core.Single

interface MediaInfoRepository : CacheClearable {
    fun getCategories(): Single<List<MediaCategory>>
    fun getGenres(): Single<List<MediaGenre>>
}
