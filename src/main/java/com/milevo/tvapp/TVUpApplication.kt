/*
 * Builds the app's dependency graph at startup and handles the signals that the account has lost
 * access. onCreate creates the AppComponent and copies its dependencies into the lateinit fields,
 * which the WorkManager configuration, the Rx error handler and the access callbacks all read
 * later. Three forbidden error types and onUnauthorized run createSecureAccessCompletable, which
 * unpairs the device if it holds a token and then clears the app state. Other forbidden errors
 * open ForbiddenAccountStateActivity over the current foreground activity, and
 * forbiddenStateCallbacks keeps that to one launch at a time.
 */
package com.milevo.tvapp

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.work.Configuration
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import androidx.work.ListenableWorker
import app.account.ForbiddenAccountListener
import app.analytics2.AnalyticsTracker
import app.callback.CompletionListener
import app.connectivity.ActivityCallbacks
import app.connectivity.ActivityTracker
import app.connectivity.ConnectivityListener
import app.continuation.ContinuationCallbacks
import app.coroutines.CoroutineUtils
import app.device.UnpairDeviceUseCase
import app.di.AppComponent
import app.di.AppModule
import app.di.InternalAppComponent
import app.locale.FlavorActivityLifecycleListenerProvider
import app.locale.UpgradeSubscriptionSelectionFragment
import app.module.ExecutorCompletionService
import app.module.FutureCachePool
import app.module.RxBackPresser
import app.module.RxLifecycleManager
import app.secureaccess.SecureAccessRepository
import app.setup.DisposableSourcesManager
import app.streams.StreamProvider
import app.util.schedule
import app.util.scheduleStream
import app.worker.AppWorkerFactory
import com.google.common.collect.ImmutableMap
import com.milevo.android.data.model.AppConfiguration
import com.milevo.android.data.model.ForbiddenAccountState
import com.milevo.tvapp.view.accountstate.ForbiddenAccountStateActivity
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.work.CleanupEventsWork
import com.milevo.tvapp.work.FetchAppsWork
import com.milevo.tvapp.work.FetchFutureEventsWork
import com.milevo.tvapp.work.FetchTodaysEpgWork
import com.milevo.tvapp.work.PrefetchAnonymousUserAndConfigWork
import com.milevo.tvapp.work.UpdateRecommendationsChannelWork
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import javax.inject.Provider
import logging.Logger2
import logging.Logger2.LogLevel

@SuppressLint("Registered")
class TVUpApplication : MultiDexApplication(), CompletionListener, ForbiddenAccountListener, Configuration.Provider {

    /**
     * Created in onCreate and the source of every other lateinit field, so reading any of them
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var internalAppComponent: AppComponent

    /**
     * Holds the subscription made by onUnauthorizedAsync so onTerminate can dispose it.
     */
    private val disposables = CompositeDisposable()

    private val TAG = TVUpApplication::class.java.simpleName

    /**
     * Non-null from the moment the forbidden screen is launched until that activity resumes, which
     * blocks repeated signals from stacking more screens.
     */
    private var forbiddenStateCallbacks: ForbiddenStateCallbacks? = null

    lateinit var appStateManager: DisposableSourcesManager
    lateinit var workerFactory: AppWorkerFactory

    lateinit var activityConnectionListener: ConnectivityListener
    lateinit var foregroundActivityListener: ActivityTracker
    private lateinit var flavorActivityLifecycleListenerProvider: FlavorActivityLifecycleListenerProvider

    lateinit var scheduler: StreamProvider
    lateinit var logger: Logger2
    lateinit var analyticsManager: AnalyticsTracker
    lateinit var securityManager: SecureAccessRepository
    lateinit var unpairDeviceUseCase: UnpairDeviceUseCase

    override fun onForbiddenAccount(forbiddenAccountState: ForbiddenAccountState?) {
        // A null state is ignored without logging.
        val extra = forbiddenAccountState ?: return
        logger.log2(TAG, "onForbiddenAccountState() $extra", LogLevel.WARN)
        // Locks on the application instance so the null check on forbiddenStateCallbacks and its
        // assignment happen together when signals arrive from several threads.
        synchronized(this) {
            // These three errors are handled like lost authorization, unpairing and clearing state
            // through onUnauthorized; every other error only shows the explanatory screen.
            when (extra.error) {
                ForbiddenAccountState.ErrorType.NoTokenProvided,
                ForbiddenAccountState.ErrorType.CarrierDisabled,
                ForbiddenAccountState.ErrorType.UserInactive,
                -> onUnauthorized()
                else -> {
                    if (forbiddenStateCallbacks != null) return
                    // When no foreground activity is tracked, nothing is shown and the guard stays
                    // null, so a later signal can try again.
                    foregroundActivityListener.getCurrentActivity()?.let { it ->
                        forbiddenStateCallbacks = ForbiddenStateCallbacks {
                            unregisterActivityLifecycleCallbacks(forbiddenStateCallbacks)
                            forbiddenStateCallbacks = null
                        }
                        // Registered before the activity is started so its first resume is not
                        // missed.
                        registerActivityLifecycleCallbacks(forbiddenStateCallbacks)
                        ForbiddenAccountStateActivity.start(it, extra)
                    }
                }
            }
        }
    }


    override fun attachBaseContext(base: Context?) {
        // Loads the secondary dex files while the context is attached, before onCreate runs.
        MultiDex.install(this)
        super.attachBaseContext(base)
    }

    /**
     * Reads workerFactory, which is only assigned in onCreate, so WorkManager must not be
     * initialized before then.
     */
    override val workManagerConfiguration: Configuration get() =
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()


    /**
     * Invoked when the device can't access secure API endpoints anymore.
     *
     * The secure access is cleared and the app is redirected to the SplashActivity,
     * whether clearing succeeded or failed.
     */
    override fun onUnauthorizedAsync() {
        // Both outcomes end at launchSplashActivity, which starts MainActivityTVup; an error is
        // logged first.
        val d = createSecureAccessCompletable().schedule(scheduler).subscribeBy(
            onError = { e ->
                logger.log2(TAG, "onUnauthorizedAsync() error: ${e.message})", LogLevel.ERROR)
                logger.logThrowable(e)
                launchSplashActivity()
            },
            onComplete = ::launchSplashActivity
        )
        disposables.add(d)
    }

    /**
     * Unpairs the device only when the stored token is non-empty. Any error while reading the
     * access or unpairing triggers one more unpair attempt, which is logged if it fails. If that
     * second attempt also fails, the error propagates and clearState never runs; otherwise the app
     * state is cleared last.
     */
    fun createSecureAccessCompletable(): Completable {
        return securityManager.observeSecureAccess().scheduleStream(scheduler)
            .flatMapCompletable {
                // An empty token means there is no pairing to remove.
                if (it.token.isEmpty()) {
                    Completable.complete()
                } else {
                    unpairDeviceUseCase.execute()
                }
            }.onErrorResumeWith(
                unpairDeviceUseCase.execute().doOnError { e ->
                    logger.log2(
                        TAG,
                        "Error unpairing device: ${e.localizedMessage}",
                        LogLevel.ERROR
                    )
                }
            ).andThen(appStateManager.clearState(applicationContext))
    }

    override fun onCreate() {
        super.onCreate()

        // Sends Rx errors that reach no subscriber to the logger instead of RxJava's default crash
        // path; the handler reads logger lazily, and logger is only assigned further down.
        RxJavaPlugins.setErrorHandler {
            logger.log2(TAG, "RxJavaPlugins.unhandledError: ${it.message}", LogLevel.ERROR)
            logger.logThrowable(it)
        }

        // Must come first, because every dependency below is pulled from this component.
        internalAppComponent = AppComponent(
            ContinuationCallbacks(),
            RxLifecycleManager(),
            RxBackPresser(),
            FutureCachePool(),
            ExecutorCompletionService(),
            CoroutineUtils(),
            AppModule(),
            CoroutineUtils(),
            this,
            AppConfiguration()
        )

        // The provider names don't match what they yield; each provider returns the type of the
        // field it is assigned to.
        appStateManager = internalAppComponent.sportsProvider.get()

        // Maps each of the six worker classes to its provider, keyed by class, with the expected
        // size matching the six puts.
        workerFactory = AppWorkerFactory(
            ImmutableMap.builderWithExpectedSize<Class<out ListenableWorker>, Provider<*>>(6)
                .put(UpdateRecommendationsChannelWork::class.java, internalAppComponent.syncWorker)
                .put(CleanupEventsWork::class.java, internalAppComponent.cleanupWorker)
                .put(FetchTodaysEpgWork::class.java, internalAppComponent.uploadWorker)
                .put(FetchFutureEventsWork::class.java, internalAppComponent.refreshWorker)
                .put(FetchAppsWork::class.java, internalAppComponent.prefetchWorker)
                .put(
                    PrefetchAnonymousUserAndConfigWork::class.java,
                    internalAppComponent.backgroundWorker
                )
                .build(),
            internalAppComponent.storageProvider.get()
        )

        foregroundActivityListener = internalAppComponent.searchHistoryProvider.get()
        // Both listeners are registered as lifecycle callbacks below.
        activityConnectionListener =
            ConnectivityListener(this, internalAppComponent.storageProvider.get())

        scheduler = internalAppComponent.trackerProvider.get()
        logger = internalAppComponent.storageProvider.get()
        securityManager = internalAppComponent.clockProvider.get()
        analyticsManager = internalAppComponent.themeProvider.get()
        // This call returns the use case that createSecureAccessCompletable runs to unpair.
        unpairDeviceUseCase = internalAppComponent.createStatsReporter()

        flavorActivityLifecycleListenerProvider = UpgradeSubscriptionSelectionFragment()

        // Tracking the foreground activity is what gives onForbiddenAccount an activity to
        // start its screen from.
        registerActivityLifecycleCallbacks(foregroundActivityListener)
        // Registered so the listener sees each activity's lifecycle events.
        registerActivityLifecycleCallbacks(activityConnectionListener)


        // Runs last, once every field it may depend on is set.
        analyticsManager.init()
    }


    override fun onTerminate() {
        super.onTerminate()
        // Cancels any unpair-and-clear chain still running from onUnauthorizedAsync.
        disposables.dispose()
    }

    /**
     * Unlike onUnauthorizedAsync, a successful unpair-and-clear only writes a log line;
     * MainActivityTVup is started only on failure.
     */
    override fun onUnauthorized() {
        createSecureAccessCompletable().schedule(scheduler).subscribe(
            {
                logger.log2(
                    TAG,
                    "paring is removed remotly for secure access",
                    LogLevel.INFO
                )
            }
        ) { e ->
            logger.log2(
                TAG,
                "error onUnauthorized(): ${e.message}",
                LogLevel.ERROR
            )
            logger.logThrowable(e)
            launchSplashActivity()
        }
    }

    /**
     * Exposes the same component through the InternalAppComponent type.
     */
    val appComponent: InternalAppComponent
        get() = internalAppComponent

    /**
     * NEW_TASK is needed because the start comes from the application context, and CLEAR_TASK with
     * CLEAR_TOP discards the existing back stack so MainActivityTVup becomes the only activity.
     */
    private fun launchSplashActivity() {
        val intent = Intent(this, MainActivityTVup::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        startActivity(intent)
    }

    companion object {
        private const val ZERO_VALUE = 0
    }

    /**
     * Runs its action only when the resumed activity is ForbiddenAccountStateActivity and ignores
     * every other resume.
     */
    class ForbiddenStateCallbacks(private val onResumeAction: () -> Unit) : ActivityCallbacks() {
        override fun onActivityResumed(activity: Activity) {
            if (activity is ForbiddenAccountStateActivity) {
                onResumeAction.invoke()
            }
        }
    }
}
