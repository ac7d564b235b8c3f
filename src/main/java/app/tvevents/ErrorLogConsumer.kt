/*
 * Rx error consumer that passes each throwable to the logger's exception log.
 */
package app.tvevents

import io.reactivex.rxjava3.functions.Consumer

import logging.Logger2

class ErrorLogConsumer(val logger: Logger2): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        logger.logException(t)
    }
}
