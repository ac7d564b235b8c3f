/*
 * Bundles an event with optional event info, optional minimal source info and the recording action
 * buttons offered for it.
 */
package showdata

import app.channels2.EventInfo
import app.recording.actions.RecordingActionProvider
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.MinimalSourceInfo

data class EventMiniDetails(
    val event: Event,
    val eventInfo: EventInfo?,
    val minimalSourceInfo: MinimalSourceInfo?,
    val actionButtons: List<RecordingActionProvider.EventAction>
)
