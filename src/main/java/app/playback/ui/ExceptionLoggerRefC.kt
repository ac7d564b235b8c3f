/*
 * Logs each Throwable through logException; the parameter is named event but holds the error.
 */
package app.playback.ui

import logging.Logger2

class ExceptionLoggerRefC(private val logger: Logger2) : (Throwable) -> Unit {
    override fun invoke(event: Throwable) {
        with(logger) {
            logException(event)
        }
    }
}
