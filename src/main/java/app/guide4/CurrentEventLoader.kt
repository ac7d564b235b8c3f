package app.guide4

import com.milevo.android.data.model.Event
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** Loads what is on now on the channel of an ended event, paired with that event. */
internal class CurrentEventLoader(
    private val viewModel: StartSectionViewModel
) : Function<Event, SingleSource<Pair<Event, Event>>> {

    override fun apply(past: Event): SingleSource<Pair<Event, Event>> {
        val channelCode = past.channelName ?: past.sourceId
        return viewModel.getCurrentEpgEventForChannelByIdUseCase.mediaRepository.loadEvent(channelCode)
            .map { current -> Pair(past, current) }
    }
}
