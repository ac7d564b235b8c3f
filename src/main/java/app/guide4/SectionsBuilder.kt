/*
 * Builds the guide's top three rows from the first page: a header-less slider carousel at index 0,
 * a channel row at 1 and a now-TV card row at 2. Each block runs only while its key is missing
 * from rowsByKey, so a repeated first page does not add duplicate rows. The channel and now-TV
 * rows share one PaginationController, which takes its item count from the channels row.
 */
package app.guide4

import androidx.leanback.widget.HeaderItem
import app.playback.preload.EmptyRowHeader
import app.tv.rows.EventRow
import app.tv.rows.PaginationController
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.PresentationType
import com.milevo.android.data.model.createFakeEvent
import com.milevo.tvapp.R
import logging.Logger2

internal class SectionsBuilder(
    private val fragment: GuideTvFragment
) : Function1<StartSectionViewModel.StartSectionFirstPage, Unit> {

    override fun invoke(firstPage: StartSectionViewModel.StartSectionFirstPage) {
        val sliders = firstPage.sliders

        if (fragment.rowsByKey["sliders"] == null) {
            // pageIndex advances only when the sliders row is created.
            fragment.pageIndex++

            val slidersRow = EventRow(
                EmptyRowHeader(), fragment.leanbackCardPresenterProvider, fragment,
                PresentationType.Carousel,
                null, sliders
            )

            // add(0, ...) inserts rather than replaces, so any rows already present shift down by
            // one.
            fragment.rowsAdapter.add(0, slidersRow)
            fragment.rowsByKey["sliders"] = slidersRow
        }

        val nowTvPage = firstPage.nowTvPage

        if (fragment.rowsByKey["nowtv"] == null) {
            // This uses the same pairing as the update handler: it matches event.sourceId to the
            // channel id, and when nothing matches it logs at DEBUG and uses a fake event.
            val channelsWithEvent = nowTvPage.channels.map {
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

            // Both rows below get this single controller, and ChannelCountProvider reads the
            // channels row size for it.
            val channelRowConfig = PaginationController(
                nowTvPage.paginationInfoProvider, fragment,
                ChannelCountProvider(fragment), 18
            )

            val channelHeader = HeaderItem(fragment.stringProvider.getString(R.string.menu_channels))
            val channelsRow = EventRow(
                channelHeader, fragment.leanbackCardPresenterProvider, fragment,
                PresentationType.Channel, channelRowConfig, channelsWithEvent
            )

            // Index 1 places channels directly after sliders; the now-TV row then goes to 2.
            fragment.rowsAdapter.add(1, channelsRow)
            fragment.rowsByKey["channels"] = channelsRow

            val nowTvHeader = HeaderItem(fragment.stringProvider.getString(R.string.section_now_tv))
            val nowTvRow = EventRow(
                nowTvHeader, fragment.leanbackCardPresenterProvider, fragment,
                PresentationType.Card, channelRowConfig,
                nowTvPage.events
            )

            fragment.rowsAdapter.add(2, nowTvRow)
            fragment.rowsByKey["nowtv"] = nowTvRow
        }

        // needsReload is set on every call, whether or not any row was added.
        fragment.needsReload = true
    }
}
