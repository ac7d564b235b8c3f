/*
 * Checks LanguageSelectionViewModel against a BackendStandIn server. Selecting a language with
 * provisioning stores its code in shared preferences and reports provisioned as false for an
 * unlinked TV. After the server links the device, autoProvision reports true. The await helper
 * polls provisioned while idling the main looper, where the answers are delivered.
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
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers
import net.RecordingLogger
import net.retrofit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.SharedPrefsStore
import stub.backend.BackendStandIn
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class LanguageSelectionViewModelTest {
    private val standIn = BackendStandIn.start(0)

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun theChosenLanguageIsStoredAndOnlyACarrierLinkedTvSkipsPairing() {
        val logger = RecordingLogger()
        val store = object : SecureAccessStore {
            override fun clearSecureAccess() = Completable.complete()
            override fun getSecureAccess() = Maybe.empty<SecureAccessEntity>()
            override fun saveSecureAccess(secureAccess: SecureAccessEntity) = Completable.complete()
        }
        // Only getDeviceId is answered, and any other ClientInfo call throws, so this flow must
        // need nothing else from it.
        val clientInfo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientInfo::class.java)) { _, method, _ ->
            if (method.name == "getDeviceId") "tv-kitchen" else throw UnsupportedOperationException(method.name)
        } as ClientInfo
        val api = retrofit(standIn.apiBaseUrl(), logger).create(DeviceApi::class.java)
        val devices = DeviceRepositoryImpl(
            api, SecureAccessRepository(store), Service.TVUp,
            retrofit(standIn.cdnBaseUrl(), logger).create(MediaEndpoints::class.java), clientInfo
        )
        val streams = object : StreamProvider {
            override fun getChannelStream() = AndroidSchedulers.mainThread()
            override fun getEventStream() = Schedulers.trampoline()
            override fun getRecordingStream() = Schedulers.trampoline()
        }
        // Reading the same SharedPreferences object handed to SharedPrefsStore checks what it
        // wrote under custom_locale_iso.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tvup_sharedprefs", 0)
        val viewModel = LanguageSelectionViewModel(devices, clientInfo, Service.TVUp, SharedPrefsStore(prefs), streams, logger)

        viewModel.selectLanguage("ca", provision = true)
        // Passing null waits for the first provisioned value; false there means the TV is not
        // linked yet.
        assertEquals(false, await(viewModel, null))
        assertEquals("ca", prefs.getString("custom_locale_iso", null))

        // The carrier links the TV (here through the stand-in's activation), then the check passes.
        val code = api.getPairingWelcome("tv-kitchen", "ca", null).blockingFirst().device.actCode
        check(standIn.link(code, "demo@example.com"))
        // Kept so that await waits for a newer value instead of returning the earlier false at
        // once.
        val before = viewModel.provisioned.value
        viewModel.autoProvision()
        assertEquals(true, await(viewModel, before))
    }

    private fun await(viewModel: LanguageSelectionViewModel, before: Any?): Boolean? {
        val deadline = System.currentTimeMillis() + 5000
        // Exits on a new value object or after 5 s; on timeout the unchanged content is returned
        // and assertEquals reports the mismatch.
        while (viewModel.provisioned.value === before && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return viewModel.provisioned.value?.content
    }
}
