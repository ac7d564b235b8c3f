/*
 * Requests categories and genres from MediaInfoRepository and waits for both via Singles.zip. It
 * then flatMaps the pair through CategoriesAndGenresMapper into MediaApi.getItems for the given
 * channels. If either request fails, the zip fails and getItems is never called.
 */
package app.epg

import io.reactivex.rxjava3.kotlin.Singles

import io.reactivex.rxjava3.core.Single

import app.repository.MediaApi
import app.repository.MediaInfoRepository
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

class MediaCategoriesLoader(val mediaRepository: MediaApi, val mediaInfoRepository: MediaInfoRepository) {
    fun loadCategoriesAndGenres(channels: List<Channel>): Single<*> {

        val loadCategories : Single<List<MediaCategory>> = mediaInfoRepository.getCategories()
        val loadGenres : Single<List<MediaGenre>>  = mediaInfoRepository.getGenres()
        // zips both results into a Pair of categories and genres
        val categoriesAndGenres: Single<Pair<List<MediaCategory>, List<MediaGenre>>> =
            Singles.zip(loadCategories, loadGenres)

        // Passing this gives the mapper access to mediaRepository. The channels must travel with
        // the mapper because the zip output holds only categories and genres.
        return categoriesAndGenres.flatMap(CategoriesAndGenresMapper(this, channels))
    }
}
