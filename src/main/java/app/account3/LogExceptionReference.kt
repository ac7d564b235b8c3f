/*
 * Adapts Logger2.logException into a (Throwable) -> Unit callback for error handlers.
 */
package app.account3

import logging.Logger2

class LogExceptionReference internal constructor(private val logger: Logger2) : (Throwable) -> Unit {
  override fun invoke(p1: Throwable) {
    logger.logException(p1)
  }
}
