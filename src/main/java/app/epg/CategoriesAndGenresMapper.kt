/*
 * Second step of MediaCategoriesLoader.loadCategoriesAndGenres: it splits the zipped pair into
 * categories and genres and returns the media repository's getItems Single for the channels fixed
 * at construction.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

class CategoriesAndGenresMapper(val dependencies : MediaCategoriesLoader, val channels : List<Channel>) : Function<Pair<List<MediaCategory>,List<MediaGenre>>, Single<*>> {

    val pageSize = 20
    val pageNumber = 1

    override fun apply(pair: Pair<List<MediaCategory>, List<MediaGenre>>): Single<*> {
        val categories = pair.first
        val genres = pair.second

        return dependencies.mediaRepository.getItems(channels, categories, genres);
    }
}
