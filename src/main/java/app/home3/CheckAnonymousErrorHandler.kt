/*
 * Error callback for the account deletion in LoginCheckUseCase: logs the message at ERROR level,
 * then the throwable, through that use case's logger.
 */
package app.home3

import logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

class CheckAnonymousErrorHandler(val loginCheckUseCase: LoginCheckUseCase) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        loginCheckUseCase.logger.log2(
            "CheckLoginUseCase",
            "error on calling on checkAnonymous(): ${it.message}",
            Logger2.LogLevel.ERROR
        )
        loginCheckUseCase.logger.logThrowable(it)
    }
}
