/*
 * RxJava consumer that passes each received error to the logger's logException.
 */
package app.player.handlers

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger2

class ErrorLogConsumer(private val logger: Logger2) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        logger.logException(error)
    }
}
