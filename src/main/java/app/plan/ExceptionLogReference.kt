/*
 * Error callback that hands each throwable to the logger's logException.
 */
package app.plan

import logging.Logger2

class ExceptionLogReference(private val receiver: Logger2) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        receiver.logException(p1)
    }
}
