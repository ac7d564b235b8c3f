package app.launch

internal class ResultToStatusMapper(private val value: Boolean) : wh.e<SplashViewModel.Result, uh.o_2<Boolean>> {
    /**
     * Failure carries its throwable onward; any other result yields the constructor value.
     */
    override fun apply(result: SplashViewModel.Result): uh.o_2<Boolean> =
        if (result is SplashViewModel.Result.Failure) uh.o_2.i(result.throwable)
        else uh.o_2.m(value)
}
