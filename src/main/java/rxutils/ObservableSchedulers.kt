package rxutils

import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Observable

/**
 * Runs the stream's work on the I/O stream and delivers its items on the channel stream (the main
 * thread), e.g. a timer whose tick moves the player.
 */
fun <T : Any> Observable<T>.withScheduler(scheduler: StreamProvider): Observable<T> =
    subscribeOn(scheduler.recordingStream).observeOn(scheduler.channelStream)
