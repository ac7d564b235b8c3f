package app.epg

class ChannelsMediaMapper(
    val repositories: app.epg.HomeRepositories,
    val carrierId: String,
) : wh.e<Any?, Any?> {
    /**
     * Input must be a List, searched under the fixed carrierId.
     */
    override fun apply(t: Any?): Any {
        return repositories.mediaRepository.searchAdvanced(carrierId, t as List<*>)
    }
}
