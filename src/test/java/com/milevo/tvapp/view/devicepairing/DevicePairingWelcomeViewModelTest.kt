/*
 * Drives DevicePairingWelcomeViewModel end to end against the HTTP server that BackendStandIn
 * starts, with a real DeviceRepositoryImpl built from Retrofit services. The first loadWelcome
 * yields a Welcome with an activation code and saves no secure access. After the code is confirmed
 * through the server's activate page, a second loadWelcome yields Paired and saves exactly one
 * entity. Results are polled on actionResult because they arrive off the test thread.
 */
package com.milevo.tvapp.view.devicepairing

import addon.dao.SecureAccessStore
import android.os.Looper
import api.DeviceApi
import app.network2.ClientInfo
import app.secureaccess.SecureAccessRepository
import app.streams.StreamProvider
import cdn.MediaEndpoints
import com.milevo.android.data.entity.user.SecureAccessEntity
import com.milevo.android.data.model.Service
import com.milevo.android.data.repository.DeviceRepositoryImpl
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import net.RecordingLogger
import net.retrofit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendStandIn
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DevicePairingWelcomeViewModelTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server, which
     * tearDown stops.
     */
    private val standIn = BackendStandIn.start(0)

    @After
    fun tearDown() = standIn.stop()

    /** The answer comes on the HTTP client's thread and is delivered on the main looper. */
    private fun awaitResult(viewModel: DevicePairingWelcomeViewModel) {
        // Compares by identity, so the loop ends as soon as a new value object is posted. After 5
        // s it gives up without failing and leaves the assertions to report.
        val before = viewModel.actionResult.value
        val deadline = System.currentTimeMillis() + 5000
        while (viewModel.actionResult.value === before && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            // Idling the main looper runs deliveries posted to it; without this step actionResult
            // would never change here.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun anUnlinkedTvGetsItsCodeAndOnceTheCodeIsConfirmedItIsPaired() {
        val logger = RecordingLogger()
        val saved = mutableListOf<SecureAccessEntity>()
        // Saves are recorded so the test can see when pairing persisted access, and reading
        // returns empty so the TV starts unlinked.
        val store = object : SecureAccessStore {
            override fun clearSecureAccess() = Completable.complete()
            override fun getSecureAccess() = Maybe.empty<SecureAccessEntity>()
            override fun saveSecureAccess(secureAccess: SecureAccessEntity) = Completable.fromAction { saved += secureAccess }
        }
        // A dynamic proxy answers only the two ClientInfo methods named, and any other call
        // throws, so an unexpected dependency fails the test.
        val clientInfo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientInfo::class.java)) { _, method, _ ->
            when (method.name) {
                "getDeviceId" -> "tv-living-room"
                "getPlatform" -> "es"
                else -> throw UnsupportedOperationException(method.name)
            }
        } as ClientInfo
        val devices = DeviceRepositoryImpl(
            retrofit(standIn.apiBaseUrl(), logger).create(DeviceApi::class.java), SecureAccessRepository(store),
            Service.TVUp, retrofit(standIn.cdnBaseUrl(), logger).create(MediaEndpoints::class.java), clientInfo
        )
        // Only the channel stream posts to the main looper, which awaitResult idles; the other two
        // run work inline on the calling thread.
        val streams = object : StreamProvider {
            override fun getChannelStream() = AndroidSchedulers.mainThread()
            override fun getEventStream() = Schedulers.trampoline()
            override fun getRecordingStream() = Schedulers.trampoline()
        }
        val viewModel = DevicePairingWelcomeViewModel(devices, clientInfo, Service.TVUp, streams, logger)

        viewModel.loadWelcome()
        awaitResult(viewModel)
        val welcome = (viewModel.actionResult.value!!.content as DevicePairingWelcomeViewModel.Result.Welcome).welcome
        assertTrue(welcome.activationCode.isNotEmpty())
        assertTrue(saved.isEmpty())

        // The person confirms the code on the stand-in's activation page.
        val page = OkHttpClient().newCall(
            Request.Builder().url(standIn.baseUrl() + "activate?code=" + welcome.activationCode).build()
        ).execute()
        assertEquals(200, page.code)

        viewModel.loadWelcome()
        awaitResult(viewModel)
        assertEquals(DevicePairingWelcomeViewModel.Result.Paired, viewModel.actionResult.value!!.content)
        assertEquals(1, saved.size)
    }
}
