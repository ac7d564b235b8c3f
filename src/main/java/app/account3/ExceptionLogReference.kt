/*
 * Logs an error from an Rx chain through Logger2 and does nothing else.
 */
package app.account3

import logging.Logger2

class ExceptionLogReference(val logger: Logger2) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        logger.logException(p1)
    }
}
