/*
 * Handles an Rx error by logging it through the MediaRepository's logger: first an ERROR line
 * tagged MediaRepository, then the exception itself.
 */
package app.repository

import io.reactivex.rxjava3.functions.Consumer

import logging.Logger2.LogLevel

class WatchLaterErrorHandler<T>(
    private val repository: MediaRepository
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // A null error.message is rendered as the text "null" by the string template.
        repository.logger.log(
            "MediaRepository",
            "error on getWatchLater(): ${error.message}",
            LogLevel.ERROR
        )
        repository.logger.logException(error)
    }
}
