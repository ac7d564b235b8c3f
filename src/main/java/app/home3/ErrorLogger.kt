/*
 * Rx error callback that hands each throwable to the given logger.
 */
package app.home3

import logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

class ErrorLogger(val logger: Logger2) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        logger.logThrowable(t)
    }
}
