/*
 * Routes a recording menu option to the view model: the event, recording and channel triple is
 * unpacked and wrapped in the effect that matches the option, then posted.
 */
package app.epg.actions

import app.content.options.ContentOption
import app.epg.actions.EventActionViewModel.EventAction as ActionEffect
import com.milevo.android.data.entity.user.RecordingEntity
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event

class ActionDispatcher2(private val action: ContentOption, private val viewModel: EventActionsViewModel) : (Triple<Event, RecordingEntity, Channel>) -> Unit {
    override fun invoke(actionData: Triple<Event, RecordingEntity, Channel>) {
        // Triple order is event, recording, channel; the effects below take event, channel,
        // recording.
        val (event, recording, channel) = actionData
        when (action) {
            ContentOption.Record -> viewModel.postAction(ActionEffect.RecordEventAction(event, channel, recording))
            // Delete and cancel recording post the same effect; any other option posts nothing and
            // only prints.
            ContentOption.DeleteRecording, ContentOption.CancelRecording -> viewModel.postAction(ActionEffect.DeleteRecordingAction(event, channel, recording))
            ContentOption.CancelEpisode -> viewModel.postAction(ActionEffect.CancelEpisodeAction(event, channel, recording))
            ContentOption.CancelSeason -> viewModel.postAction(ActionEffect.CancelSeasonAction(event, channel, recording))
            else -> println("no action for $action")
        }
    }
}
