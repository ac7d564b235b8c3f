/*
 * Performs one attempt of the startup data load after waiting the given number of seconds. It
 * builds five Completable steps: startup data, the login check, privacy consent, an optional fetch
 * of today's EPG followed by EpgPrecheck, and the app state. These steps run together, and the
 * attempt is reported as a Result, so ConfigLoadChain can decide whether to retry.
 */
package app.launch

import android.content.Context
import android.content.Intent
import app.epg.CarrierEpgUrlBuilder
import app.epg.LiveEpgFetcher
import app.playback.preload.StartupDataLoader
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.Calendar
import java.util.Objects
import java.util.concurrent.TimeUnit

internal class TodaysEpgLoader(
    private val viewModel: SplashViewModel,
    private val context: Context,
    private val intent: Intent
) : Function<Long, Single<SplashViewModel.Result>> {
    override fun apply(delayS: Long): Single<SplashViewModel.Result> {
        val timer = Completable.timer(delayS, TimeUnit.SECONDS)
        val sources = arrayOfNulls<Completable>(5)
        sources[0] = StartupDataLoader.loadStartupData(
            viewModel.analyticsManager, viewModel.userProvider, viewModel.configProvider,
            viewModel.playbackManager, viewModel.userCapabilitiesControllerProvider,
            viewModel.forceUserUpdateUseCase, viewModel.getUserOnceUseCase,
            viewModel.getChannelListOnceUseCase, viewModel.getPlansUseCase,
            viewModel.getConfigUseCase, viewModel.NPAWHelper
        )
        sources[1] = viewModel.checkLoginUseCase.checkLogin(true, viewModel.deadManHandler.isDeadmanEnabled())
        sources[2] = viewModel.advertisementIdProvider.getPrivacyConsent()

        // -1 marks a missing timestamp, which always forces a fetch.
        val lastUpdate = viewModel.keyValuePairStorage.getLong("last_today_events_update", -1L)
        val shouldUpdate = if (lastUpdate != -1L) {
            // The year and day of year are compared, so any other calendar date triggers an update.
            val now = Calendar.getInstance()
            val last = Calendar.getInstance().apply { timeInMillis = lastUpdate }
            // Example: a timestamp from 23:50 and a current time of 00:10 the next day differ in
            // day of year, so the EPG is fetched again. Two times on the same date skip the fetch.
            now.get(Calendar.YEAR) != last.get(Calendar.YEAR) ||
                    now.get(Calendar.DAY_OF_YEAR) != last.get(Calendar.DAY_OF_YEAR)
        } else true

        // An intent the deeplink handler can take skips today's EPG fetch, even when one is due.
        val canHandle = viewModel.deeplinkManager.canHandle(intent)
        val epgSource: Completable = if (shouldUpdate && !canHandle) {
            val dependencies = viewModel.fetchTodaysEpgInsertingLiveEventsUseCase
            // Each emitted user maps to its carrier id, which CarrierEpgUrlBuilder turns into the
            // value that LiveEpgFetcher loads.
            val todayObservable = dependencies.userRepository.getCurrentUser().map { user -> user.carrier.id }
            val urlBuilder = CarrierEpgUrlBuilder(dependencies)
            val search = Objects.requireNonNull(todayObservable).map(urlBuilder)
            val fetcher = LiveEpgFetcher(dependencies)
            search.flatMapCompletable(fetcher)
        } else Completable.complete()

        // EpgPrecheck runs only after the EPG source completes, and it is told whether a fetch was
        // attempted this time.
        sources[3] = epgSource.andThen(Completable.fromAction(EpgPrecheck(context, shouldUpdate && !canHandle)))
        sources[4] = viewModel.fetchAppsUseCase.getAppState()

        // All five slots are filled above, so filterNotNull only narrows the element type.
        val list = sources.filterNotNull()
        viewModel.flavorStoreRequirementsProvider.getRequirements()

        // minus drops the first element equal to Completable.complete(), so a step that is already
        // finished is left out of the merge.
        val filtered = list - Completable.complete()
        // All steps start together once the timer fires. The first error ends the merge, and
        // completion of every step yields a Success with no payload.
        val observable = timer.andThen(Completable.merge(filtered))
            .toSingleDefault<SplashViewModel.Result>(SplashViewModel.Result.Success<Any>())
        val startupHandler = StartupResultHandler(viewModel)
        // onErrorReturn replaces any error from the timer or a step with the Result that
        // StartupResultHandler builds from it.
        return observable.onErrorReturn(startupHandler)
    }
}
