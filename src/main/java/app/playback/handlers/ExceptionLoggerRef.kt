/*
 * An error callback that hands each throwable to the given logger's exception logging.
 */
package app.playback.handlers

import logging.Logger2

class ExceptionLoggerRef(private val receiver: Logger2) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        receiver.logException(error)
    }
}
