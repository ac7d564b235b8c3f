package app.guide4

import app.bus.PlaybackError

/** A failure that names no event leaves the start section unsure of its rows: it is built again. */
internal class GenericErrorHandler(
    private val viewModel: StartSectionViewModel
) : (PlaybackError.GenericError) -> Unit {

    override fun invoke(error: PlaybackError.GenericError) {
        viewModel.refreshListener?.onRefreshRequested()
    }
}
