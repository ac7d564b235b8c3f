/*
 * Loads categories and genres for the given sections, then builds rows from them, the sections and
 * section names via SectionRowsMapper.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.media.SectionShowsEntity

class SectionQueryMapper(
    private val mediaRepository: MediaRepository,
    private val sectionNames: List<String>
) : Function<List<SectionShowsEntity>, Any> {
    override fun apply(sections: List<SectionShowsEntity>): Any =
        mediaRepository.loadCategoriesAndGenres().map(SectionRowsMapper(sections, sectionNames))
}
