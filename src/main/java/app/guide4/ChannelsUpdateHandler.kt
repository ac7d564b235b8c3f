/*
 * Appends a further page to the guide's "channels" and "nowtv" rows. Each channel in the page is
 * paired with its matching event into a ChannelCardWithEvent. The pairs and the page's raw events
 * are then added at the end of the two rows' adapters.
 */
package app.guide4

import androidx.leanback.widget.ArrayObjectAdapter
import app.tv.rows.EventRow
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.createFakeEvent
import logging.Logger2

internal class ChannelsUpdateHandler(
    private val fragment: GuideTvFragment
) : Function1<StartSectionViewModel.NowTvPage, Unit> {

    override fun invoke(nowTvPage: StartSectionViewModel.NowTvPage) {
        val channelsWithEvent = nowTvPage.channels.map {
            // The first event whose sourceId equals the channel id wins; with no match a DEBUG
            // line is logged and createFakeEvent fills in, so every channel still yields a card.
            val event = nowTvPage.events.find { event -> event.sourceId == it.id }
                ?: {
                    fragment.logger.log(
                        "StartSectionFragment",
                        "event not found for channel [${it.name}]${it.title}",
                        Logger2.LogLevel.DEBUG
                    ); it.createFakeEvent()
                }()
            ChannelCardWithEvent(it, event)
        }

        // Adding at adapter.size() keeps earlier pages in place; when the row or its adapter is
        // missing, nothing is added to it.
        val channelRow = fragment.rowsByKey["channels"] as EventRow?
        channelRow?.adapter?.let { it as ArrayObjectAdapter }?.let { adapter ->
            adapter.addAll(adapter.size(), channelsWithEvent)
        }

        val nowTvRow = fragment.rowsByKey["nowtv"] as EventRow?
        nowTvRow?.adapter?.let { it as ArrayObjectAdapter }?.let { adapter ->
            adapter.addAll(adapter.size(), nowTvPage.events)
        }
    }
}
