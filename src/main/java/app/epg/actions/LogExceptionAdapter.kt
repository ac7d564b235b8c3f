/*
 * Forwards every Throwable it receives to the logger's logException.
 */
package app.epg.actions

import logging.Logger2

class LogExceptionAdapter(private val receiver: Logger2) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        receiver.logException(e)
    }
}
