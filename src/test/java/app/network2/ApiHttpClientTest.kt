/*
 * Wires ApiHttpClient to a BackendStandIn server through AccessTokenInterceptor,
 * DefaultRefreshTokenController and an in-memory SecureAccessStore. It then checks four outcomes
 * of calls made at AuthLevel.Full: refresh and retry, a refused refresh, a forbidden account and
 * no stored access. The interceptor's callbacks count unauthorized notices and record forbidden
 * codes in fields the tests assert on. Tests that need a token first pair through DeviceApi at
 * AuthLevel.Non, which writes the secure access straight into the store the interceptor reads.
 */
package app.network2

import addon.dao.SecureAccessStore
import api.DeviceApi
import api.FulfillmentApi
import app.account2.ForbiddenResponseHandler
import app.callback.CompletionListener
import app.network.auth.AccessTokenInterceptor
import app.network2.ServiceFactory.AuthLevel
import app.secureaccess.SecureAccessRepository
import auth.DefaultRefreshTokenController
import com.google.gson.Gson
import com.milevo.android.data.entity.user.SecureAccessEntity
import com.milevo.android.data.model.AppConfiguration
import com.milevo.android.data.model.ForbiddenAccountState.ErrorType
import com.milevo.android.data.network.exception.ForbiddenAccountStateException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import net.RecordingLogger
import network.interceptors.PlatformHeaderInterceptor
import network.interceptors.UserAgentInterceptor
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import stub.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class ApiHttpClientTest {
    /** The one stored secure access, as the app's store keeps it. */
    private class MemoryStore : SecureAccessStore {
        /**
         * Volatile, because the client's call threads and the test thread both write and read it.
         */
        @Volatile var access: SecureAccessEntity? = null
        override fun clearSecureAccess(): Completable = Completable.fromAction { access = null }
        /**
         * fromCallable defers the read to subscription, and a null access completes the Maybe
         * empty.
         */
        override fun getSecureAccess(): Maybe<SecureAccessEntity> = Maybe.fromCallable { access }
        override fun saveSecureAccess(secureAccess: SecureAccessEntity): Completable = Completable.fromAction { access = secureAccess }
    }

    private class Device : ClientInfo {
        override val deviceId = "tv-test-agent"
        override val platform = "es"
        override val device = ClientInfo.Device("tv-test", "ANDROIDTV", "es")
        override val clientTag = "test"
    }

    private lateinit var standIn: BackendStandIn
    private lateinit var client: ApiHttpClient
    private val store = MemoryStore()
    private val logger = RecordingLogger()
    /**
     * Both the sync and the async unauthorized callbacks add here, so one count covers either
     * path.
     */
    private var unauthorized = 0
    /**
     * Holds each response code passed to the forbidden handler, in order.
     */
    private val forbidden = mutableListOf<Int>()

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        val device = Device()
        // The interceptor and the refresh controller share this repository over one store, which
        // is why a refreshed token shows up in store.access.
        val secureAccess = SecureAccessRepository(store)
        val interceptor = AccessTokenInterceptor(
            logger, secureAccess,
            object : CompletionListener {
                override fun onUnauthorized() { unauthorized++ }
                override fun onUnauthorizedAsync() { unauthorized++ }
            },
            DefaultRefreshTokenController(logger, device, secureAccess),
            object : ForbiddenResponseHandler {
                override fun onForbiddenResponse2(response: Response) { forbidden += response.code }
            }
        )
        client = ApiHttpClient(
            RuntimeEnvironment.getApplication(), AppConfiguration(apiBaseUrl = standIn.apiBaseUrl()), interceptor,
            setOf(PlatformHeaderInterceptor(device), UserAgentInterceptor(device)), Gson(), logger
        )
    }

    @After
    fun tearDown() = standIn.stop()

    /**
     * Pairing fetches an activation code, links it to the user on the server, then fetches the
     * secure access and stores it directly.
     */
    private fun pair(username: String) {
        val devices = client.createService(DeviceApi::class.java, AuthLevel.Non)
        val code = devices.getPairingWelcome(Device().deviceId, "es", null).blockingFirst().device.actCode
        standIn.link(code, username)
        store.access = devices.getSecureAccess(Device().deviceId, "TV", null).blockingFirst()
    }

    private fun errorOf(call: () -> Any): Throwable {
        // Throws when the call succeeds, so a test cannot pass on success.
        val error = runCatching { call() }.exceptionOrNull() ?: throw AssertionError("the call succeeded")
        // blockingGet wraps checked exceptions in a plain RuntimeException. Only that exact class
        // with a cause is unwrapped, so subclasses such as HttpException come back as thrown.
        return if (error.javaClass == RuntimeException::class.java && error.cause != null) error.cause!! else error
    }

    @Test
    fun authenticatedCallsCarryTheTokenAndAnExpiredTokenIsRefreshedAndRetried() {
        pair("demo@example.com")
        val fulfillment = client.createService(FulfillmentApi::class.java, AuthLevel.Full)
        assertEquals(20, fulfillment.getQuota().blockingGet().quota)

        val before = store.access!!.token
        standIn.expireTokens()
        // The same call still succeeds after expiry: the interceptor refreshes and retries without
        // calling onUnauthorized, as the last check shows.
        assertEquals(20, fulfillment.getQuota().blockingGet().quota)

        assertNotEquals(before, store.access!!.token)
        assertEquals(0, unauthorized)
    }

    @Test
    fun aRefusedRefreshKeepsTheTokenReportsUnauthorizedAndFailsTheCall() {
        pair("demo@example.com")
        // copy keeps every other stored field and replaces only the token.
        val stored = store.access!!.copy(token = "revoked")
        store.access = stored
        val fulfillment = client.createService(FulfillmentApi::class.java, AuthLevel.Full)

        val error = errorOf { fulfillment.getQuota().blockingGet() }

        assertEquals(401, (error as HttpException).code())
        assertEquals(1, unauthorized)
        // The failed refresh leaves the stored token as it was.
        assertEquals("revoked", store.access!!.token)
    }

    @Test
    fun aForbiddenAccountReachesTheForbiddenHandlerAndTheCallerAsAccountState() {
        pair("suspended@example.com")
        val fulfillment = client.createService(FulfillmentApi::class.java, AuthLevel.Full)

        val error = errorOf { fulfillment.getAddons().blockingGet() }

        assertEquals(ErrorType.UserSuspended, (error as ForbiddenAccountStateException).error)
        // Exactly one 403 reached the handler.
        assertEquals(listOf(403), forbidden)
    }

    @Test
    fun withoutStoredAccessTheRequestGoesOutBareAndIsForbidden() {
        // With no pairing the store is empty, so the Maybe completes without access.
        val fulfillment = client.createService(FulfillmentApi::class.java, AuthLevel.Full)

        val error = errorOf { fulfillment.getQuota().blockingGet() }

        assertEquals(ErrorType.NoTokenProvided, (error as ForbiddenAccountStateException).error)
        assertEquals(listOf(403), forbidden)
        // The bare request leaves a log line naming handleNotSecureAccessResponse.
        assertTrue(logger.lines.any { it.contains("handleNotSecureAccessResponse") })
    }
}
