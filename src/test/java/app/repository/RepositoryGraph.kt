package app.repository

import addon.dao.ChannelDaoImpl
import addon.dao.MediaDaoImpl
import addon.dao.PlanDao
import addon.dao.SecureAccessDaoImpl
import androidx.room.Room
import api.ContentApi
import api.DeviceApi
import api.FulfillmentApi
import api.UserApi
import app.network2.CdnHttpClient
import app.network2.ClientInfo
import app.network2.ServiceFactory
import app.secureaccess.SecureAccessRepository
import cdn.MediaEndpoints
import app.di.backendGson
import com.milevo.android.data.model.AppConfiguration
import com.milevo.android.data.model.Carrier
import com.milevo.android.data.model.Config
import com.milevo.android.data.persistance.db.InternalDatabase
import contract.AuthoritiesSource
import dao.UserDaoImpl
import id.AndroidTvPlatformProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import net.RecordingLogger
import net.pair
import net.retrofit
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import preferences.SharedPrefsStore
import stub.backend.BackendStandIn

/**
 * The repositories as AppComponent joins them, on an in-memory database, against the stand-in
 * backend, for a device paired with the stand-in's demo account. Device facts and the carrier
 * image loading are the tests' input.
 */
class RepositoryGraph(val standIn: BackendStandIn, deviceId: String) {
    val app = RuntimeEnvironment.getApplication()
    val logger = RecordingLogger()
    val db: InternalDatabase = Room.inMemoryDatabaseBuilder(app, InternalDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * The prefs file is named after the device: "tv-disk" gives "repositories-tv-disk", so graphs
     * for different devices do not share settings.
     */
    val prefs = SharedPrefsStore(app.getSharedPreferences("repositories-$deviceId", 0))
    val secureAccess = SecureAccessRepository(SecureAccessDaoImpl(db))
    val carriersAsked = mutableListOf<Carrier>()

    init {
        // Set before any later property is built; close clears it again.
        System.setProperty("app.cdnBaseUrl", standIn.cdnBaseUrl())
        val access = pair(standIn, retrofit(standIn.apiBaseUrl(), logger).create(DeviceApi::class.java), deviceId, "demo@example.com")
        secureAccess.saveSecureAccess(access).blockingAwait()
    }

    /**
     * The interceptor reads the token from the secure-access store on each request, so it sends
     * whatever token is saved at call time.
     */
    private val api = retrofit(standIn.apiBaseUrl(), logger, OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = secureAccess.observeSecureAccess().blockingGet()?.token ?: ""
            chain.proceed(chain.request().newBuilder().header("x-access-token", token).build())
        }.build())
    val cdnHttpClient = CdnHttpClient(app, AppConfiguration(), emptySet(), backendGson(logger, AndroidTvPlatformProvider()), logger)
    val cdn: MediaEndpoints = cdnHttpClient.createService(MediaEndpoints::class.java, ServiceFactory.AuthLevel.Non)
    private val device = object : ClientInfo {
        override val deviceId = deviceId
        override val platform = "es"
        override val device = ClientInfo.Device(deviceId, "ANDROIDTV", "es")
        override val clientTag = "test"
    }
    val users = UserRepositoryImpl(
        api.create(FulfillmentApi::class.java), api.create(UserApi::class.java), UserDaoImpl(db), PlanDao(db), cdn,
        object : CarrierRepository {
            override fun getCarrierSettings(carrier: Carrier) = Completable.fromAction { carriersAsked += carrier }
        },
        device, object : AuthoritiesSource { override val authorities = "com.milevo.tvapp" },
        AppConfiguration(), secureAccess, AndroidTvPlatformProvider(), prefs, logger
    )
    val mediaInfo = MediaInfoRepositoryImpl(device, prefs, MediaDaoImpl(db), cdn, logger)
    /**
     * Delegates to a proxy that throws for every method except isUserRestricted, which always
     * answers false.
     */
    val parental = object : ParentalControlRepository by unused() {
        override fun isUserRestricted(user: com.milevo.android.data.model.User): Single<Boolean> = Single.just(false)
    }
    val channels = ChannelRepositoryImpl(cdn, ChannelDaoImpl(db), mediaInfo, prefs, parental, logger)
    val media = MediaRepositoryImpl(
        api.create(ContentApi::class.java), cdn, db.favoriteDao, db.welcomeSliderDao, db.channelDao, mediaInfo,
        object : ConfigRepository {
            override fun getConfig(): Single<Config> = Single.error(UnsupportedOperationException())
            override fun getCdnBaseUrl(): Single<String> = Single.just(standIn.cdnBaseUrl())
        }, logger
    )

    fun close() {
        System.clearProperty("app.cdnBaseUrl")
        db.close()
    }

    /**
     * Reified, so T is known at runtime; the proxy throws UnsupportedOperationException naming any
     * method called on it.
     */
    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T
}
