/*
 * Rx error callback that passes each throwable to the logger.
 */
package app.guide

import logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

class ErrorLogConsumer(private val logger: Logger2) : Consumer<Throwable> {
    override fun accept(p0: Throwable) {
        logger.logException(p0)
    }
}
