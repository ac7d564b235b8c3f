package app.repository

import io.reactivex.rxjava3.functions.Consumer

import logging.Logger

class AdultFilterErrorHandler<T : Any>(val owner: ChannelRepositoryImpl) : Consumer<T> {
    override fun accept(p0: T) {
        val error = p0 as Throwable
        owner.logger.log(owner.logTag, "error filtering adult channels: $error",
            Logger.LogLevel.ERROR)
        owner.logger.logThrowable(error)
    }
}
