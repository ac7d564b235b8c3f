/*
 * Builds every shared object of the app by hand: lazy properties hold the process-wide instances,
 * Provider values and create functions hand out those or fresh objects, and inject methods copy
 * them into activities and fragments. Init blocks spread through the class fill one class-keyed
 * map of view model lambdas, and each lambda builds a new view model from shared bindings plus
 * helper wrappers made on the spot. Initializers run top to bottom during construction, so the
 * lateinit parentalControlRepository and cmpManager are set only by their own init blocks, and
 * everything that reads them is a lazy or a lambda run later.
 */
package app.di

import addon.dao.AppDaoImpl
import app.epg.AppRepositoryHolder
import com.milevo.tvapp.view.home.menu.HomeMenuViewModel
import api.DeviceApi
import app.account2.ForbiddenAccountStateHandler
import app.network.auth.AccessTokenInterceptor
import app.network2.ApiHttpClient
import auth.DefaultRefreshTokenController
import addon.dao.ChannelDaoImpl
import addon.dao.ConfigDaoImpl
import addon.dao.EventDaoImpl
import addon.dao.MediaDaoImpl
import addon.dao.SecureAccessDaoImpl
import android.content.Context
import android.content.SharedPreferences
import app.analytics2.AnalyticsTracker
import app.analytics.GoogleplayAnalyticsManager
import app.channels.AdvertisementSource
import app.channels.ChannelScreenActions
import app.connectivity.ActivityTracker
import app.continuation.ContinuationCallbacks
import app.coroutines.CoroutineUtils
import app.device.UnpairDeviceUseCase
import app.epg.EpgInsertDependencies
import app.epg.FetchEventsDependencies
import app.epg.MediaRepoBinder
import app.epg.SliderRepositories
import app.home3.ConfigRepoHolder
import app.home3.ParentalControlSettingsConsumer
import app.home3.UserRepositoryConsumer
import app.login.google.GoogleSignInManager
import app.module.ExecutorCompletionService
import app.module.FutureCachePool
import app.module.RxBackPresser
import app.module.RxLifecycleManager
import app.network2.CdnHttpClient
import app.network2.ClientInfo
import app.network2.ServiceFactory
import app.prefs.AppPreferences
import app.repository.AppsRepository
import app.repository.ChannelRepository
import app.repository.ConfigRepository
import app.repository.MediaApi
import app.repository.ParentalControlRepository
import app.repository.CarrierRepository
import app.repository.UserRepository
import capabilities.FlavorStoreRequirementsProvider
import app.platform.AuthoritiesProvider
import addon.dao.PlanDao
import dao.UserDaoImpl
import api.FulfillmentApi
import app.rx.AppSchedulers
import app.secureaccess.SecureAccessRepository
import app.setup.DisposableSourcesManager
import app.platform.ClientInfoProvider
import app.streams.StreamProvider
import cdn.MediaEndpoints
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.milevo.android.data.entity.gson.*
import com.milevo.android.data.entity.media.AllChannelsNowEntity
import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.entity.media.ChannelNowEpgEntity
import com.milevo.android.data.entity.media.EventDetailsEntity
import com.milevo.android.data.entity.media.FastEventList
import com.milevo.android.data.entity.response.GetChannelsResponseEntity
import com.milevo.android.data.entity.response.StartSectionFirstPageResponseEntity
import com.milevo.android.data.entity.response.StartSectionPageResponseEntity
import com.milevo.android.data.entity.user.AdvertisementEntity
import com.milevo.android.data.entity.user.CdnKeyValuePairEntity
import com.milevo.android.data.entity.user.RecordingEntity
import com.milevo.android.data.model.AppConfiguration
import com.milevo.android.data.model.Service
import com.milevo.android.data.persistance.db.InternalDatabase
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.controller.deeplink.DeeplinkHandler
import com.milevo.tvapp.work.CleanupEventsWork
import com.milevo.tvapp.work.FetchFutureEventsWork
import consent.GoogleAdIdProvider
import contract.ConfigStore
import contract.ConsentProvider
import contract.ResourceStringResolver
import contract.StringResolver
import androidx.leanback.app.ProgressBarManager
import app.channels.ChannelPlayerView
import contract.TextSource
import contract.UserProvider
import contract.UserSessionStore
import di.ChildWorkerFactory
import inject.DependencyProvider
import javax.inject.Provider
import logging.Logger2
import modules.ApplicationModule
import network.interceptors.PlatformHeaderInterceptor
import network.interceptors.UserAgentInterceptor
import id.AndroidTvPlatformProvider
import id.PlatformProvider
import app.logging.CrashlyticsLogger
import preferences.SharedPrefsStore
import time.DateRange
import viewmodel.GlobalViewModelFactory
import api.UserApi
import app.repository.UserRepositoryImpl
import app.repository.AppsRepositoryImpl
import app.home3.AnonymousSessionQuery
import app.home3.AppStateSource
import app.home3.CurrentUserProvider
import app.home3.LoginCheckUseCase
import app.home3.ParentalControlSettingsSource
import app.home3.ParentalControlSources
import app.home3.UserPlansSource
import app.launch.SplashViewModel
import app.login.google.AnonymousAuthNavigator
import app.playback.preload.ScreenController
import channels.ChannelListUseCase
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.view.splash.MigrationHelper
import app.image.BaseUrlProvider
import app.image.GlideImageLoader
import app.image.ImageLoader
import app.carrier.CarrierImageSource
import app.locale.LocaleHolder
import app.repository.ChannelRepositoryImpl
import app.repository.ConfigRepositoryImpl
import app.repository.MediaInfoRepositoryImpl
import app.repository.MediaRepositoryImpl
import app.session.SessionTimeoutManager
import app.epg.EpgSyncDependencies
import com.milevo.player.NPAWHelper
import api.ContentApi
import androidx.lifecycle.ViewModel
import com.milevo.android.data.repository.DeviceRepository
import com.milevo.android.data.repository.DeviceRepositoryImpl
import com.milevo.domain.usecase.device.CheckPairingUseCase
import com.milevo.tvapp.view.devicepairing.DevicePairingWelcomeViewModel
import com.milevo.tvapp.view.devicepairing.LanguageSelectionViewModel
import pairing.CheckDevicePairingViewModel

/**
 * The application's object graph, written by hand: TVUpApplication builds it once in onCreate and
 * everything else reads its providers or calls its inject methods. Each binding is built on first
 * use and then shared for the life of the process, unless its provider says otherwise.
 *
 * The modules are taken as TVUpApplication hands them over; the bindings are all written out
 * here.
 */
class AppComponent(
    continuationCallbacks: ContinuationCallbacks,
    rxLifecycleManager: RxLifecycleManager,
    rxBackPresser: RxBackPresser,
    futureCachePool: FutureCachePool,
    executorCompletionService: ExecutorCompletionService,
    coroutineUtils: CoroutineUtils,
    appModule: AppModule,
    workCoroutineUtils: CoroutineUtils,
    val appContext: Context,
    private val appConfiguration: AppConfiguration,
) : InternalAppComponent {

    /**
     * Only ModuleProvider and ContextDependentProvider read this module, for the shared
     * preferences and each progress bar manager. It and contextProvider must stay declared above
     * every init block, because the parental-control init forces keyValuePairStorage, which
     * reaches them while the object is still being built.
     */
    private val applicationModule = ApplicationModule()
    /**
     * Returns appContext on every get(), for the module providers that take a Provider<Context>.
     */
    private val contextProvider = Provider<Context> { appContext }

    // Bindings whose implementation is not in the build yet: each becomes a lazy binding of its
    // implementation as that comes in (see the start's notes); reading one before that fails
    // with its name.
    lateinit var cmpManager: ChannelPlayerView
    /**
     * Set by the init block that builds ParentalControlRepository2 during construction.
     * channelRepository, parentalControlGate, MigrationHelper and the splash and PIN view models
     * read it, all from lazies or lambdas that run after that block.
     */
    lateinit var parentalControlRepository: ParentalControlRepository
    /**
     * One session store for the whole process: the inject methods, card presenters, playback and
     * many view models all get this same instance.
     */
    val userSessionStore: UserSessionStore by lazy { app.access.CurrentSessionStore() }
    val consentProvider: ConsentProvider by lazy {
        // The cast ties this binding to whatever the factory builds for its last argument; a
        // result of another type throws ClassCastException on first read. mediaEndpoints and
        // logger are passed as DependencyProvider lambdas, read when the factory calls them rather
        // than on this line.
        app.login.google.ServiceFactory(DependencyProvider { mediaEndpoints }, DependencyProvider { logger }, 10).get() as ConsentProvider
    }

    /**
     * Built by createPlaybackManager on first read; that call also forces adManager, cmpManager
     * and the player factory, so this must not be read before the cmpManager init block has run.
     */
    val playbackManager: PlaybackManager by lazy { createPlaybackManager() }
    /**
     * The same object as tvAdManager, read under the ChannelScreenActions type; its first read
     * builds TvAdManager, which needs cmpManager already set.
     */
    val adManager: ChannelScreenActions by lazy { tvAdManager }

    /**
     * These five build their objects with no arguments and are shared once built; userProvider is
     * the one among them forced during construction, by the parental-control init.
     */
    val userProvider: UserProvider by lazy { CurrentUserStore() }
    val refererProvider: TextSource by lazy { LocaleHolder() }
    val configStore: ConfigStore by lazy { CurrentConfigStore() }
    val dateRange: DateRange by lazy { NowDateRange() }
    val flavorStoreRequirementsProvider by lazy { FlavorStoreRequirementsProvider() }

    // Platform and storage; this build belongs to the TVUp service.
    private val service: Service = Service.TVUp
    /**
     * Every binding and most view models log through this one logger; storageProvider and
     * loggerProvider both return it.
     */
    private val logger: Logger2 by lazy { CrashlyticsLogger() }
    /**
     * One platform provider for the analytics tracker, client info, the backend Gson's VAST
     * deserializer, the user repository, the player factory and the DRM helpers.
     */
    private val platformProvider: PlatformProvider by lazy { AndroidTvPlatformProvider() }
    /**
     * Reading the deeplink handler forces analyticsTracker, and with it the user, channel and
     * media repositories, so both HTTP clients and the database get built too.
     */
    val deeplinkHandler: DeeplinkHandler by lazy {
        com.milevo.tvapp.controller.deeplink.DefaultDeeplinkManager(appContext, analyticsTracker, refererProvider, logger)
    }
    /**
     * Reads keyValuePairStorage and platformProvider; both clients' header interceptors and many
     * repositories take this, so building the first HTTP client forces it.
     */
    val clientInfo: ClientInfo by lazy {
        ClientInfoProvider(keyValuePairStorage, platformProvider, appContext, service)
    }

    /**
     * Its first read builds HomeDataSources over the user, channel and media repositories, so
     * building the tracker builds the whole data layer first. themeProvider,
     * analyticsManagerProvider and analyticsProvider all return this instance.
     */
    private val analyticsTracker: AnalyticsTracker by lazy {
        GoogleplayAnalyticsManager(
            appContext, platformProvider, logger,
            app.home3.HomeDataSources(userRepository, channelRepository, mediaApi, contract.PackageAppInfoProvider(appContext), stringResolver),
            schedulers, app.playback.preload.DisposableContainerImpl()
        )
    }
    /**
     * Comes from applicationModule through ModuleProvider; the cast throws ClassCastException if
     * that provider returns anything but SharedPreferences.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        ModuleProvider(applicationModule, contextProvider, 1).get() as SharedPreferences
    }
    /**
     * The app's key-value store over those preferences; the parental-control init forces it during
     * construction, which is why the preferences' sources are declared at the top of the class.
     */
    private val keyValuePairStorage: AppPreferences by lazy { SharedPrefsStore(sharedPreferences) }
    /**
     * One scheduler source for every stream; trackerProvider hands this same instance to the
     * worker factories.
     */
    private val schedulers: StreamProvider by lazy { AppSchedulers() }
    /**
     * One tracker shared by TvAdManager, searchHistoryProvider and the fragments'
     * foregroundActivityListener fields.
     */
    private val activityTracker: ActivityTracker by lazy { ActivityTracker() }
    /**
     * The Gson from backendGson below; the List deserializers are registered for exact
     * parameterized types through TypeToken, so they apply only where a field or response is
     * declared as that exact List type.
     */
    private val gson: Gson by lazy { backendGson(logger, platformProvider) }
    private val stringResolver: StringResolver by lazy { ResourceStringResolver(appContext) }
    /**
     * Takes configStore through BaseUrlProvider, so the image loader's first read also builds the
     * config store.
     */
    private val imageLoader: ImageLoader by lazy {
        GlideImageLoader(appContext, BaseUrlProvider(configStore), logger)
    }
    /**
     * userRepository takes this, so the user repository's first build also builds the image loader
     * behind it.
     */
    val carrierRepository: CarrierRepository by lazy { CarrierImageSource(imageLoader) }
    /**
     * The single database instance from InternalDatabase.getDatabase; every DAO below, whether
     * through a DaoImpl wrapper or a dao property, reads from it.
     */
    private val database: InternalDatabase by lazy { InternalDatabase.getDatabase(appContext) }
    private val secureAccessDao by lazy { SecureAccessDaoImpl(database) }
    /**
     * One repository instance shared by the refresh token controller, the access token
     * interceptor, the user and device repositories, the sign-in factories, MigrationHelper,
     * disposableSourcesManager and clockProvider.
     */
    private val secureAccessRepository: SecureAccessRepository by lazy {
        SecureAccessRepository(secureAccessDao)
    }
    /**
     * The CDN client: mediaEndpoints is created on it at AuthLevel.Non, and the EPG dependency
     * objects take it directly.
     */
    private val cdnHttpClient: CdnHttpClient by lazy {
        CdnHttpClient(appContext, appConfiguration, httpInterceptors, gson, logger)
    }
    /**
     * Both clients get this one set; setOf keeps insertion order, so iterating yields the platform
     * header interceptor before the user agent one. Declared after cdnHttpClient, which is
     * harmless because neither is read until first use.
     */
    private val httpInterceptors by lazy {
        setOf(PlatformHeaderInterceptor(clientInfo), UserAgentInterceptor(clientInfo))
    }
    private val apiHttpClient: ApiHttpClient by lazy {
        // The cast requires appContext to be the TVUpApplication instance; any other Context
        // throws ClassCastException when the API client is first built.
        val application = appContext as TVUpApplication
        // Besides the shared interceptor set, this client gets an AccessTokenInterceptor with its
        // own refresh controller and forbidden-account handler; the user, fulfillment, content and
        // device APIs are created on it at AuthLevel.Full.
        ApiHttpClient(
            appContext, appConfiguration,
            AccessTokenInterceptor(
                logger, secureAccessRepository, application,
                DefaultRefreshTokenController(logger, clientInfo, secureAccessRepository),
                ForbiddenAccountStateHandler(application, logger)
            ),
            httpInterceptors, gson, logger
        )
    }
    /**
     * Shared by mainRouter, the sign-in view model and both sign-in factories; the cast ties it to
     * what the factory builds for its last argument.
     */
    private val googleSignInManager by lazy {
        app.login.google.ServiceFactory(DependencyProvider { appContext }, DependencyProvider { clientInfo }, 0).get() as GoogleSignInManager
    }
    /**
     * One service instance, read by both the device repository and unpairDeviceUseCase.
     */
    private val deviceApi: DeviceApi by lazy {
        apiHttpClient.createService(DeviceApi::class.java, ServiceFactory.AuthLevel.Full)
    }
    private val unpairDeviceUseCase by lazy {
        // Shared by createStatsReporter, the player view model and the logout view model;
        // clientInfo and deviceApi reach the factory as deferred providers.
        app.login.google.ServiceFactory(DependencyProvider { clientInfo }, DependencyProvider { deviceApi }, 3).get() as UnpairDeviceUseCase
    }
    /**
     * Every CDN read goes through this one service; every repository built here takes it, so the
     * first repository built also builds cdnHttpClient and gson.
     */
    private val mediaEndpoints: MediaEndpoints by lazy {
        cdnHttpClient.createService(MediaEndpoints::class.java, ServiceFactory.AuthLevel.Non)
    }

    // Repositories.
    val userRepository: UserRepository by lazy {
        // Gets its own FulfillmentApi and UserApi services; googleSignInApi and iapManager each
        // create another FulfillmentApi service on the same client.
        UserRepositoryImpl(
            apiHttpClient.createService(FulfillmentApi::class.java, ServiceFactory.AuthLevel.Full),
            apiHttpClient.createService(UserApi::class.java, ServiceFactory.AuthLevel.Full),
            database.eventDao, database.logDao, mediaEndpoints, carrierRepository, clientInfo,
            AuthoritiesProvider(stringResolver), appConfiguration, secureAccessRepository, platformProvider,
            keyValuePairStorage, logger
        )
    }
    /**
     * Reads userRepository, so the first apps read forces the user repository; appStateSource, the
     * home menu, apps guide, apps store, remote configuration and disposableSourcesManager all go
     * through this instance.
     */
    val appsRepository: AppsRepository by lazy {
        AppsRepositoryImpl(keyValuePairStorage, clientInfo, userRepository, database.planDao, mediaEndpoints)
    }
    /**
     * Private to this graph; channelRepository takes it, so building the channel repository builds
     * media info first.
     */
    private val mediaInfoRepository by lazy {
        MediaInfoRepositoryImpl(clientInfo, keyValuePairStorage, MediaDaoImpl(database), mediaEndpoints, logger)
    }
    /**
     * One config repository shared by the splash and pairing view models and by mediaApi.
     */
    val configRepository: ConfigRepository by lazy {
        ConfigRepositoryImpl(ConfigDaoImpl(database), mediaEndpoints, logger, service, keyValuePairStorage)
    }
    /**
     * Takes the lateinit parentalControlRepository, so its first read must come after the
     * parental-control init; being lazy, it does.
     */
    val channelRepository: ChannelRepository by lazy {
        ChannelRepositoryImpl(
            mediaEndpoints, ChannelDaoImpl(database), mediaInfoRepository, keyValuePairStorage,
            parentalControlRepository, logger
        )
    }
    /**
     * Built as MediaRepositoryImpl; the start section registration casts mediaApi back to that
     * class, so a different implementation here makes that cast throw when the start section view
     * model is built.
     */
    val mediaApi: MediaApi by lazy {
        MediaRepositoryImpl(
            apiHttpClient.createService(ContentApi::class.java, ServiceFactory.AuthLevel.Full), mediaEndpoints,
            database.favoriteDao, database.welcomeSliderDao, database.channelDao, mediaInfoRepository,
            configRepository, logger
        )
    }

    // Use cases and helpers of the start.
    private val sessionTimeoutManager: SessionTimeoutManager by lazy {
        // One timeout manager shared by the splash, home and power-savings view models and by the
        // playback manager.
        SessionTimeoutManager(schedulers, keyValuePairStorage, userSessionStore, logger)
    }
    private val npawHelper: NPAWHelper by lazy { NPAWHelper(clientInfo, platformProvider, service, logger) }
    private val epgSyncDependencies by lazy {
        EpgSyncDependencies(userRepository, cdnHttpClient, mediaApi, dateRange, keyValuePairStorage, logger)
    }
    private val advertisementSource: AdvertisementSource by lazy {
        // Declared as AdvertisementSource but cast to GoogleAdIdProvider, which throws
        // ClassCastException if the factory's result is not one; TvAdManager and the splash view
        // model take this instance.
        app.login.google.ServiceFactory(DependencyProvider { appContext }, DependencyProvider { logger }, 9).get() as GoogleAdIdProvider
    }
    /**
     * The refresh worker's factory lambda returns this same instance on each call.
     */
    private val fetchEventsDependencies by lazy {
        FetchEventsDependencies(userRepository, cdnHttpClient, mediaApi, dateRange, logger)
    }
    private val disposableSourcesManager by lazy {
        // Groups the secure access, preferences and apps sources with analytics; sportsProvider,
        // the player view model and the logout view model share this instance.
        DisposableSourcesManager(setOf(secureAccessRepository, keyValuePairStorage, appsRepository), analyticsTracker)
    }

    // Each area registers the view models of its screens below its own comment line.
    private val viewModels = HashMap<Class<out ViewModel>, DependencyProvider<ViewModel>>()
    /**
     * Being lazy, the factory is built only on first read, which comes after every init block has
     * filled the map during construction.
     */
    private val viewModelFactory: GlobalViewModelFactory by lazy { GlobalViewModelFactory(viewModels) }

    /**
     * The splash view model takes this shared instance, while the prefetch worker builds its own
     * AppStateSource on each call.
     */
    private val appStateSource by lazy { AppStateSource(appsRepository) }

    /**
     * A new SplashViewModel per call, from shared bindings plus helper wrappers such as
     * MigrationHelper, LoginCheckUseCase and ParentalControlSources that are built fresh each
     * time.
     */
    private fun splashViewModel() = SplashViewModel(
        analyticsTracker,
        MigrationHelper(
            appContext, logger, keyValuePairStorage, userRepository, secureAccessRepository,
            parentalControlRepository
        ),
        playbackManager,
        deeplinkHandler,
        configStore,
        sessionTimeoutManager,
        userProvider,
        consentProvider,
        CurrentUserProvider(userRepository),
        ConfigRepoHolder(configRepository),
        UserRepositoryConsumer(userRepository),
        appStateSource,
        ChannelListUseCase(userRepository, channelRepository),
        UserPlansSource(userRepository),
        npawHelper,
        EpgInsertDependencies(userRepository, cdnHttpClient, EventDaoImpl(database), dateRange, keyValuePairStorage, logger),
        LoginCheckUseCase(secureAccessDao, userRepository, keyValuePairStorage, dateRange, service, logger),
        AnonymousSessionQuery(secureAccessDao),
        userSessionStore,
        flavorStoreRequirementsProvider,
        adManager,
        ParentalControlSources(ParentalControlSettingsSource(parentalControlRepository), parentalControlRepository),
        ParentalControlSettingsConsumer(parentalControlRepository),
        keyValuePairStorage,
        advertisementSource,
        schedulers,
        logger
    )

    /**
     * Must stay below the viewModels declaration, since initializers run in textual order and the
     * map does not exist before it; the same holds for every registering init block below.
     */
    init {
        viewModels[SplashViewModel::class.java] = DependencyProvider { splashViewModel() }
    }

    /**
     * Shared router: createLocalDataSource, the injected fragments' loginHandler fields and the
     * logout view model all get this same AnonymousAuthNavigator.
     */
    private val mainRouter: ScreenController by lazy { AnonymousAuthNavigator(googleSignInManager) }

    // Providers read by TVUpApplication.
    val sportsProvider = Provider { disposableSourcesManager }
    /**
     * Each of these providers returns the shared instance named in its lambda, whatever the
     * provider is called; get() forces that lazy on first call.
     */
    val storageProvider = Provider { logger }
    val searchHistoryProvider = Provider { activityTracker }
    val trackerProvider = Provider { schedulers }
    val clockProvider = Provider { secureAccessRepository }
    val themeProvider = Provider { analyticsTracker }

    /**
     * Returns the shared unpairDeviceUseCase instance.
     */
    fun createStatsReporter(): UnpairDeviceUseCase = unpairDeviceUseCase

    // Providers read by the screens, typed as most of their callers use them.
    val sessionProvider = Provider { viewModelFactory }
    /**
     * As above, each provider returns the binding in its lambda; licenseProvider reads the
     * lateinit cmpManager, so its get() throws if called before the cmpManager init has run.
     */
    val loggerProvider = Provider { logger }
    val resourceProvider = Provider { userProvider }
    val userStateProvider = Provider { userSessionStore }
    val adManagerProvider = Provider { adManager }
    val sessionStoreProvider = Provider { consentProvider }
    val licenseProvider = Provider<ChannelPlayerView> { cmpManager }
    val playbackManagerProvider = Provider { playbackManager }
    val databaseProvider = Provider { clientInfo }
    /**
     * The same Provider object as resourceProvider, so both return userProvider.
     */
    val optionsProvider = resourceProvider
    /**
     * These three functions and getGlobalViewModelFactory all return the same factory instance, as
     * do sessionProvider and viewModelFactoryProvider.
     */
    fun createViewModelFactory(): GlobalViewModelFactory = viewModelFactory
    fun applicationLauncher(): GlobalViewModelFactory = viewModelFactory
    fun wrapViewModelFactory(): GlobalViewModelFactory = viewModelFactory
    /**
     * Both return the one analytics tracker.
     */
    fun createScreenTracker(): AnalyticsTracker = analyticsTracker
    fun stringProvider(): AnalyticsTracker = analyticsTracker

    /** A new progress bar manager on each get(). */
    val leanbackProvider = Provider {
        // Builds a new ProgressBarManager on every get() through ContextDependentProvider; the
        // cast throws ClassCastException if that provider returns another type.
        ContextDependentProvider(applicationModule, contextProvider, 0).get() as ProgressBarManager
    }
    /**
     * The same Provider object as leanbackProvider, so each BrowseFragment inject gets a fresh
     * manager.
     */
    val progressBarManagerProvider = leanbackProvider

    /**
     * Returns the shared string resolver, the same one the fragments' stringProvider fields get.
     */
    fun createAppSettings(): StringResolver = stringResolver

    /**
     * Returns the shared image loader.
     */
    fun createNetworkHelper(): ImageLoader = imageLoader

    /** Opens an app: its TV launch intent, else its store page. */
    fun createDeviceInfo(): app.guide2.MessageSink = app.launch2.GooglePlayAppLauncher(logger)

    // The worker factories, one per worker class of AppWorkerFactory.
    val cleanupWorker = Provider<ChildWorkerFactory> {
        // The lambda builds a new MediaRepoBinder on each call; trackerProvider supplies the
        // schedulers and storageProvider the logger.
        CleanupEventsWork.CleanupEventsWorkFactory({ MediaRepoBinder(mediaApi) }, trackerProvider, storageProvider)
    }
    val refreshWorker = Provider<ChildWorkerFactory> {
        // Unlike the cleanup worker, this lambda returns the one shared fetchEventsDependencies on
        // each call.
        FetchFutureEventsWork.FetchFutureEventsWorkFactory({ fetchEventsDependencies }, trackerProvider, storageProvider)
    }

    // Start, onboarding and account screens.
    fun inject(activity: MainActivityTVup) {
        activity.viewModelFactory = viewModelFactory
        // The shared navigator, also returned by createLocalDataSource.
        activity.mainRouter = mainRouter
        activity.logger = logger
        activity.keyValuePairStorage = keyValuePairStorage
    }

    /**
     * Always returns Service.TVUp; viewModelFactoryProvider and analyticsManagerProvider are the
     * same Provider objects as sessionProvider and themeProvider.
     */
    val serviceProvider = Provider { service }
    val viewModelFactoryProvider = sessionProvider
    val analyticsManagerProvider = themeProvider
    private val deviceRepository: DeviceRepository by lazy {
        // One device repository for the language, welcome and pairing view models and for the
        // sign-in factory's DevicePairingWelcomeUseCase.
        DeviceRepositoryImpl(deviceApi, secureAccessRepository, service, mediaEndpoints, clientInfo)
    }

    init {
        // The language and welcome view models are new per request, over the shared device
        // repository and client info.
        viewModels[LanguageSelectionViewModel::class.java] = DependencyProvider {
            LanguageSelectionViewModel(deviceRepository, clientInfo, service, keyValuePairStorage, schedulers, logger)
        }
        viewModels[DevicePairingWelcomeViewModel::class.java] = DependencyProvider {
            DevicePairingWelcomeViewModel(deviceRepository, clientInfo, service, schedulers, logger)
        }
        viewModels[CheckDevicePairingViewModel::class.java] = DependencyProvider {
            // The pairing check use case comes from the factory with deferred deviceRepository and
            // schedulers; the cast throws if its result is not a CheckPairingUseCase.
            CheckDevicePairingViewModel(
                app.login.google.ServiceFactory(DependencyProvider { deviceRepository }, DependencyProvider { schedulers }, 2).get()
                    as CheckPairingUseCase, clientInfo, service, userRepository,
                configRepository, userProvider, configStore, schedulers, logger
            )
        }
    }

    // Google sign-in (com.milevo.app.login.GoogleSignInActivity): its view models and its fragment.
    private val googleSignInApi: FulfillmentApi by lazy {
        // A FulfillmentApi service of its own for the sign-in factories, separate from the ones
        // userRepository and iapManager create.
        apiHttpClient.createService(FulfillmentApi::class.java, ServiceFactory.AuthLevel.Full)
    }
    init {
        viewModels[app.login.google.SignInViewModel::class.java] = DependencyProvider {
            app.login.google.SignInViewModel(logger, googleSignInManager)
        }
        // The first commit's factories build them (MainFactory, ViewModelProviderFactory's id 0).
        val signIn = app.login.google.MainFactory(
            DependencyProvider { schedulers }, DependencyProvider { secureAccessRepository },
            DependencyProvider { googleSignInApi }, DependencyProvider { database.eventDao },
            DependencyProvider { keyValuePairStorage }, DependencyProvider { logger },
            DependencyProvider { googleSignInManager },
            DependencyProvider { usecase.DevicePairingWelcomeUseCase(deviceRepository) },
            DependencyProvider { service }, DependencyProvider { clientInfo }
        )
        // The factory object is built once during construction, with its inputs given as
        // DependencyProvider lambdas read when it calls them; each request calls signIn.get() and
        // casts the result to ViewModel.
        viewModels[app.login.google.GoogleSignInViewModel2::class.java] = DependencyProvider { signIn.get() as ViewModel }
        // The same deferred inputs as the main factory, without the device pairing use case,
        // service and client info.
        val postalCode = app.login.google.ViewModelProviderFactory(
            DependencyProvider { schedulers }, DependencyProvider { secureAccessRepository },
            DependencyProvider { googleSignInApi }, DependencyProvider { database.eventDao },
            DependencyProvider { keyValuePairStorage }, DependencyProvider { logger },
            DependencyProvider { googleSignInManager }, 0
        )
        // Cast to ViewModel: a factory result of another type throws ClassCastException when the
        // postal code screen requests its view model.
        viewModels[app.login.google.PostalCodeSetViewModel::class.java] = DependencyProvider { postalCode.get() as ViewModel }
    }
    fun inject(fragment: com.milevo.app.login.GoogleLoginFragment) {
        fragment.stringProvider = stringResolver
        fragment.globalViewModelFactory = viewModelFactory
        fragment.appPreferences = logger
    }

    // Home shell and menu.
    init {
        // The home menu sees apps through AppRepositoryHolder over the shared apps repository.
        viewModels[HomeMenuViewModel::class.java] = DependencyProvider {
            HomeMenuViewModel(AppRepositoryHolder(appsRepository), userProvider, schedulers, logger)
        }
        viewModels[app.home.HomeViewModel::class.java] = DependencyProvider {
            // Shares adManager and playbackManager with the activity; requesting this view model
            // forces the playback manager, and with it the ad manager and cmpManager.
            app.home.HomeViewModel(
                adManager, playbackManager,
                LoginCheckUseCase(secureAccessDao, userRepository, keyValuePairStorage, dateRange, service, logger),
                CurrentUserProvider(userRepository), UserPlansSource(userRepository),
                ChannelListUseCase(userRepository, channelRepository),
                app.home3.AppKeyConfigForChannels(database.watchLaterDao), userSessionStore, sessionTimeoutManager,
                app.playback.preload.DisposableContainerImpl(), app.launch2.GooglePlayAppLauncher(logger), schedulers,
                npawHelper, logger
            )
        }
    }

    /**
     * Copies shared instances into the activity; the cmpManager and adManager set here are the
     * same objects the playback manager received.
     */
    fun inject(activity: com.milevo.tvapp.view.home.HomeActivity) {
        activity.viewModelFactory = viewModelFactory
        activity.logger = logger
        activity.analyticsManager = analyticsTracker
        activity.cmpManager = cmpManager
        activity.adManager = adManager
        activity.NPAWHelper = npawHelper
        activity.deeplinkManager = deeplinkHandler
        activity.userCapabilitiesControllerProvider = userSessionStore
    }

    /** The home menu's navigation helper: the same router the splash uses. */
    fun createLocalDataSource(): ScreenController = mainRouter
    fun getGlobalViewModelFactory(): GlobalViewModelFactory = viewModelFactory
    fun createImageLoader(): ImageLoader = imageLoader

    init {
        viewModels[app.lorberio.MainSectionViewModel::class.java] = DependencyProvider {
            app.lorberio.MainSectionViewModel(CurrentUserProvider(userRepository), schedulers, logger)
        }
        viewModels[app.home2.HomePresenter::class.java] = DependencyProvider {
            // CdnSyncDependencies and CalviBexLoader are built fresh per presenter, over the
            // shared repositories and session store.
            app.home2.HomePresenter(
                app.epg.CdnSyncDependencies(mediaInfoRepository, userRepository, mediaEndpoints, clientInfo),
                app.epg.CalviBexLoader(mediaApi, mediaInfoRepository, userRepository, channelRepository, userSessionStore),
                userSessionStore, ChannelListUseCase(userRepository, channelRepository), schedulers, logger
            )
        }
    }

    // Rows, cards and browse screens.
    /** What the card presenters of every row take: the channel list, the images and the session. */
    val cardPresenterProvider = Provider { app.presenters.LeanbackCardPresenterProvider(channelManager, imageLoader, userSessionStore) }
    /**
     * Calls cardPresenterProvider.get(), so each call builds a new LeanbackCardPresenterProvider
     * over the shared channel manager, image loader and session store.
     */
    fun createPlaybackTracker(): app.presenters.LeanbackCardPresenterProvider = cardPresenterProvider.get()
    /** What every rows screen built on BrowseFragment takes. */
    fun inject(fragment: app.browse.BrowseFragment) {
        fragment.globalViewModelFactory = viewModelFactory
        fragment.logger = logger
        fragment.stringProvider = stringResolver
        fragment.userProvider = userProvider
        fragment.adManager = adManager
        // createDeviceInfo builds a new GooglePlayAppLauncher per call, so each injected fragment
        // gets its own launcher.
        fragment.appLauncher = createDeviceInfo()
        fragment.userCapabilitiesControllerProvider = userSessionStore
        fragment.progressBarManager = progressBarManagerProvider.get()
        fragment.presenterFactory = imageLoader
        fragment.analyticsManager = analyticsTracker
        // A new presenter provider per fragment; CornerRowsFragment passes it to each EventRow it
        // builds.
        fragment.leanbackCardPresenterProvider = cardPresenterProvider.get()
    }
    /**
     * Gets the shared channel manager, router and activity tracker, the same ones
     * EventDetailsFragment receives.
     */
    fun inject(fragment: app.browse.RowsWithHeaderFragment) {
        fragment.imageLoader = imageLoader
        fragment.globalViewModelFactory = viewModelFactory
        fragment.capabilitiesControllerProvider = userSessionStore
        fragment.stringProvider = stringResolver
        fragment.loginHandler = createLocalDataSource()
        fragment.deviceSpecProvider = clientInfo
        fragment.userProvider = userProvider
        fragment.logger = logger
        fragment.analyticsManager = analyticsTracker
        fragment.adManager = adManager
        fragment.appLauncher = createDeviceInfo()
        fragment.channelManager = channelManager
        fragment.foregroundActivityListener = activityTracker
    }
    init {
        // Keyed by the class CornerRowsFragment passes to ViewModelProvider.get; each view model
        // gets its own HomeContentRepository and ContentApi service over the shared clients.
        viewModels[app.browse.CornerRowsViewModel::class.java] = DependencyProvider {
            app.browse.CornerRowsViewModel(
                app.home3.HomeContentRepository(userRepository, clientInfo, mediaInfoRepository, apiHttpClient.createService(ContentApi::class.java, ServiceFactory.AuthLevel.Full), mediaEndpoints),
                schedulers, logger
            )
        }
        // Arguments follow RowsWithHeaderViewModel's constructor order: the action provider for
        // the colour buttons, EventSourceInfo for the source info, then the shared parental gate
        // for the allowed check. EventSourceInfo here takes AppDaoImpl(database), where the search
        // and event details registrations pass database.planDao.
        viewModels[app.browse.RowsWithHeaderViewModel::class.java] = DependencyProvider {
            app.browse.RowsWithHeaderViewModel(
                app.recording.actions.RecordingActionProvider(
                    channels.GetChannelById(channelRepository), app.home3.RecordingLoader(mediaApi), userSessionStore
                ),
                channels.EventSourceInfo(channelRepository, AppDaoImpl(database)),
                parentalControlGate, schedulers, logger
            )
        }
    }

    // Playback.
    // The player of the live channels and of VOD, built on first use (read through playbackManager).
    private val playbackStateHolder by lazy { com.milevo.tvapp.playback.PlaybackStateHolder(schedulers) }
    /**
     * One channel manager over the shared playback state holder; the card presenters, rows,
     * details and settings fragments, the channel list view model and the playback manager all
     * share it.
     */
    private val channelManager by lazy {
        app.manager.ChannelManager(keyValuePairStorage, userSessionStore, userProvider, playbackStateHolder, logger)
    }
    /**
     * Reads the lateinit parentalControlRepository, so its first read must come after the
     * parental-control init; the rows, search, dial and event action view models and the playback
     * manager share this gate.
     */
    private val parentalControlGate by lazy {
        com.milevo.tvapp.playback.ParentalControlGate(
            ParentalControlSettingsSource(parentalControlRepository),
            app.epg.ChannelEventLoader2(mediaApi),
            app.home3.ParentalControlStatusProvider(parentalControlRepository),
            channels.GetChannelById(channelRepository),
            dateRange
        )
    }
    /**
     * The player factory handed to PlaybackManager; DrmHelpers gets an anonymous and a logged-in
     * helper, both over the same userProvider, configStore and clientInfo.
     */
    private val playerFactory by lazy {
        com.milevo.player.PlayerFactory(
            appContext, clientInfo, userProvider,
            drm.DrmHelpers(
                userProvider,
                drm.AnonymousDrmHelper(userProvider, configStore, clientInfo, platformProvider, AuthoritiesProvider(stringResolver)),
                drm.LoggedDrmHelper(userProvider, configStore, clientInfo)
            ),
            platformProvider, adManager, logger
        )
    }

    /**
     * Called only from the playbackManager lazy; it reads adManager and cmpManager, so it must not
     * run before the cmpManager init. Loaders such as ChannelEventLoader2 are built separately for
     * the event subscriber and for the dependencies.
     */
    private fun createPlaybackManager(): PlaybackManager = PlaybackManager(
        appContext,
        adManager,
        channelManager,
        app.tvevents.ChannelEventSubscriber(
            schedulers,
            app.tvevents.TvEventManagerHandler(app.epg.ChannelEventLoader2(mediaApi), app.epg.MediaRepositoryHolderOne(mediaApi), logger),
            logger
        ),
        deeplinkHandler,
        com.milevo.tvapp.playback.PlaybackDependencies(
            parentalControlGate,
            ChannelListUseCase(userRepository, channelRepository),
            app.epg.ChannelEventLoader2(mediaApi),
            channels.UserChannelListSaver(userRepository),
            app.epg.MediaRepositoryHolderFive(mediaApi),
            app.epg.MediaRepositoryHolder(mediaApi),
            app.epg.MediaRepositoryHolderTwo(mediaApi),
            app.epg.EventDetailsLoader(userRepository, mediaApi),
            app.home3.ChannelStreamLoader(userRepository, channelRepository, userSessionStore, refererProvider),
            app.epg.MediaDataHolder(mediaApi),
            app.epg.MediaRepoRelay(mediaApi)
        ),
        PlaybackManager.PlaybackAccessGate(parentalControlGate, userSessionStore),
        sessionTimeoutManager,
        playerFactory,
        stringResolver,
        configStore,
        schedulers,
        npawHelper,
        userProvider,
        userSessionStore,
        service,
        logger,
        analyticsTracker,
        cmpManager
    )
    init {
        viewModels[com.milevo.tvapp.view.player.PlayerViewModel::class.java] = DependencyProvider {
            // Shares unpairDeviceUseCase, disposableSourcesManager and playbackManager with the
            // rest of the graph, so requesting it forces the playback manager.
            com.milevo.tvapp.view.player.PlayerViewModel(
                unpairDeviceUseCase,
                app.home3.ChannelStreamLoader(userRepository, channelRepository, userSessionStore, refererProvider),
                disposableSourcesManager, schedulers, userProvider, playbackManager, configStore, logger
            )
        }
        viewModels[app.playback.ui.PlaybackViewModel::class.java] = DependencyProvider {
            app.playback.ui.PlaybackViewModel(
                playbackManager, schedulers, app.home3.UserRepoProvider(userRepository),
                app.home3.RecordingLoader(mediaApi), logger
            )
        }
    }

    fun inject(fragment: com.milevo.tvapp.view.player.PlayerFragment) {
        fragment.globalViewModelFactory = viewModelFactory
        fragment.playbackManager = playbackManager
        fragment.logger = logger
        fragment.analyticsManager = analyticsTracker
        fragment.userProvider = userProvider
        // Reads playbackManager, so the first PlayerFragment inject builds the playback manager if
        // nothing has yet; this factory comes from the manager's own property, not from the
        // playerFactory lazy.
        fragment.playerFactory = playbackManager.playerFactory
    }

    // The in-player channel list (Dial).
    init {
        // The dial shares playbackManager and parentalControlGate with the player and rows
        // screens.
        viewModels[app.dial.DialViewModel::class.java] = DependencyProvider {
            app.dial.DialViewModel(
                app.epg.ChannelEventLoader2(mediaApi), app.epg.MediaRepositoryHolderOne(mediaApi),
                app.epg.MediaRepositoryHolderSix(mediaApi), ChannelListUseCase(userRepository, channelRepository),
                userProvider, schedulers, playbackManager, parentalControlGate, logger
            )
        }
    }

    // Read by PilotoFragment.
    fun imageLoader(): ImageLoader = imageLoader
    fun stringResolver(): StringResolver = stringResolver
    /**
     * The same Provider object as themeProvider.
     */
    val analyticsProvider = themeProvider

    // Repositories and EPG sync.
    init {
        // The parental settings kept on the TV go to the app's own preferences.
        parentalControlRepository = app.repository.ParentalControlRepository2(
            appContext.getSharedPreferences("tvup_sharedprefs", Context.MODE_PRIVATE), keyValuePairStorage, userProvider
        )
    }

    // Guides, catch-up, recordings and search.
    /** The chapters grid's (VelvaRiaFragment) analytics and card presenter. */
    fun createAnalyticsManager(): AnalyticsTracker = analyticsTracker
    /**
     * A new EventCardPresenter2 per call over the shared channel manager, image loader and session
     * store.
     */
    fun createCardPresenter(): app.tv.card.EventCardPresenter2 = app.tv.card.EventCardPresenter2(channelManager, imageLoader, userSessionStore)
    init {
        viewModels[app.seasons.SeasonsViewModel::class.java] = DependencyProvider {
            app.seasons.SeasonsViewModel(app.epg.MediaDataHolder(mediaApi), schedulers, logger)
        }
        viewModels[app.lorberio.ChannelRowsViewModel::class.java] = DependencyProvider {
            app.lorberio.ChannelRowsViewModel(
                channels.GetChannelById(channelRepository),
                app.epg.ChannelMediaUserRepositories(channelRepository, mediaApi, userRepository),
                app.epg.MediaRepositoryHolderThree(mediaApi),
                app.epg.ChannelDependencies2(channelRepository, mediaApi),
                schedulers, logger
            )
        }
        viewModels[lorberio.ChannelNowViewModel::class.java] = DependencyProvider {
            lorberio.ChannelNowViewModel(
                app.epg.MediaStore(mediaApi), app.epg.ChannelDependencies(mediaApi, channelRepository),
                ChannelListUseCase(userRepository, channelRepository), schedulers, logger
            )
        }
        viewModels[app.velvaria.VelvaRiaViewModel::class.java] = DependencyProvider {
            app.velvaria.VelvaRiaViewModel(
                app.epg.EpgUseCaseDependencies(userRepository, mediaApi), app.epg.MediaRepositoryHolder2(mediaApi), schedulers, logger
            )
        }
        viewModels[app.shows.SeriesShowsViewModel::class.java] = DependencyProvider {
            // The series and programs view models are built alike, each with its own
            // CalviBexLoader over the shared repositories.
            app.shows.SeriesShowsViewModel(
                app.epg.CalviBexLoader(mediaApi, mediaInfoRepository, userRepository, channelRepository, userSessionStore),
                userSessionStore, schedulers, logger
            )
        }
        viewModels[app.shows.ProgramsShowsViewModel::class.java] = DependencyProvider {
            app.shows.ProgramsShowsViewModel(
                app.epg.CalviBexLoader(mediaApi, mediaInfoRepository, userRepository, channelRepository, userSessionStore),
                userSessionStore, schedulers, logger
            )
        }
        viewModels[recordings.RecordingsViewModel::class.java] = DependencyProvider {
            // The cast requires the MediaRepositoryImpl behind mediaApi to also be a
            // MediaRepository; otherwise building this view model throws ClassCastException.
            recordings.RecordingsViewModel(
                app.home3.CalviBexGrouper(userRepository, mediaApi, channelRepository, stringResolver, logger),
                app.home3.ChannelsRepositories(userRepository, mediaApi as app.repository.MediaRepository, channelRepository),
                app.home3.UserAndMediaSources(userRepository, mediaApi), schedulers, userProvider, logger
            )
        }
    }
    init {
        // The start page (GuideTvFragment) and the apps catalogue (AppsFragment).
        viewModels[app.guide4.StartSectionViewModel::class.java] = DependencyProvider {
            // The cast to MediaRepositoryImpl holds only while mediaApi is built as that class.
            app.guide4.StartSectionViewModel(
                app.epg.MediaRepoLink(mediaApi), ChannelListUseCase(userRepository, channelRepository),
                app.epg.MediaCategoriesLoader(mediaApi, mediaInfoRepository),
                app.home3.HomeRepositories(userRepository, mediaInfoRepository, mediaApi as app.repository.MediaRepositoryImpl, channelRepository),
                app.epg.SliderChannelMatcher(userRepository, mediaApi, platformProvider),
                app.epg.ChannelSliderDependencies(userRepository, mediaApi, mediaInfoRepository, userSessionStore),
                userProvider, schedulers, logger
            )
        }
        viewModels[app.storefront.AppsStoreViewModel::class.java] = DependencyProvider {
            // createDeviceInfo gives this view model a launcher of its own.
            app.storefront.AppsStoreViewModel(
                app.epg.AppsCatalog(appsRepository), playbackManager, createDeviceInfo(), schedulers, logger
            )
        }
    }
    init {
        viewModels[com.milevo.tvapp.view.search.SearchViewModel::class.java] = DependencyProvider {
            // Search builds its own action provider and EventSourceInfo, the latter over
            // database.planDao.
            com.milevo.tvapp.view.search.SearchViewModel(
                app.epg.HomeRepositories(userRepository, channelRepository, mediaApi),
                app.epg.ChannelListDependencies(ChannelListUseCase(userRepository, channelRepository), mediaApi),
                app.recording.actions.RecordingActionProvider(
                    channels.GetChannelById(channelRepository), app.home3.RecordingLoader(mediaApi), userSessionStore
                ),
                channels.EventSourceInfo(channelRepository, database.planDao),
                app.epg.MediaRepoLink(mediaApi), parentalControlGate, schedulers, logger
            )
        }
    }
    /** The event details screen (app.addon.EventDetailsFragment) and its view model. */
    init {
        viewModels[app.addon.EventDetailsViewModel::class.java] = DependencyProvider {
            // Event details builds two GetChannelById objects, one inside its action provider and
            // one passed directly.
            app.addon.EventDetailsViewModel(
                app.recording.actions.RecordingActionProvider(
                    channels.GetChannelById(channelRepository), app.home3.RecordingLoader(mediaApi), userSessionStore
                ),
                channels.GetChannelById(channelRepository), channels.EventSourceInfo(channelRepository, database.planDao),
                app.epg.UserMediaRepoPair(userRepository, mediaApi), schedulers, app.epg.EventDetailsLoader(userRepository, mediaApi), logger
            )
        }
    }
    /**
     * The same shared objects as RowsWithHeaderFragment, plus a new card presenter provider per
     * inject.
     */
    fun inject(fragment: app.addon.EventDetailsFragment) {
        fragment.globalViewModelFactory = viewModelFactory
        fragment.imageLoader = imageLoader
        fragment.stringProvider = stringResolver
        fragment.userProvider = userProvider
        fragment.deviceSpecProvider = clientInfo
        fragment.userSessionStore = userSessionStore
        fragment.analyticsManager = analyticsTracker
        fragment.channelManager = channelManager
        fragment.loginHandler = createLocalDataSource()
        fragment.foregroundActivityListener = activityTracker
        fragment.adManager = adManager
        fragment.appLauncher = createDeviceInfo()
        fragment.leanbackCardPresenterProvider = cardPresenterProvider.get()
        fragment.logger = logger
    }
    /** The search screen's channels (to find each channel result). */
    fun createChannelManager(): app.manager.ChannelManager = channelManager
    /** A new event card presenter (the search screen's event and app results). */
    fun createSyncManager(): app.tv.card.EventCardPresenter2 = app.tv.card.EventCardPresenter2(channelManager, imageLoader, userSessionStore)
    init {
        viewModels[app.guide.AppsGuideViewModel::class.java] = DependencyProvider {
            app.guide.AppsGuideViewModel(app.epg.UserMediaAppRepositories(userRepository, mediaApi, appsRepository), schedulers, logger)
        }
    }
    /**
     * channelProvider and playlistProvider hand out the shared channel and user repositories.
     */
    val channelProvider = Provider { channelRepository }
    val playlistProvider = Provider { userRepository }
    /**
     * Returns the shared mediaApi.
     */
    fun createSessionHelper(): MediaApi = mediaApi

    // Event details, actions and add-ons.
    init {
        viewModels[app.addon.UnsubscribedAddonDetailsViewModel::class.java] = DependencyProvider {
            // Builds its own ContentApi service through MediaSources, plus fresh loaders over the
            // shared repositories.
            app.addon.UnsubscribedAddonDetailsViewModel(
                channels.MediaSources(
                    userRepository, apiHttpClient.createService(ContentApi::class.java, ServiceFactory.AuthLevel.Full),
                    mediaInfoRepository, mediaEndpoints
                ),
                app.home3.ChannelStreamLoader(userRepository, channelRepository, userSessionStore, refererProvider),
                app.home3.UserRepositoryHolder(userRepository), userProvider, schedulers, stringResolver,
                app.home3.CurrentUserProvider(userRepository), app.home3.UserRepositoryConsumer(userRepository),
                UserPlansSource(userRepository), ChannelListUseCase(userRepository, channelRepository), userSessionStore,
                channels.ChannelUpgradablePlans(channels.GetChannelById(channelRepository), logger),
                app.home3.MediaRepositoryHolder2(mediaApi), logger
            )
        }
        viewModels[app.brabemex.BrabeMexFragmentViewModel::class.java] = DependencyProvider {
            // HomeSectionsLoader gets the favourites DAO and a new ContentApi service per view
            // model.
            app.brabemex.BrabeMexFragmentViewModel(
                app.home3.HomeSectionsLoader(
                    clientInfo, userRepository, mediaApi, mediaInfoRepository, database.favoriteDao, mediaEndpoints,
                    apiHttpClient.createService(ContentApi::class.java, ServiceFactory.AuthLevel.Full)
                ),
                userProvider, configStore, stringResolver, schedulers, logger
            )
        }
        viewModels[app.morecontent.MoreContentViewModel::class.java] = DependencyProvider {
            app.morecontent.MoreContentViewModel(
                app.epg.UserMediaRepositories(userRepository, mediaApi), app.epg.UserMediaRepositories2(userRepository, mediaApi),
                schedulers, logger
            )
        }
    }
    init {
        // The confirmation view model needs only schedulers and logger.
        viewModels[com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationViewModel::class.java] =
            DependencyProvider { com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationViewModel(schedulers, logger) }
        // The event menu's view model (rows, guides, dial, player banner, search, settings).
        viewModels[app.epg.actions.EventActionViewModel::class.java] = DependencyProvider {
            // Requesting the event menu's view model forces playbackManager and
            // parentalControlGate; its resolver gets a new DefaultEligibilityChecker each time.
            app.epg.actions.EventActionViewModel(
                app.content.options.ContentOptionsResolver(channels.GetChannelById(channelRepository), mediaApi, eligibility.DefaultEligibilityChecker(), userProvider),
                channels.GetChannelById(channelRepository), app.home3.RecordingLoader(mediaApi),
                app.home3.ChannelStreamLoader(userRepository, channelRepository, userSessionStore, refererProvider),
                app.home3.MediaRepositoryConsumer(mediaApi), app.home3.MediaRepositoryHolder(mediaApi), app.home3.MediaRepositoryOwner(mediaApi),
                app.home3.AppsDaoHolder(database.planDao), app.home3.AddonDetailSource(userRepository, mediaApi),
                app.epg.UserMediaDependencies(userRepository, mediaApi), app.epg.MediaRepositoryHolderFour(mediaApi), app.epg.MediaRepositoryHolder(mediaApi),
                analyticsTracker, schedulers, logger, app.epg.EventDetailsLoader(userRepository, mediaApi), app.epg.ChannelEventLoader2(mediaApi),
                playbackManager, parentalControlGate
            )
        }
    }

    fun inject(fragment: com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment) {
        fragment.globalViewModelFactory = viewModelFactory
        // Built here directly, a new one per inject, apart from the factory's registration above.
        fragment.confirmationViewModel =
            com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationViewModel(schedulers, logger)
        // createNetworkHelper returns the shared image loader.
        fragment.imageLoader = createNetworkHelper()
        fragment.logger = logger
        fragment.stringProvider = stringResolver
    }

    // Plans, parental control, settings, ads and background work.
    /** The store's billing (Play Billing); under Robolectric no store answers, so nothing is bought. */
    val iapManager: com.milevo.app.iap.IapManager by lazy {
        // Gets its own FulfillmentApi service and DisposableContainerImpl; iapManagerProvider and
        // the upgrade view model share this one instance.
        com.milevo.app.iap.IapManager(
            appContext, apiHttpClient.createService(FulfillmentApi::class.java, ServiceFactory.AuthLevel.Full),
            clientInfo, schedulers, app.playback.preload.DisposableContainerImpl(), userProvider, logger
        )
    }
    val iapManagerProvider = Provider { iapManager }
    init {
        // Shares iapManager and imageLoader; plan lookup goes through ChannelUpgradablePlans over
        // a new GetChannelById.
        viewModels[app.listeners.UpgradeSubscriptionSelectionViewModel::class.java] = DependencyProvider {
            app.listeners.UpgradeSubscriptionSelectionViewModel(
                CurrentUserProvider(userRepository), UserPlansSource(userRepository),
                channels.ChannelUpgradablePlans(channels.GetChannelById(channelRepository), logger), schedulers,
                iapManager, imageLoader,
                app.home3.ChannelStreamLoader(userRepository, channelRepository, userSessionStore, refererProvider),
                app.home3.AddonDetailSource(userRepository, mediaApi), app.home3.MediaRepositoryHolder2(mediaApi),
                userProvider, logger
            )
        }
    }
    fun inject(fragment: settings.SettingsFragment) {
        fragment.userCapabilitiesProvider = userSessionStore
        // A new card presenter per settings fragment; both capabilities fields get the same
        // session store.
        fragment.defaultCardPresenter = app.tv.card.EventCardPresenter2(channelManager, imageLoader, userSessionStore)
        fragment.globalViewModelFactory = viewModelFactory
        fragment.userCapabilitiesControllerProvider = userSessionStore
        fragment.stringProvider = stringResolver
        fragment.userProvider = userProvider
        fragment.adManager = adManager
        fragment.appLauncher = createDeviceInfo()
        fragment.logger = logger
        fragment.analyticsManager = analyticsTracker
    }
    init {
        viewModels[settings.SettingsLogger::class.java] = DependencyProvider { settings.SettingsLogger(logger) }
        viewModels[app.account3.AutostartConfigViewModel::class.java] = DependencyProvider {
            app.account3.AutostartConfigViewModel(
                schedulers, keyValuePairStorage, usecase.GetAutostartConfigUseCase(userRepository), logger
            )
        }
        viewModels[app.account3.PowerSavingsViewModel::class.java] = DependencyProvider {
            // Power savings shares the session timeout manager with the splash, home and playback
            // code.
            app.account3.PowerSavingsViewModel(schedulers, sessionTimeoutManager, keyValuePairStorage, logger)
        }
        viewModels[app.account3.UserQuotaViewModel::class.java] = DependencyProvider {
            app.account3.UserQuotaViewModel(
                app.home3.UserRepositoryHolderOne(userRepository),
                app.home3.ChannelStreamLoader(userRepository, channelRepository, userSessionStore, refererProvider),
                userSessionStore, schedulers, logger
            )
        }
        viewModels[app.account3.LogoutViewModel::class.java] = DependencyProvider {
            // The anonymous ContextInitializer is created per view model and keeps the interface's
            // own members; mainRouter is the shared navigator.
            app.account3.LogoutViewModel(
                unpairDeviceUseCase, disposableSourcesManager, object : app.locale.ContextInitializer {},
                userProvider, schedulers, logger, analyticsTracker, mainRouter
            )
        }
        viewModels[app.account3.LanguageViewModel::class.java] = DependencyProvider {
            app.account3.LanguageViewModel(
                schedulers, keyValuePairStorage, app.home3.KeyValuePairStorageConsumer(keyValuePairStorage), logger
            )
        }
        viewModels[app.channelconfig.ChannelListViewModel::class.java] = DependencyProvider {
            app.channelconfig.ChannelListViewModel(
                ChannelListUseCase(userRepository, channelRepository), CurrentUserProvider(userRepository),
                channels.UserChannelListSaver(userRepository), channels.UserStore(userRepository),
                channelManager, schedulers, logger
            )
        }
        viewModels[com.milevo.tvapp.view.settings.user.RemoteConfigurationViewModel::class.java] = DependencyProvider {
            // One AppKeyConfigurationDaoImpl per view model, shared by the four key-config holders
            // built from it.
            val keys = dao.AppKeyConfigurationDaoImpl(database)
            com.milevo.tvapp.view.settings.user.RemoteConfigurationViewModel(
                schedulers, app.home3.AppRepositoryHolder(appsRepository), app.home3.AppKeyConfigForUser(keys),
                app.home3.AppKeyConfigHolder(keys), app.home3.AppKeyConfigForCarrier(keys),
                app.home3.AppKeyConfigForLogin(keys), logger
            )
        }
    }
    internal fun inject(fragment: app.norvaren.ConfirmPinFragment) {
        fragment.globalViewModelFactory = viewModelFactory
        fragment.imageLoader = imageLoader
        fragment.stringProvider = stringResolver
    }
    init {
        viewModels[app.norvaren.ConfirmPinViewModel::class.java] = DependencyProvider {
            app.norvaren.ConfirmPinViewModel(
                ParentalControlSettingsSource(parentalControlRepository),
                app.home3.ParentalControlHolder(parentalControlRepository), schedulers, logger
            )
        }
    }
    init {
        // Set during construction after every initializer above it, none of which reads adManager,
        // tvAdManager, playbackManager or licenseProvider; those read this field only later, so
        // they find it set.
        cmpManager = consent.CmpConsentManager(userProvider)
    }
    fun createPreferencesStore(): AppPreferences = keyValuePairStorage
    val prefetchWorker = Provider<ChildWorkerFactory> {
        // The prefetch worker builds a new AppStateSource per lambda call.
        com.milevo.tvapp.work.FetchAppsWork.FetchAppsWorkFactory(
            { app.home3.AppStateSource(appsRepository) }, trackerProvider, storageProvider
        )
    }
    val uploadWorker = Provider<ChildWorkerFactory> {
        // Builds a new EpgSyncDependencies per call, separate from the epgSyncDependencies lazy
        // above.
        com.milevo.tvapp.work.FetchTodaysEpgWork.FetchTodaysEpgWorkFactory(
            { app.epg.EpgSyncDependencies(userRepository, cdnHttpClient, mediaApi, dateRange, keyValuePairStorage, logger) },
            trackerProvider, storageProvider
        )
    }
    val syncWorker = Provider<ChildWorkerFactory> {
        // Unlike the other worker factories, its second argument is a lambda returning the string
        // resolver rather than trackerProvider.
        com.milevo.tvapp.work.UpdateRecommendationsChannelWork.Factory(
            { app.epg.SliderRepositories(userRepository, mediaApi, channelRepository) }, { stringResolver }, storageProvider
        )
    }
    val backgroundWorker = Provider<ChildWorkerFactory> {
        // Gets providers and lambdas only, so nothing is built until the worker calls them; its
        // playbackManagerProvider forces the playback manager at that point.
        com.milevo.tvapp.work.PrefetchAnonymousUserAndConfigWork.Factory(
            themeProvider, resourceProvider, playbackManagerProvider, userStateProvider, { configStore },
            sessionStoreProvider, { AnonymousSessionQuery(secureAccessDao) }, { UserRepositoryConsumer(userRepository) },
            { CurrentUserProvider(userRepository) }, { ChannelListUseCase(userRepository, channelRepository) },
            { UserPlansSource(userRepository) }, { ConfigRepoHolder(configRepository) },
            { com.milevo.tvapp.work.WorkerSchedulers(schedulers) }, { npawHelper }, storageProvider
        )
    }
    /** The ads of the plan's sections and channels (ChannelScreenActions). */
    val tvAdManager: ChannelScreenActions by lazy {
        // Reads cmpManager, activityTracker, advertisementSource and clientInfo; adManager and
        // adManagerProvider return this same instance.
        com.milevo.tvapp.ad.TvAdManager(
            appContext, activityTracker, cmpManager, keyValuePairStorage, dateRange, clientInfo,
            advertisementSource, userProvider, logger
        )
    }
    init {
        viewModels[app.plan.AddPlanViewModel::class.java] = DependencyProvider {
            // Adding a plan needs only a new ChannelStreamLoader over the shared repositories.
            app.plan.AddPlanViewModel(
                app.home3.ChannelStreamLoader(userRepository, channelRepository, userSessionStore, refererProvider),
                schedulers, logger
            )
        }
    }
}

/** The Gson the backend clients read with: each of the app's deserializers for the type it reads. */
fun backendGson(logger: Logger2, platformProvider: PlatformProvider): Gson = GsonBuilder()
    .registerTypeAdapter(TypeToken.getParameterized(List::class.java, CdnKeyValuePairEntity::class.java).type, CdnKeyValuePairEntityDeserializer(logger))
    .registerTypeAdapter(TypeToken.getParameterized(List::class.java, GetChannelsResponseEntity::class.java).type, ChannelDeserializer(logger))
    .registerTypeAdapter(TypeToken.getParameterized(List::class.java, CalviBexEntity::class.java).type, CalviBexEntityDeserializer(logger))
    .registerTypeAdapter(TypeToken.getParameterized(List::class.java, RecordingEntity::class.java).type, RecordingEntityDeserializer(logger))
    .registerTypeAdapter(FastEventList::class.java, FastEventListDeserializer(logger))
    .registerTypeAdapter(EventDetailsEntity::class.java, EventDetailsEntityDeserializer())
    .registerTypeAdapter(AllChannelsNowEntity::class.java, AllChannelsNowEntityDeserializer(logger))
    .registerTypeAdapter(ChannelNowEpgEntity::class.java, ChannelNowEpgEntityDeserializer(logger))
    .registerTypeAdapter(StartSectionPageResponseEntity::class.java, SectionPageDeserializer(logger))
    .registerTypeAdapter(StartSectionFirstPageResponseEntity::class.java, StartSectionDeserializer(logger))
    .registerTypeAdapter(AdvertisementEntity.VastTagListEntity::class.java, VastTagEntityDeserializer(platformProvider))
    .create()
