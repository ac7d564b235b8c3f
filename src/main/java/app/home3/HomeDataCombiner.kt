/*
 * Takes the promos, sections and channel-event pairs, fetches categories and genres, and hands all
 * five to HomeScreenBuilder to produce an AddonSection.
 */
package app.home3

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles
import com.milevo.android.data.entity.media.SectionShowsEntity
import com.milevo.android.data.model.SliderEntity

class HomeDataCombiner constructor(
    val source: HomeSectionsLoader
) : Function<Triple<List<SliderEntity>, List<SectionShowsEntity>, List<HomeSectionsLoader.ChannelEventPair>>,
    Single<HomeSectionsLoader.AddonSection>> {

    override fun apply(
        t: Triple<List<SliderEntity>, List<SectionShowsEntity>, List<HomeSectionsLoader.ChannelEventPair>>
    ): Single<HomeSectionsLoader.AddonSection> {
        val (promos, sections, channelsWithEvent) = t
        // Categories and genres are needed to map every row, so the section is emitted only after
        // both loads succeed.
        return Singles.zip(
                source.mediaInfoRepository.getCategories(),
                source.mediaInfoRepository.getGenres()
            ).map(
            HomeScreenBuilder(promos, sections, channelsWithEvent)
        )
    }
}
