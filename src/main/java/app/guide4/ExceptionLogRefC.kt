/*
 * Forwards every Throwable it receives to the given Logger2's logException.
 */
package app.guide4

import logging.Logger2

internal class ExceptionLogRefC(
    private val receiver: Logger2
) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        receiver.logException(e)
    }
}
