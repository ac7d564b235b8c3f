/*
 * Logs any stream error through Logger2. A value that is not a Throwable fails the cast.
 */
package app.repository

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger2

class LogErrorConsumer(private val logger: Logger2) : Consumer<Any> {
    override fun accept(throwable: Any) {
        logger.logThrowable(throwable as Throwable)
    }

}
