/*
 * Matches a Success of any payload type, letting ConfigLoadChain stop retrying at the first
 * successful load.
 */
package app.launch

import io.reactivex.rxjava3.functions.Predicate

internal object SuccessFilter : Predicate<SplashViewModel.Result> {
    override fun test(result: SplashViewModel.Result): Boolean = result is SplashViewModel.Result.Success<*>
}
