package start

import android.os.Looper
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.view.devicepairing.LanguageSelectionActivity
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
        val splash = Robolectric.buildActivity(MainActivityTVup::class.java).setup().get()
        // The launch steps run in the background and report on the main looper.
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + 20_000
        var next = application.nextStartedActivity
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            next = application.nextStartedActivity
        }
        assertEquals(LanguageSelectionActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
    }
}
