/*
 * Rx error callback that passes each Throwable to the logger's logThrowable.
 */
package app.home3

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger2

class ErrorReporterConsumer(
    val reporter: Logger2
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        reporter.logThrowable(t)
    }
}
