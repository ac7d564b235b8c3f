package app.guide4

/** A failed reload of ended events only reaches the logger; the cards stay as they are. */
internal class PastEventsErrorHandler(
    private val viewModel: StartSectionViewModel
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        viewModel.logger.logException(e)
    }
}
