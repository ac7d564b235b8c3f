package app.home3

import com.milevo.android.data.entity.media.SectionShowsEntity
import com.milevo.android.data.model.SliderEntity

class HomeDataCombiner constructor(
    val source: HomeSectionsLoader
) : wh.e<Triple<List<SliderEntity>, List<SectionShowsEntity>, List<HomeSectionsLoader.ChannelEventPair>>,
    uh.o_2<HomeSectionsLoader.AddonSection>> {

    override fun apply(
        t: Triple<List<SliderEntity>, List<SectionShowsEntity>, List<HomeSectionsLoader.ChannelEventPair>>
    ): uh.o_2<HomeSectionsLoader.AddonSection> {
        val (promos, sections, channelsWithEvent) = t
        // Categories and genres are loaded on each call, then handed with promos, sections and
        // channel pairs to HomeScreenBuilder.
        return gi.m_2(
            uh.o_2.w(
                yh.a_2.a_3(),
                source.mediaInfoRepository.getMediaCategories(),
                source.mediaInfoRepository.getMediaGenres()
            ),
            HomeScreenBuilder(promos, sections, channelsWithEvent)
        )
    }
}
