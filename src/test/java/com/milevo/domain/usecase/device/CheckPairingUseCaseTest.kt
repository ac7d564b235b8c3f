/*
 * Checks CheckPairingUseCase as it polls the backend to learn whether a device's activation code
 * has been linked. repository() wires DeviceRepositoryImpl to the backend's API and CDN through
 * retrofit. Its store keeps the saved secure access in the test's stored field, and its ClientInfo
 * throws on any call. The use case runs on streamsOn(scheduler) with a TestScheduler, so its waits
 * between polls pass only when the test advances virtual time. The HTTP answers, meanwhile, arrive
 * on real threads, and pollUntilDone interleaves the two.
 */
package com.milevo.domain.usecase.device

import net.streamsOn
import addon.dao.SecureAccessStore
import api.DeviceApi
import app.network2.ClientInfo
import app.secureaccess.SecureAccessRepository
import cdn.MediaEndpoints
import com.milevo.android.data.entity.user.SecureAccessEntity
import com.milevo.android.data.model.Service
import com.milevo.android.data.repository.DeviceRepositoryImpl
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.observers.TestObserver
import io.reactivex.rxjava3.schedulers.TestScheduler
import net.RecordingLogger
import net.retrofit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendStandIn
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CheckPairingUseCaseTest {
    /**
     * Started when the instance is built, which happens once per test method, and stopped in
     * tearDown.
     */
    private val standIn = BackendStandIn.start(0)
    private val scheduler = TestScheduler()
    /**
     * Stays null until a successful pairing saves an entity through the store.
     */
    private var stored: SecureAccessEntity? = null

    @After
    fun tearDown() = standIn.stop()

    private fun repository(): DeviceRepositoryImpl {
        val logger = RecordingLogger()
        val store = object : SecureAccessStore {
            override fun clearSecureAccess() = Completable.fromAction { stored = null }
            override fun getSecureAccess() = Maybe.fromCallable { stored }
            override fun saveSecureAccess(secureAccess: SecureAccessEntity) = Completable.fromAction { stored = secureAccess }
        }
        // The pairing path reads no client info.
        val clientInfo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientInfo::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as ClientInfo
        return DeviceRepositoryImpl(
            retrofit(standIn.apiBaseUrl(), logger).create(DeviceApi::class.java),
            SecureAccessRepository(store),
            Service.TVUp,
            retrofit(standIn.cdnBaseUrl(), logger).create(MediaEndpoints::class.java),
            clientInfo
        )
    }

    private fun useCase(repository: DeviceRepositoryImpl) = CheckPairingUseCase(repository, streamsOn(scheduler))

    /** The backend answers on OkHttp's threads: lets the 5 s waits pass as each answer arrives. */
    private fun pollUntilDone(check: TestObserver<Void>) {
        // At most 20 rounds: up to about 4 s of real waiting and 100 s of virtual time. It returns
        // as soon as the observer terminates.
        repeat(20) {
            if (check.await(200, TimeUnit.MILLISECONDS)) return
            scheduler.advanceTimeBy(5, TimeUnit.SECONDS)
        }
    }

    @Test
    fun aDeviceNotLinkedYetIsPolledAgainUntilTheCodeIsConfirmed() {
        val repository = repository()
        // The welcome call registers the device and supplies the activation code that is linked
        // later.
        val welcome = repository.fetchPairingWelcome("tv-living-room", "es", null).blockingFirst()

        val check = useCase(repository).checkPairing("tv-living-room", "TV", 3, Service.TVUp).test()
        // The stand-in answers 404 while the code is not confirmed: the poll waits, no error.
        check.assertNotComplete().assertNoErrors()
        // Nothing is saved while the code is still unconfirmed.
        assertNull(stored)

        // Links the code on the backend; the lazy message names the code if linking fails.
        assert(standIn.link(welcome.activationCode, "demo@example.com")) { "code ${welcome.activationCode} not linked" }
        pollUntilDone(check)
        check.assertComplete()
        // The backend still reports the same code for this device that the welcome call returned.
        assertEquals(standIn.activationCode("tv-living-room"), welcome.activationCode)
        assert(stored?.token != null)
    }

    @Test
    fun aCodeNeverConfirmedEndsInExceedPairingTimeAfterTheAllowedAttempts() {
        // This code is never linked, so every poll gets the not-confirmed answer until the use
        // case gives up.
        val check = useCase(repository()).checkPairing("tv-kitchen", null, 2, Service.TVUp).test()
        pollUntilDone(check)
        // ExceedPairingTime is a single object, so assertError matches it by equality.
        check.assertError(CheckPairingUseCase.ExceedPairingTime)
    }
}
