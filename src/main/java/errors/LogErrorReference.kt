package errors

import logging.Logger2

/**
 * Function reference to [Logger2.logException]: hands each error to the logger.
 */
class LogErrorReference(private val logger: Logger2) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logger.logException(error)
    }
}
