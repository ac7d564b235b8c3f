package com.milevo.tvapp.playback

import app.streams.StreamProvider

class PlaybackStateHolder(val scheduler: StreamProvider) {

    sealed class PlaybackEvent {
        object Reset : PlaybackEvent()
        data class UpdateDialInfo(val dial: Int) : PlaybackEvent()
        data class LockChannel(val dial: Int) : PlaybackEvent()
    }

    /**
     * The previous disposable is disposed first unless its g() check is true, then it is replaced.
     * Passing null just clears it.
     */
    fun replaceDisposable(newDisposable: vh.b_2?) {
        disposable?.apply {
            if (!g()) {
                dispose()
            }
        }
        disposable = newDisposable
    }


    fun reset() {
        // Work is dropped before Reset is emitted, so subscribers never see Reset while old work
        // still runs.
        replaceDisposable(null)
        events.d(PlaybackEvent.Reset)
    }


    val events: qi.a_2<PlaybackEvent> = qi.a_2.j()
    // strategy 4 keeps only the most recent event under backpressure
    val stateStream: uh.f_2<PlaybackEvent> = events.i(4)


    var disposable: vh.b_2? = null
    /**
     * Stays -1 until a dial is assigned.
     */
    var currentDial: Int = -1

}
