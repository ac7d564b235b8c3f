package app.browse

import com.milevo.android.data.model.ChannelCardWithEvent

/**
 * A channel card shows the event it carries in the header, as an event card does.
 */
class ChannelCardItemDisplay(private val item: ChannelCardWithEvent) {
    fun invoke(fragment: RowsWithHeaderFragment, host: RowsWithHeaderFragment.RowsHost) =
        EventCardItemDisplay(item.event).invoke(fragment, host)
}
