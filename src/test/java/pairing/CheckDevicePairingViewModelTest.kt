/*
 * Runs CheckDevicePairingViewModel's pairing check against a live BackendStandIn server where no
 * one confirms the code, and expects the view model's last action to be PairingAction.Empty.
 * Requests go through a real DeviceRepositoryImpl built from Retrofit services pointed at the
 * server's API and CDN URLs. Event and recording work runs on a TestScheduler, so its delays move
 * only when the test moves that clock. Every collaborator the path never reaches is a proxy that
 * throws on any call, so touching one fails the test.
 */
package pairing

import addon.dao.SecureAccessStore
import android.os.Looper
import api.DeviceApi
import app.network2.ClientInfo
import app.repository.ConfigRepository
import app.repository.UserRepository
import app.secureaccess.SecureAccessRepository
import app.streams.StreamProvider
import cdn.MediaEndpoints
import com.milevo.android.data.entity.user.SecureAccessEntity
import com.milevo.android.data.model.Service
import com.milevo.android.data.repository.DeviceRepositoryImpl
import com.milevo.domain.usecase.device.CheckPairingUseCase
import com.milevo.tvapp.view.devicepairing.PairingAction
import contract.ConfigStore
import contract.UserProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import net.RecordingLogger
import net.retrofit
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendStandIn
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CheckDevicePairingViewModelTest {
    /**
     * Created for each test instance and stopped in tearDown, so each test gets its own backend.
     */
    private val standIn = BackendStandIn.start(0)
    /**
     * Virtual clock: actions scheduled on it run only on triggerActions or advanceTimeBy.
     */
    private val scheduler = TestScheduler()

    @After
    fun tearDown() = standIn.stop()

    /** Parts the timeout path never reaches. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    @Test
    fun aCodeNobodyConfirmsLeadsBackWithTheEmptyAction() {
        val logger = RecordingLogger()
        // No saved secure access (empty Maybe); saving or clearing completes without storing
        // anything.
        val store = object : SecureAccessStore {
            override fun clearSecureAccess() = Completable.complete()
            override fun getSecureAccess() = Maybe.empty<SecureAccessEntity>()
            override fun saveSecureAccess(secureAccess: SecureAccessEntity) = Completable.complete()
        }
        val devices = DeviceRepositoryImpl(
            retrofit(standIn.apiBaseUrl(), logger).create(DeviceApi::class.java), SecureAccessRepository(store),
            Service.TVUp, retrofit(standIn.cdnBaseUrl(), logger).create(MediaEndpoints::class.java), unused<ClientInfo>()
        )
        // Channel work runs at once on the calling thread, while event and recording work waits
        // for the test's clock.
        val streams = object : StreamProvider {
            override fun getChannelStream() = Schedulers.trampoline()
            override fun getEventStream() = scheduler
            override fun getRecordingStream() = scheduler
        }
        // Answers only getDeviceId, with the id the welcome is fetched for below. Any other call
        // throws.
        val clientInfo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientInfo::class.java)) { _, method, _ ->
            if (method.name == "getDeviceId") "tv-hall" else throw UnsupportedOperationException()
        } as ClientInfo
        val viewModel = CheckDevicePairingViewModel(
            CheckPairingUseCase(devices, streams), clientInfo, Service.TVUp, unused<UserRepository>(),
            unused<ConfigRepository>(), unused<UserProvider>(), unused<ConfigStore>(), streams, logger
        )
        // Fetched synchronously before execute, so polling starts from a real welcome answer.
        val welcome = devices.fetchPairingWelcome("tv-hall", "es", null).blockingFirst()

        viewModel.execute(welcome, RuntimeEnvironment.getApplication())
        // Every answer is a 404 (not linked yet); each waits 5 s before the next poll.
        repeat(CheckDevicePairingViewModel.ATTEMPTS + 1) {
            scheduler.triggerActions()
            val deadline = System.currentTimeMillis() + 2000
            // Once actionEvents holds a value, later rounds skip this loop and only trigger due
            // actions.
            while (viewModel.actionEvents.value == null && System.currentTimeMillis() < deadline) {
                scheduler.advanceTimeBy(5, TimeUnit.SECONDS)
                shadowOf(Looper.getMainLooper()).idle()
                if (viewModel.actionEvents.value == null) Thread.sleep(5)
            }
        }
        // Runs anything still queued on the main looper before reading the final value.
        shadowOf(Looper.getMainLooper()).idle()
        // assertSame compares identity, so the content must be that exact PairingAction.Empty
        // instance.
        assertSame(PairingAction.Empty, viewModel.actionEvents.value!!.content)
    }
}
