/*
 * Function adapter that hands each Throwable to the given logger's logException.
 */
package app.playback.handlers

import logging.Logger2

class ErrorLogAdapter(private val receiver: Logger2) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        receiver.logException(error)
    }
}
