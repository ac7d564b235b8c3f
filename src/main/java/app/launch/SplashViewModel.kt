package app.launch

import app.analytics2.AnalyticsTracker
import app.migration.MigrationState
import capabilities.FlavorStoreRequirementsProvider
import com.milevo.player.NPAWHelper
import com.milevo.tvapp.controller.deeplink.DeeplinkHandler
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.view.splash.MigrationHelper
import contract.ConfigStore
import contract.ConsentProvider
import contract.UserProvider
import app.prefs.AppPreferences
import viewmodel.DisposableViewModel
import viewmodel.Event2

/**
 * Holds every dependency the launch steps need; TodaysEpgLoader, ConfigLoadChain and
 * DefaultParentalControlsSaver take this view model and read its properties directly.
 */
internal class SplashViewModel(
    val analyticsManager: AnalyticsTracker,
    val migrationHelper: MigrationHelper,
    val playbackManager: PlaybackManager,
    val deeplinkManager: DeeplinkHandler,
    val configProvider: ConfigStore,
    val deadManHandler: app.session.SessionTimeoutManager,
    val userProvider: UserProvider,
    val anonymousAvailabilityHelper: ConsentProvider,
    val getUserOnceUseCase: app.home3.CurrentUserProvider,
    val getConfigUseCase: app.home3.ConfigRepoHolder,
    val forceUserUpdateUseCase: app.home3.UserRepositoryConsumer,
    val fetchAppsUseCase: app.home3.AppStateSource,
    val getChannelListOnceUseCase: channels.ChannelListUseCase,
    val getPlansUseCase: app.home3.UserPlansSource,
    val NPAWHelper: NPAWHelper,
    val fetchTodaysEpgInsertingLiveEventsUseCase: app.epg.EpgInsertDependencies,
    val checkLoginUseCase: app.home3.LoginCheckUseCase,
    val checkUserTokenExistsUseCase: app.home3.AnonymousSessionQuery,
    val userCapabilitiesControllerProvider: app.locale.UserControllerHolder,
    val flavorStoreRequirementsProvider: FlavorStoreRequirementsProvider,
    val adManager: app.channels.ChannelScreenActions,
    val checkDefaultParentalControlSettingsUseCase: app.home3.ParentalControlSources,
    val saveDefaultParentalControlSettingsUseCase: app.home3.ParentalControlSettingsConsumer,
    val keyValuePairStorage: AppPreferences,
    val advertisementIdProvider: app.channels.AdvertisementSource,
    val scheduler: app.streams.StreamProvider,
    val logger: logging.Logger2
) : DisposableViewModel(logger) {

    // Success may carry no payload; Failure always carries the throwable that ResultToStatusMapper
    // passes on as an error.
    sealed class Result {
        data class Success<T>(val payload: T? = null) : Result()
        data class Failure(val throwable: Throwable) : Result()
    }

    // Migration states are wrapped in Event2; results is the same object as mutableResults.
    val mutableResults = androidx.lifecycle.o_2<Event2<MigrationState>>()
    val results: androidx.lifecycle.o_2<Event2<MigrationState>> = mutableResults
}
