/*
 * Error callback for the user fetch in LoginCheckUseCase: logs the message at ERROR level, then
 * the throwable, through that use case's logger.
 */
package app.home3

import logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

class CheckLoginErrorHandler(val loginCheckUseCase: LoginCheckUseCase) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        loginCheckUseCase.logger.log2(
            "CheckLoginUseCase",
            "error on calling on checkLogin(): ${it.message}",
            Logger2.LogLevel.ERROR
        )
        loginCheckUseCase.logger.logThrowable(it)
    }
}
