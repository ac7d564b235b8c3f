/*
 * Sends each received error to the view model's logger and does nothing else.
 */
package app.velvaria

internal class ErrorLogLambda(private val viewModel: VelvaRiaViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.logger.error(it)
    }
}
