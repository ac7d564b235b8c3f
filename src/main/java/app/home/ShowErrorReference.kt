package app.home

/** Reference (bound method) to HomeViewModel.showError() */
class ShowErrorReference(private val receiver: HomeViewModel) : (Throwable) -> Unit {
    /**
     * Forwards any throwable from a subscriber to the view model's error display.
     */
    override fun invoke(p1: Throwable) = receiver.showError(p1)
}
