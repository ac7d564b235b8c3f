package app.player.handlers

import logging.Logger2

/**
 * Same logging as LogExceptionReference, shaped as a c_2 consumer.
 */
class ErrorLogConsumer(private val logger: Logger2) : wh.c_2<Throwable> {
    override fun accept(error: Throwable) {
        logger.logException(error)
    }
}
