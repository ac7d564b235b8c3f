/*
 * Takes the event out of each playback failure and publishes it, wrapped in Event2, as event
 * state.
 */
package app.velvaria

import app.bus.PlaybackError
import viewmodel.Event2

internal class NotifyStateLambda(private val viewModel: VelvaRiaViewModel) : Function1<PlaybackError.Failed, Unit> {
    override fun invoke(it: PlaybackError.Failed) {
        viewModel.eventState.setValue(Event2(it.event))
    }
}
