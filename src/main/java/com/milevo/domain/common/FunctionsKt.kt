@file:JvmName("FunctionsKt")

package com.milevo.domain.common

import com.milevo.android.data.model.EventEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import logging.Logger2
import java.io.Reader

/**
 * The completable is returned as given.
 */
fun withMethodTrace(completable : Completable?, logger : Logger2, tag : String?, methodName : String) : Completable? = completable

/**
 * This emits one decoded list. A null reader or malformed JSON is sent to onError rather than
 * thrown. The events are decoded with Gson, whose names the entity declares.
 */
fun readEvents(reader : Reader?) : Single<List<EventEntity>> = Single.create {
	try {
		it.onSuccess(
			Gson().fromJson<List<EventEntity>>(reader!!.readText(), object : TypeToken<List<EventEntity>>() {}.type)
		)
	} catch (exception : Exception) {
		it.onError(exception)
	}
}
