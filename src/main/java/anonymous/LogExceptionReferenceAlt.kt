/*
 * Adapts a receiver, cast to Logger2 on every call, into an exception-logging function.
 */
package anonymous

import logging.Logger2

class LogExceptionReferenceAlt(val receiver: Any) :
    kotlin.jvm.functions.Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        (receiver as Logger2).logException(throwable)
    }
}
