package start

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import api.DeviceApi
import com.milevo.android.data.persistance.db.InternalDatabase
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.view.devicepairing.LanguageSelectionActivity
import com.milevo.tvapp.view.home.HomeActivity
import io.reactivex.rxjava3.schedulers.Schedulers
import net.RecordingLogger
import net.pair
import net.retrofit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.BackendStandIn

/**
 * The program's start as Android runs it: TVUpApplication, then the launcher activity
 * MainActivityTVup (the splash), against the backend stand-in started here.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        private lateinit var standIn: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            standIn = BackendStandIn.start(0)
            System.setProperty("app.apiBaseUrl", standIn.apiBaseUrl())
            System.setProperty("app.cdnBaseUrl", standIn.cdnBaseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = standIn.stop()
    }

    @Test
    fun aNewTvIsRoutedToLanguageSelection() {
        assertTrue(RuntimeEnvironment.getApplication() is TVUpApplication)
        val (splash, next) = startSplash()
        assertEquals(LanguageSelectionActivity::class.java.name, next)
        assertTrue(splash.isFinishing)
    }

    /** A TV paired with the backend loads its user and the CDN config, then goes home. */
    @Test
    @Config(shadows = [ShadowAdvertisingIdClient::class], instrumentedPackages = ["com.google.android.gms.ads.identifier"])
    fun aPairedTvLoadsItsDataAndGoesHome() {
        val app = RuntimeEnvironment.getApplication() as TVUpApplication
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val component = app.internalAppComponent
        val devices = retrofit(standIn.apiBaseUrl(), RecordingLogger()).create(DeviceApi::class.java)
        val access = pair(standIn, devices, component.clientInfo.deviceId, "demo@example.com")
        InternalDatabase.getDatabase(app).userDao.saveSecureAccess(access).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(HomeActivity::class.java.name, startSplash().second)
        assertEquals("demo@example.com", component.userProvider.getUser().username)
        assertEquals(standIn.baseUrl(), component.configStore.getConfig().baseImgUrl)
    }

    /** Starts the splash and waits for the activity it routes to: the launch steps run in the
     * background and report on the main looper. */
    private fun startSplash(): Pair<Activity, String?> {
        val splash = Robolectric.buildActivity(MainActivityTVup::class.java).setup().get()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + 20_000
        var next = application.nextStartedActivity
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            next = application.nextStartedActivity
        }
        return splash to next?.component?.className
    }
}
