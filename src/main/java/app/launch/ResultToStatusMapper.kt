/*
 * Turns a load result into the launch status. A Failure becomes an error carrying its throwable,
 * and any other result yields the boolean given at construction.
 */
package app.launch

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class ResultToStatusMapper(private val value: Boolean) : Function<SplashViewModel.Result, Single<Boolean>> {
    override fun apply(result: SplashViewModel.Result): Single<Boolean> =
        if (result is SplashViewModel.Result.Failure) Single.error(result.throwable)
        else Single.just(value)
}
