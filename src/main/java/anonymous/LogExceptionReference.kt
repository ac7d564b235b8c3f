package anonymous

import logging.Logger2

/**
 * Function reference to [Logger2.logException], used for logging exceptions.
 */
class LogExceptionReference(val logger: Any) :
    (Throwable) -> Unit {

    /**
     * Throws ClassCastException on each call if logger is not a Logger2.
     */
    override fun invoke(throwable: Throwable) {
        (logger as Logger2).logException(throwable)
    }
}
