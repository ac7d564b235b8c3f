/*
 * Wraps a logger's logException as a (Throwable) -> Unit callback.
 */
package app.epg.actions

import logging.Logger2

class LogExceptionReference(private val logger: Logger2) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = logger.logException(error)
}
