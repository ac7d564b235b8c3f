package app.launch

import io.reactivex.rxjava3.functions.Function

/**
 * Turns an error of one startup attempt into a Failure, so ConfigLoadChain can try again; the
 * error is logged first.
 */
internal class StartupResultHandler(private val viewModel: SplashViewModel) :
    Function<Throwable, SplashViewModel.Result> {

    override fun apply(error: Throwable): SplashViewModel.Result {
        viewModel.logger.logThrowable(error)
        return SplashViewModel.Result.Failure(error)
    }
}
