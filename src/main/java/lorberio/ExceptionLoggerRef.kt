/*
 * Passes each error to the logger, which must be non-null.
 */
package lorberio

import logging.Logger2

internal class ExceptionLoggerRef(private val logger: Logger2?) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        logger!!.logException(throwable)
    }
}
