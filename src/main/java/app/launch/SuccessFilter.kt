package app.launch

internal object SuccessFilter : wh.f_2<SplashViewModel.Result> {
    /**
     * Matches Success with any payload type; Failure is rejected.
     */
    override fun test(result: SplashViewModel.Result): Boolean = result is SplashViewModel.Result.Success<*>
}
