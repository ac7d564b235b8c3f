/*
 * Turns raw channel, slider and section entities, plus a categories and genres pair, into one
 * CornerSection. The same category and genre lists go to every mapper, so channels, sliders and
 * section events are resolved against one shared set. TV channels become cards, sliders are mapped
 * in one call, and each section entity becomes a paginated row.
 */
package app.home3

import app.guide2.mapEvents
import app.home3.HomeContentRepository.CornerSection
import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.channel.mapper.ChannelEntityMapper
import com.milevo.android.data.entity.media.SectionShowsEntity
import com.milevo.android.data.entity.media.mapper.SliderEntityMapper
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.EventList
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.SliderEntity
import com.milevo.android.data.model.createFakeEvent
import io.reactivex.rxjava3.functions.Function

class BuildHomeContent(
    val channelEntities: List<ChannelEntity>,
    val sliderEntities: List<SliderEntity>,
    val sectionShowsEntities: List<SectionShowsEntity>,
) : Function<Pair<List<*>, List<*>>, CornerSection> {

    override fun apply(pair: Pair<List<*>, List<*>>): CornerSection {
        // The casts do not check element types, so the pair must hold categories first and genres
        // second; a mismatch fails only when an element is used.
        val categories = pair.first as List<MediaCategory>
        val genres = pair.second as List<MediaGenre>
        // Only channels of type Channel.Type.TV become cards, in source order, each paired with
        // the event its createFakeEvent builds.
        val channelItems = channelEntities.asSequence()
            .filter { it.getChannelType() == Channel.Type.TV }
            .map { channelEntity ->
                val channel = ChannelEntityMapper.mapToChannel(channelEntity, categories)
                ChannelCardWithEvent(channel, channel.createFakeEvent())
            }
            .toList()

        val sliders = SliderEntityMapper.mapSliders(sliderEntities, categories, genres)

        // One row per section entity, in input order; page and total counts are copied unchanged,
        // and only the shows on the loaded page are mapped to events.
        val sections = sectionShowsEntities.map { sectionShows ->
            PaginatedEventsRow.fromSectionEntity(
                sectionShows.sectionEntity,
                EventList(
                    sectionShows.shows.pageCount,
                    sectionShows.shows.totalCount,
                    sectionShows.shows.data.mapEvents(categories, genres).toMutableList()
                )
            )
        }

        return CornerSection(sliders, channelItems, sections)
    }
}
