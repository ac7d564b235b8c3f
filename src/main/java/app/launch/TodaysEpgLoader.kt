package app.launch

import android.content.Context
import android.content.Intent
import app.epg.CarrierEpgUrlBuilder
import app.epg.LiveEpgFetcher
import app.playback.preload.StartupDataLoader
import java.util.Calendar
import java.util.Objects
import java.util.concurrent.TimeUnit

internal class TodaysEpgLoader(
    private val viewModel: SplashViewModel,
    private val context: Context,
    private val intent: Intent
) : wh.e<Long, Any> {
    override fun apply(delayS: Long): Any {
        // Built from delayS seconds and chained ahead of the combined startup sources.
        val timer = uh.a_2.u(delayS, TimeUnit.SECONDS)
        // Five slots, each filled below before the array is turned into a list.
        val sources = arrayOfNulls<uh.a_2>(5)
        sources[0] = StartupDataLoader.loadStartupData(
            viewModel.analyticsManager, viewModel.userProvider, viewModel.configProvider,
            viewModel.playbackManager, viewModel.userCapabilitiesControllerProvider,
            viewModel.forceUserUpdateUseCase, viewModel.getUserOnceUseCase,
            viewModel.getChannelListOnceUseCase, viewModel.getPlansUseCase,
            viewModel.getConfigUseCase, com.milevo.player.NPAWHelper
        )
        sources[1] = viewModel.checkLoginUseCase.checkLogin(true, viewModel.deadManHandler.isDeadmanEnabled())
        sources[2] = viewModel.advertisementIdProvider.getPrivacyConsent()

        // -1 means no update time was ever stored, which forces an update.
        val lastUpdate = viewModel.keyValuePairStorage.getLong("last_today_events_update", -1L)
        val shouldUpdate = if (lastUpdate != -1L) {
            // Only the day of month is compared: last update on 5 March and today 5 April count as
            // the same day, so no update.
            Calendar.getInstance().get(Calendar.DAY_OF_MONTH) !=
                    Calendar.getInstance().apply { timeInMillis = lastUpdate }.get(Calendar.DAY_OF_MONTH)
        } else true

        val canHandle = viewModel.deeplinkManager.canHandle(intent)
        // The EPG fetch is skipped when the deep link handler can take the intent, even if an
        // update is due.
        val epgSource: uh.a_2 = if (shouldUpdate && !canHandle) {
            val dependencies = viewModel.fetchTodaysEpgInsertingLiveEventsUseCase
            val todayObservable = dependencies.userRepository.getUser()
            val urlBuilder = CarrierEpgUrlBuilder(dependencies)
            val search = gi.m_2(Objects.requireNonNull(todayObservable), urlBuilder)
            val fetcher = LiveEpgFetcher(dependencies)
            gi.j_2(search, fetcher)
        } else bi.g_2.a

        // EpgPrecheck receives the same flag that decided whether the fetch ran.
        sources[3] = epgSource.c(bi.d_2(EpgPrecheck(context, shouldUpdate && !canHandle), 1))
        sources[4] = viewModel.fetchAppsUseCase.fetchApps()

        val list = ag.g_2.e0(sources)
        viewModel.flavorStoreRequirementsProvider.getRequirements()

        val filtered = ui.m_2.B1(list, bi.g_2.a)
        val observable = timer.c(bi.l_2(filtered))
            .v(SplashViewModel.Result.Success<Any>())
        val startupHandler = StartupResultHandler(viewModel)
        return gi.o_2(observable, startupHandler, null)
    }
}
