/*
 * Wraps each received event list in an Event2 and publishes it through the view model's
 * eventsLiveData, using setValue, which LiveData requires on the main thread.
 */
package app.guide4

import com.milevo.android.data.model.Event
import viewmodel.Event2

internal class ChannelsListHandler(
    private val viewModel: StartSectionViewModel
) : Function1<List<Event>, Unit> {

    override fun invoke(events: List<Event>) {
        viewModel.eventsLiveData.setValue(Event2(events))
    }
}
