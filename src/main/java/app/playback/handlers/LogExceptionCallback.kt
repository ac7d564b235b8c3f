package app.playback.handlers

import logging.Logger2

// Logs throwables through the logger
class LogExceptionCallback(
    private val logger: Logger2
) : (Throwable) -> Unit {
    /**
     * Logs only; the throwable is not rethrown or passed on.
     */
    override fun invoke(throwable: Throwable) {
        logger.logException(throwable)
    }
}
