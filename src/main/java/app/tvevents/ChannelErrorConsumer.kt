/*
 * Error callback that logs a WARN naming the channel whose event fetch failed, then logs the
 * throwable itself through the handler's logger.
 */
package app.tvevents

import io.reactivex.rxjava3.functions.Consumer

import com.milevo.android.data.model.Channel

import logging.Logger2

class ChannelErrorConsumer<T>(
    val handler: TvEventManagerHandler,
    val channel: Channel,
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        handler.logger.log("TvEventManagerHandler",
            "error fetching event for channel [${channel.name}]",
            Logger2.LogLevel.WARN)
        handler.logger.logException(t)
    }
}
