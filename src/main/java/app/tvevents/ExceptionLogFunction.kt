/*
 * Function adapter that sends any throwable to logger.logException.
 */
package app.tvevents

import logging.Logger2

class ExceptionLogFunction(private val logger: Logger2) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        logger.logException(e)
    }
}
