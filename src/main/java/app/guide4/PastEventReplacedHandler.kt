package app.guide4

import com.milevo.android.data.model.Event

/** Hands an ended event and the one now on its channel to the fragment, which swaps the cards. */
internal class PastEventReplacedHandler(
    private val viewModel: StartSectionViewModel
) : (Pair<Event, Event>) -> Unit {

    override fun invoke(pair: Pair<Event, Event>) {
        val (past, current) = pair
        viewModel.contentListener?.onEventReplaced(past, current)
    }
}
