package addon.dao

import com.milevo.android.data.entity.MediaGenreEntity
import com.milevo.android.data.entity.media.MediaCategoryEntity
import uh.a_2
import uh.o_2

/**
 * Reads are per language, but saves and clears take no language and cover every entry.
 */
interface MediaCatalogStore {
    fun getCategories(language: String): o_2<List<MediaCategoryEntity>>

    fun getGenres(language: String): o_2<List<MediaGenreEntity>>

    fun saveCategories(categories: List<MediaCategoryEntity>): a_2

    fun saveGenres(genres: List<MediaGenreEntity>): a_2

    fun clearCategories(): a_2

    fun clearGenres(): a_2
}
