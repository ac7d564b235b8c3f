package extensions

import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The player's scheduling of its streams: the work on the I/O stream and the result on the
 * channel stream (the main thread), as [applySchedulers] does for the other stream types.
 */
fun <T : Any> Flowable<T>.applySchedulers(scheduler: StreamProvider): Flowable<T> =
    subscribeOn(scheduler.recordingStream).observeOn(scheduler.channelStream)

fun Completable.applyCompletableSchedulers(scheduler: StreamProvider): Completable =
    subscribeOn(scheduler.recordingStream).observeOn(scheduler.channelStream)

/**
 * A timer already runs on the scheduler it was made with, so only its ticks are moved to the
 * channel stream.
 */
fun <T : Any> Observable<T>.applyTimerSchedulers(scheduler: StreamProvider): Observable<T> =
    observeOn(scheduler.channelStream)

/** The result is delivered on the given stream; the work stays where it runs. */
fun Completable.observeOnCompletable(scheduler: StreamProvider): Completable =
    observeOn(scheduler.channelStream)

fun <T : Any> Flowable<T>.observeOnFlowable(scheduler: StreamProvider): Flowable<T> =
    observeOn(scheduler.channelStream)

fun <T : Any> Observable<T>.observeOnObservable(scheduler: StreamProvider): Observable<T> =
    observeOn(scheduler.channelStream)

fun <T : Any> Single<T>.observeOnSingle(scheduler: StreamProvider): Single<T> =
    observeOn(scheduler.channelStream)
