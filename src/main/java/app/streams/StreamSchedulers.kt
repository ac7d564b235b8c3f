package app.streams

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/*
 * The work runs on the provider's background (recording) stream and its result is delivered on
 * the channel stream, the main thread.
 */

fun <T : Any> Observable<T>.applySchedulers(provider: StreamProvider): Observable<T> =
    subscribeOn(provider.getRecordingStream()).observeOn(provider.getChannelStream())

fun <T : Any> Single<T>.applySchedulers(provider: StreamProvider): Single<T> =
    subscribeOn(provider.getRecordingStream()).observeOn(provider.getChannelStream())

fun <T : Any> Maybe<T>.applySchedulers(provider: StreamProvider): Maybe<T> =
    subscribeOn(provider.getRecordingStream()).observeOn(provider.getChannelStream())

fun Completable.applySchedulers(provider: StreamProvider): Completable =
    subscribeOn(provider.getRecordingStream()).observeOn(provider.getChannelStream())

fun <T : Any> Single<T>.applySingleSchedulers(provider: StreamProvider): Single<T> = applySchedulers(provider)
