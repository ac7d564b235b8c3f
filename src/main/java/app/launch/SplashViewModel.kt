/*
 * Holds the splash screen's dependencies and runs the launch sequence as one RxJava chain. route
 * builds the chain from small Function objects in this package, which read this view model's
 * fields. The work is subscribed on the scheduler's event stream, and the outcome is delivered on
 * its channel stream to ShowErrorAction or LaunchStateUpdater. Result carries the outcome of each
 * startup data load attempt, and results exposes the migration state that drives navigation.
 */
package app.launch

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.migration.MigrationState
import capabilities.FlavorStoreRequirementsProvider
import com.milevo.player.NPAWHelper
import com.milevo.tvapp.controller.deeplink.DeeplinkHandler
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.util.Utils
import com.milevo.tvapp.view.splash.MigrationHelper
import contract.ConfigStore
import contract.ConsentProvider
import contract.UserProvider
import app.prefs.AppPreferences
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import viewmodel.DisposableViewModel
import viewmodel.Event2

class SplashViewModel(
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

    // One attempt's outcome. A Success may hold no payload, as TodaysEpgLoader builds it; a
    // Failure keeps the error that ResultToStatusMapper re-emits.
    sealed class Result {
        data class Success<T>(val payload: T? = null) : Result()
        data class Failure(val throwable: Throwable) : Result()
    }

    val mutableResults = MutableLiveData<Event2<MigrationState>>()
    // This is the same object as mutableResults, not a read-only view, so both names post to and
    // observe one LiveData.
    val results: MutableLiveData<Event2<MigrationState>> = mutableResults

    /**
     * Runs the launch steps in order: the rooted-device check, the legacy data migration, the
     * default parental settings and, for a paired user (or when consent must be shown), the
     * startup data load. LaunchStateUpdater then posts the state that NavigationEventHandler
     * routes on; an error of any step goes to errorEvent instead.
     */
    fun route(context: Context, intent: Intent) {
        // fromCallable defers the root and emulator check until subscription, so it runs on the
        // event stream, not in the caller of route.
        val rootCheck = Single.fromCallable { isRootedOrEmulator(context) }
            .flatMapCompletable(RootedDeviceMapper)
        // isEmpty is true when nothing is stored, and the negation hands the saver a flag meaning
        // settings exist. Example: no stored settings gives isEmpty true, which becomes false, so
        // defaults are saved.
        val parentalDefaults = checkDefaultParentalControlSettingsUseCase.getParentalControlSettingsUseCase
            .getParentalControlSettings()
            .isEmpty()
            .map { noSettings -> !noSettings }
            .flatMapCompletable(DefaultParentalControlsSaver(this))
        // andThen keeps the steps strictly sequential: a rooted device error stops the chain
        // before migration, and the token check runs only after the defaults are saved. Its
        // boolean then decides in ConfigLoadChain whether startup data is loaded.
        val launch = rootCheck
            .andThen(migrationHelper.migrate())
            .andThen(parentalDefaults)
            .andThen(checkUserTokenExistsUseCase.isNotAnonymous())
            .flatMap(ConfigLoadChain(this, context, intent))
            .subscribeOn(scheduler.getEventStream())
            .observeOn(scheduler.getChannelStream())
            .subscribeBy(onError = ShowErrorAction(this), onSuccess = LaunchStateUpdater(intent, context, this))
        // route keeps no reference of its own; the subscription is handed to addDisposable.
        addDisposable(launch)
    }

    /**
     * True for a rooted device or an emulator; the reason is logged. Root is checked first, so
     * only its message is logged when both apply.
     */
    private fun isRootedOrEmulator(context: Context): Boolean {
        val root = Utils.detectRoot(context)
        val reason = when {
            root is Utils.RootCheckResult.RootedDevice -> root.message
            // Any non-null emulator result counts, whatever its content.
            Utils.detectEmulator() != null -> "emulator detected"
            else -> return false
        }
        // The reason reaches only the log. RootedDeviceMapper builds the error that fails the
        // chain, and it passes null as the reason.
        logger.logThrowable(Utils.RootedDeviceDetected(reason))
        return true
    }
}
