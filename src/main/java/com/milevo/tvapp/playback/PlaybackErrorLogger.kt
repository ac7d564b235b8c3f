/*
 * Error callback that passes each Throwable to the logger's logException.
 */
package com.milevo.tvapp.playback

import logging.Logger2

class PlaybackErrorLogger(private val logger: Logger2) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        logger.logException(error)
    }
}
