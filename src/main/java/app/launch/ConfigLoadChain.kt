/*
 * Decides whether the startup data load runs after the launch checks. When it runs, the load is
 * retried up to four times with growing delays, and the final outcome becomes either the boolean
 * it was given or an error. TodaysEpgLoader performs each attempt, SuccessFilter ends the retries,
 * and ResultToStatusMapper converts the last result.
 */
package app.launch

import android.content.Context
import android.content.Intent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class ConfigLoadChain(
    private val viewModel: SplashViewModel,
    private val context: Context,
    private val intent: Intent
) : Function<Boolean, Single<Boolean>> {
    override fun apply(booleanValue: Boolean): Single<Boolean> {
        // With a false input and no consent screen to show, nothing is loaded and false passes
        // straight through.
        return if (!booleanValue && !viewModel.anonymousAvailabilityHelper.shouldShowConsent) {
            Single.just(booleanValue)
        } else {
            if (0L + 3 > 2147483647L) {
                throw IllegalArgumentException("Integer overflow")
            }
            // Attempt numbers 0 to 3 double as the timer delay in seconds, so the attempts wait 0,
            // 1, 2 and 3 seconds before they start.
            val source = Observable.range(0, 4)
            val mapped = source.map { attempt -> attempt.toLong() }
            val todaysEpgLoader = TodaysEpgLoader(viewModel, context, intent)
            // concatMapSingle subscribes to one attempt at a time, so each delayed attempt begins
            // only after the previous one has produced its Result.
            val loads = mapped.concatMapSingle(todaysEpgLoader, 2)
            // takeUntil passes on the first Success and then stops, so lastOrError yields that
            // Success, or the fourth Failure when no attempt succeeded.
            val loadsElement = loads.takeUntil(SuccessFilter)
            val loadResult = loadsElement.lastOrError()
            val statusMapper = ResultToStatusMapper(booleanValue)
            loadResult.flatMap(statusMapper)
        }
    }
}
