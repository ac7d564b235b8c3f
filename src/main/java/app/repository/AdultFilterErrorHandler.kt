/*
 * Logs an error from the adult-channel filter through the owner's logger, first as an ERROR line
 * under owner.logTag, then as the throwable itself.
 */
package app.repository

import io.reactivex.rxjava3.functions.Consumer

import logging.Logger
import logging.Logger2

class AdultFilterErrorHandler<T : Any>(val owner: ChannelRepositoryImpl) : Consumer<T> {
    override fun accept(p0: T) {
        val error = p0 as Throwable
        owner.logger.log(owner.logTag, "error filtering adult channels: $error",
            Logger2.LogLevel.ERROR)
        owner.logger.logThrowable(error)
    }
}
