/*
 * Passes any Throwable it receives to the SplashViewModel's showError.
 */
package app.launch

internal class ShowErrorAction(
    receiver: SplashViewModel
) : (Throwable) -> Unit {

    private val receiver = receiver

    override fun invoke(p0: Throwable) {
        receiver.showError(p0)
    }
}
