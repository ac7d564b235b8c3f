/*
 * Passes each throwable it is given to the logger, nothing more.
 */
package app.home.menu

import logging.Logger2

class LogExceptionCallback(
        private val logger: Logger2
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        logger.logException(it)
    }
}
