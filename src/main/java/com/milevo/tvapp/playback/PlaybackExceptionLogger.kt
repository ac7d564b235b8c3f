/*
 * Error callback, used for VOD position saves, that passes each Throwable to logException.
 */
package com.milevo.tvapp.playback

import logging.Logger2

class PlaybackExceptionLogger(private val logger: Logger2) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        logger.logException(throwable)
    }
}
