/*
 * Forwards a stream error to the Google sign-in view model's showError.
 */
package app.login.google

internal class ShowErrorFunction(viewModel: GoogleSignInViewModel2) : (Throwable) -> Unit {
    private val receiver: GoogleSignInViewModel2 = viewModel
    override fun invoke(throwable: Throwable) {
        receiver.showError(throwable)
     }
}
