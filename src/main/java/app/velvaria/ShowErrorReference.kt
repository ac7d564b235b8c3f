/*
 * Forwards each fetch error to the view model's showError handler.
 */
package app.velvaria

internal class ShowErrorReference(private val viewModel: VelvaRiaViewModel) : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        viewModel.showError(p0)
    }
}
