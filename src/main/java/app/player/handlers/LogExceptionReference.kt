/*
 * Function-typed error callback that hands each error to the logger's logException.
 */
package app.player.handlers

import logging.Logger2

class LogExceptionReference(private val logger: Logger2) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logger.logException(error)
    }
}
