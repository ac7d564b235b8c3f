/*
 * Holds the current subscription and a dial number, and publishes playback events through a
 * BehaviorSubject, which is also exposed as a Flowable.
 */
package com.milevo.tvapp.playback

import app.streams.StreamProvider
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class PlaybackStateHolder(val scheduler: StreamProvider) {

    sealed class PlaybackEvent {
        object Reset : PlaybackEvent()
        data class UpdateDialInfo(val dial: Int) : PlaybackEvent()
        data class LockChannel(val dial: Int) : PlaybackEvent()
    }

    /**
     * The previous disposable is disposed only if still active, then replaced; passing null simply
     * clears it.
     */
    fun replaceDisposable(newDisposable: Disposable?) {
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        disposable = newDisposable
    }


    fun reset() {
        replaceDisposable(null)
        // The subscription is dropped before Reset is emitted, so subscribers see Reset only after
        // the old work has been cancelled.
        events.onNext(PlaybackEvent.Reset)
    }


    /**
     * New subscribers receive the latest event immediately, and nothing until the first onNext.
     */
    val events: BehaviorSubject<PlaybackEvent> = BehaviorSubject.create()
    // DROP discards the events a subscriber has not requested under backpressure
    val stateStream: Flowable<PlaybackEvent> = events.toFlowable(BackpressureStrategy.DROP)


    var disposable: Disposable? = null
    var currentDial: Int = -1

}
