/*
 * Only logs the throwable via the given logger; showError is never called.
 */
package app.epg.actions

import logging.Logger2

class LogExceptionRef(private val logger: Logger2) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = logger.logException(error)
}
