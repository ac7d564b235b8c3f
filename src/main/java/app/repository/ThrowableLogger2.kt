/*
 * An RxJava error consumer that forwards every throwable it receives to the given Logger2's
 * logThrowable.
 */
package app.repository

import io.reactivex.rxjava3.functions.Consumer

import logging.Logger2

internal class ThrowableLogger2(private val errorReporter: Logger2) : Consumer<Throwable> {
	
	override fun accept(throwable: Throwable) {
		errorReporter.logThrowable(throwable)
	}
	
}
