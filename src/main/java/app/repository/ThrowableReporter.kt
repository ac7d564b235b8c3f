package app.repository

import logging.Logger2

/**
 * Hands every Throwable to logThrowable; returns nothing.
 */
class ThrowableReporter(private val errorReporter: Logger2) : wh.c_2<Throwable> {
	
	override fun accept(throwable: Throwable) {
		errorReporter.logThrowable(throwable)
	}
	
}
