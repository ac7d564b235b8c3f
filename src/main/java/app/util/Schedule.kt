package app.util

import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

/**
 * Does the work on the event stream (background) and delivers the result on the channel stream
 * (the main thread).
 */
fun Completable.schedule(scheduler: StreamProvider): Completable =
    subscribeOn(scheduler.eventStream).observeOn(scheduler.channelStream)

fun <T : Any> Observable<T>.schedule(scheduler: StreamProvider): Observable<T> =
    subscribeOn(scheduler.eventStream).observeOn(scheduler.channelStream)

/**
 * Only moves the subscription to the event stream, for a source that is chained further before
 * it is scheduled as a whole.
 */
fun <T : Any> Maybe<T>.scheduleStream(scheduler: StreamProvider): Maybe<T> =
    subscribeOn(scheduler.eventStream)
