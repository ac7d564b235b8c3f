package extensions

import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The usual scheduling of a stream: the work runs on the I/O stream, the result is delivered on
 * the channel stream (the main thread).
 */
fun <T : Any> Single<T>.applySchedulers(scheduler: StreamProvider): Single<T> =
    subscribeOn(scheduler.recordingStream).observeOn(scheduler.channelStream)

fun <T : Any> Maybe<T>.applySchedulers(scheduler: StreamProvider): Maybe<T> =
    subscribeOn(scheduler.recordingStream).observeOn(scheduler.channelStream)

fun Completable.applySchedulers(scheduler: StreamProvider): Completable =
    subscribeOn(scheduler.recordingStream).observeOn(scheduler.channelStream)

fun <T : Any> Observable<T>.applySchedulers(scheduler: StreamProvider): Observable<T> =
    subscribeOn(scheduler.recordingStream).observeOn(scheduler.channelStream)

fun <T : Any> Flowable<T>.applyFlowableSchedulers(scheduler: StreamProvider): Flowable<T> =
    subscribeOn(scheduler.recordingStream).observeOn(scheduler.channelStream)
