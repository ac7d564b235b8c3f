/*
 * Bundles the current-event loader, next-event source and logger that ChannelEventSubscriber and
 * ChannelErrorConsumer read.
 */
package app.tvevents

import app.epg.ChannelEventLoader2
import app.epg.MediaRepositoryHolderOne

import logging.Logger2

class TvEventManagerHandler (
    val getCurrentEpgEventForChannelByNameUseCase: ChannelEventLoader2,
    val getNextEventUseCase: MediaRepositoryHolderOne,
    val logger: Logger2,
)
