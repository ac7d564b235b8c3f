package app.epg

/**
 * Expects a slider group String and hands the user-derived stream and that group's sliders to
 * uh.o_2.w.
 */
class SliderListLoader(
    val repositories: SliderRepositories,
) : wh.e<Any?, Any?> {
    override fun apply(t: Any?): Any {
        val obs1 =
            gi.i_2(repositories.userRepository.getCurrentUser(), CurrentUserChannelsLoader(repositories))
                .let { gi.i_2(it, UserEventsLoader(repositories)) }
                .let { gi.m_2(it, ChannelNameMapper) }

        // A non-String input throws ClassCastException here.
        val ob2 = repositories.mediaRepository.loadSlidersByGroup((t as String))

        return uh.o_2.w(yh.a_2.a_3(), obs1, ob2)
    }
}
