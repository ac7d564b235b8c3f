@file:JvmName("FunctionsKt")

package com.milevo.domain.common

import com.milevo.android.data.model.EventEntity
import io.reactivex.rxjava3.core.Completable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.Logger
import uh.o_2
import java.io.Reader

/**
 * The completable is returned as given.
 */
fun withMethodTrace(completable : Completable?, logger : Logger, tag : String?, methodName : String) : Completable? = completable

/**
 * This emits one decoded list and then completes. A null reader or malformed JSON is sent to
 * onError rather than thrown.
 */
fun readEvents(reader : Reader?) : o_2<List<EventEntity>> = o_2.e {
	try {
		it.onNext(
			Json.decodeFromString<List<EventEntity>>(reader!!.readText())
		)
		it.onComplete()
	} catch (exception : Exception) {
		it.onError(exception)
	}
}
