package app.repository

/**
 * Builds section rows from the categories and genres loaded by the media repository.
 */
class SectionQueryMapper(
    private val mediaRepository: MediaRepository,
    private val sectionNames: List<String>
) : wh.e<List<Any>, Any> {
    /**
     * Categories and genres are loaded again on every apply.
     */
    override fun apply(sections: List<Any>): Any =
        mediaRepository.loadCategoriesAndGenres().n(SectionRowsMapper(sections, sectionNames))
}
