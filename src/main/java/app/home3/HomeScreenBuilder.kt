/*
 * Assembles a home AddonSection from data that is already loaded. It holds sliders mapped with
 * categories and genres, one paginated row per section that keeps its page and total counts, and
 * one channel card per channel-event pair. The category and genre lists from the input pair are
 * shared by every mapper call, and channels receive only the categories.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function
import app.guide2.mapEvents
import com.milevo.android.data.entity.channel.mapper.ChannelEntityMapper
import com.milevo.android.data.entity.media.SectionShowsEntity
import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.entity.media.mapper.SliderEntityMapper
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.EventList
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.SliderEntity
import com.milevo.android.data.model.createFakeEvent

class HomeScreenBuilder constructor(
    val promos: List<SliderEntity>,
    val content: List<SectionShowsEntity>,
    val channelsWithEvent: List<HomeSectionsLoader.ChannelEventPair>
) : Function<Pair<List<MediaCategory>, List<MediaGenre>>, HomeSectionsLoader.AddonSection> {
    override fun apply(t: Pair<List<MediaCategory>, List<MediaGenre>>) =
        HomeSectionsLoader.AddonSection(
            SliderEntityMapper.mapSliders(promos, t.first, t.second),
            content.map {
                // pageCount and totalCount are copied as they are; only the shows in data are
                // mapped to events.
                PaginatedEventsRow.fromSectionEntity(
                    it.sectionEntity,
                    EventList(
                        it.shows.pageCount,
                        it.shows.totalCount,
                        it.shows.data.mapEvents(t.first, t.second).toList()
                    )
                )
            },
            channelsWithEvent.map { (channel, event) ->
                val channelModel = ChannelEntityMapper.mapToChannel(channel, t.first)
                // A channel with no matched event gets a placeholder from createFakeEvent, so
                // every channel yields exactly one card.
                val mediaEvent = when {
                    event != null -> EventEntityMapper.mapEpgEvent(event, t.first, t.second, null)
                    else -> channelModel.createFakeEvent()
                }
                ChannelCardWithEvent(
                    channelModel,
                    mediaEvent
                )
            }
        )
}
