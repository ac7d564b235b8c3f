package app.repository

import logging.Logger

class AdultFilterErrorHandler<T>(val owner: ChannelRepositoryImpl) : wh.c_2<T> {
    override fun accept(p0: T) {
        val error = p0 as Throwable
        owner.logger.log(owner.logTag, "error filtering adult channels: $error",
            Logger.LogLevel.ERROR)
        owner.logger.logThrowable(error)
    }
}
