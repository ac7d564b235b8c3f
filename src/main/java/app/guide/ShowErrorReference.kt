/*
 * Error callback that forwards each throwable to the view model's showError.
 */
package app.guide

class ShowErrorReference(private val receiver: AppsGuideViewModel) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        receiver.showError(p1)
    }
}
