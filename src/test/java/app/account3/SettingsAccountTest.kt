/*
 * Runs the quota and logout view models over a RepositoryGraph backed by a local BackendStandIn
 * server, then checks what the server recorded and what the app kept. Each test starts the server
 * on a free port and builds a graph for a device id; both are closed after the test. Collaborators
 * a test must not touch are proxies that throw on any call, so an unexpected call fails the test
 * with the method's name.
 */
package app.account3

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import api.DeviceApi
import app.analytics2.AnalyticsTracker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.device.UnpairDeviceUseCase
import app.home3.ChannelStreamLoader
import app.home3.UserRepositoryHolderOne
import app.repository.RepositoryGraph
import app.setup.DisposableSourcesManager
import contract.TextSource
import contract.UserSessionStore
import net.pair
import net.retrofit
import net.streamsOn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.network2.ClientInfo
import stub.backend.BackendStandIn

/**
 * Settings > recording space asks the backend for more space; settings > log out unlinks this TV
 * from the account and clears what the app kept.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsAccountTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    @Before
    fun setUp() {
        // Port 0 lets the server pick any free port.
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-settings")
    }

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    /** The requests run on the HTTP client's thread; their results arrive on the main looper. */
    private fun await(until: () -> Boolean) {
        // Polls up to 100 times, 50 ms apart (about 5 s), running the main looper's queued tasks
        // before each check; on timeout it returns quietly and the asserts that follow report the
        // failure.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        }
    }

    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

    @Test
    fun moreRecordingSpaceIsAskedOfTheBackend() {
        val viewModel = UserQuotaViewModel(
            UserRepositoryHolderOne(graph.users),
            ChannelStreamLoader(graph.users, graph.channels, unused<UserSessionStore>(),
                object : TextSource { override fun getValue() = "settings" }),
            unused(), streamsOn(), graph.logger
        )
        var requested = false

        // Completion is seen only through this callback, and the server must then hold exactly one
        // diskAllocation request.
        viewModel.requestDiskAllocation { requested = true }
        await { requested }

        assertTrue(requested)
        assertEquals(listOf("diskAllocation"), standIn.featureRequests)
    }

    @Test
    fun logoutUnlinksTheDeviceAndClearsTheAppState() {
        val app = RuntimeEnvironment.getApplication()
        WorkManager.initialize(app, Configuration.Builder().build())
        val devices = retrofit(standIn.apiBaseUrl(), graph.logger).create(DeviceApi::class.java)
        // The device is paired first so logout has a link to remove, and the stored update time of
        // 1 is app state that logout must clear.
        pair(standIn, devices, "tv-logout", "demo@example.com")
        graph.prefs.putLong("last_user_update_time", 1L)
        val device = object : ClientInfo {
            override val deviceId = "tv-logout"
            override val platform = "es"
            override val device = ClientInfo.Device("tv-logout", "ANDROIDTV", "es")
            override val clientTag = "test"
        }
        // Unlike unused(), this proxy accepts every call and returns null, so analytics calls made
        // during logout do nothing.
        val analytics = java.lang.reflect.Proxy.newProxyInstance(
            AnalyticsTracker::class.java.classLoader, arrayOf(AnalyticsTracker::class.java)
        ) { _, _, _ -> null } as AnalyticsTracker
        val viewModel = LogoutViewModel(
            UnpairDeviceUseCase(device, devices), DisposableSourcesManager(setOf(graph.prefs), analytics),
            object : app.locale.ContextInitializer {}, unused(), streamsOn(AndroidSchedulers.mainThread()), graph.logger,
            analytics, unused()
        )

        viewModel.logout(app)
        await { viewModel.result.value != null }

        // The result must be the pair (true, true), and the update time must read as the default
        // -1 once cleared.
        assertEquals(true to true, viewModel.result.value)
        assertEquals(-1L, graph.prefs.getLong("last_user_update_time", -1L))
        // The device is no longer linked.
        assertNull(standIn.activationCode("tv-logout"))
    }
}
