/*
 * On any ResetEvent, sets loadingLiveData to false and ignores the event's contents.
 */
package app.playback.ui

import app.events.ResetEvent

class LoadingResetter(private val viewModel: PlaybackViewModel) : (ResetEvent) -> Unit {
    override fun invoke(p1: ResetEvent) {
        with(viewModel) {
            loadingLiveData.value = false
        }
    }
}
