package app.repository

import io.reactivex.rxjava3.functions.Function

/**
 * Builds section rows from the categories and genres loaded by the media repository.
 */
class SectionQueryMapper(
    private val mediaRepository: MediaRepository,
    private val sectionNames: List<String>
) : Function<List<Any>, Any> {
    /**
     * Categories and genres are loaded again on every apply.
     */
    override fun apply(sections: List<Any>): Any =
        mediaRepository.loadCategoriesAndGenres().map(SectionRowsMapper(sections, sectionNames))
}
