/*
 * Passes each received Throwable to the logger's logException, as an error callback.
 */
package app.playback.ui

import logging.Logger2

class ExceptionLoggerRefA(private val logger: Logger2) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        with(logger) {
            logException(p1)
        }
    }
}
