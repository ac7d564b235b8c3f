package app.home3

import logging.Logger2

/**
 * Only logs each throwable; nothing here rethrows or filters it.
 */
class ErrorReporterConsumer(
    val reporter: Logger2
) : wh.c_2<Throwable> {
    override fun accept(t: Throwable) {
        reporter.logThrowable(t)
    }
}
