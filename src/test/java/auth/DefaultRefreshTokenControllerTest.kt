/*
 * Checks that DefaultRefreshTokenController swaps the stored secure access token for a new one
 * against BackendStandIn, and that it leaves the token alone when the backend refuses. setUp
 * starts the backend and builds a ServiceFactory that makes every service through retrofit on the
 * backend's API URL. It then pairs a device and puts the resulting entity into an in-memory store,
 * which the controller reads and writes through SecureAccessRepository. Each test inspects that
 * store afterwards; the success case also spends the new token on a quota call. tearDown stops the
 * backend.
 */
package auth

import addon.dao.SecureAccessStore
import api.DeviceApi
import api.FulfillmentApi
import app.network2.ClientInfo
import app.network2.ServiceFactory
import app.secureaccess.SecureAccessRepository
import com.milevo.android.data.entity.user.SecureAccessEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import net.RecordingLogger
import net.pair
import net.retrofit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class DefaultRefreshTokenControllerTest {
    /** The one stored secure access, kept as the app's store keeps it. */
    private class MemoryStore : SecureAccessStore {
        /**
         * Volatile, so a value written on whichever thread subscribes to the Completables is seen
         * by the test thread's reads.
         */
        @Volatile var access: SecureAccessEntity? = null
        override fun clearSecureAccess(): Completable = Completable.fromAction { access = null }
        /**
         * Maybe.fromCallable completes empty when the callable returns null, so an empty store
         * reads as "no access" rather than as an error.
         */
        override fun getSecureAccess(): Maybe<SecureAccessEntity> = Maybe.fromCallable { access }
        override fun saveSecureAccess(secureAccess: SecureAccessEntity): Completable = Completable.fromAction { access = secureAccess }
    }

    private class Device : ClientInfo {
        override val deviceId = "tv-agent"
        override val platform = "es"
        override val device = ClientInfo.Device("tv-refresh", "ANDROIDTV", "es")
        override val clientTag = "test"
    }

    private lateinit var standIn: BackendStandIn
    private lateinit var controller: DefaultRefreshTokenController
    private lateinit var services: ServiceFactory
    private val store = MemoryStore()
    private val logger = RecordingLogger()

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        services = object : ServiceFactory {
            // The auth level is ignored, so every service is built the same way and no auth header
            // is added at this point.
            override fun <T : Any> createService(serviceClass: Class<T>, authLevel: ServiceFactory.AuthLevel): T =
                retrofit(standIn.apiBaseUrl(), logger).create(serviceClass)
        }
        controller = DefaultRefreshTokenController(logger, Device(), SecureAccessRepository(store))
        // Pairing runs before each test, so store.access is already set when a test starts; the
        // tests' !! relies on that.
        store.access = pair(standIn, services.createService(DeviceApi::class.java, ServiceFactory.AuthLevel.Non), Device().deviceId, "demo@example.com")
    }

    @After
    fun tearDown() = standIn.stop()

    /**
     * The interceptor puts the given token into x-access-token on every request, so the quota call
     * succeeds only if the backend accepts that token; blockingGet rethrows any failure.
     */
    private fun quotaWith(token: String): Int {
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("x-access-token", token).build()) }.build()
        return retrofit(standIn.apiBaseUrl(), logger, client).create(FulfillmentApi::class.java).getQuota().blockingGet().quota
    }

    @Test
    fun anExpiredTokenIsTradedForANewOneThatIsStoredAndWorks() {
        val expired = store.access!!
        // The old entity was captured before expiring, so the test can compare the old and new
        // tokens afterwards.
        standIn.expireTokens()

        assertTrue(controller.refreshToken(services))

        val refreshed = store.access!!
        assertNotEquals(expired.token, refreshed.token)
        // Only the token changes; the refreshed entity keeps the same user.
        assertEquals(expired.userId, refreshed.userId)
        assertEquals(20, quotaWith(refreshed.token))
    }

    @Test
    fun aRefusedRefreshLeavesTheStoredTokenAsItWas() {
        // A token the backend never issued to this device, so the refresh call is refused with
        // 401.
        store.access = store.access!!.copy(token = "not-the-device-token")

        assertFalse(controller.refreshToken(services))

        assertEquals("not-the-device-token", store.access!!.token)
        // The failure shows up only in the logger's recorded lines, with the HTTP status in
        // brackets.
        assertTrue(logger.lines.any { it.contains("Error calling refresh token [401]") })
    }
}
