package app.epg

import app.repository.MediaApi
import app.repository.MediaInfoRepository
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

class MediaCategoriesLoader(val mediaRepository: MediaApi, val mediaInfoRepository: MediaInfoRepository) {
    /**
     * The channels are not used here and are handed on to the mapper for the item lookup.
     */
    fun loadCategoriesAndGenres(channels: List<Channel>): uh.o_2<*> {

        val loadCategories : uh.o_2<List<MediaCategory>> = mediaInfoRepository.categories
        val loadGenres : uh.o_2<List<MediaGenre>>  = mediaInfoRepository.genres
        // zips both results into a Pair of categories and genres
        val categoriesAndGenres: uh.o_2<Pair<List<MediaCategory>, List<MediaGenre>>> =
            uh.o_2.w(yh.a_2.a_3(), loadCategories, loadGenres)

        // Each categories and genres pair is turned into an items load for these channels.
        return gi.i_2(categoriesAndGenres, CategoriesAndGenresMapper(this, channels))
    }
}
