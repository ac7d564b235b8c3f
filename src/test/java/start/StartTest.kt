package start

import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.devicepairing.LanguageSelectionActivity
import com.milevo.tvapp.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment

/**
 * The program's start as Android runs it: TVUpApplication, then the launcher activity
 * MainActivityTVup (the splash), against the backend stand-in started here. The new TV goes first:
 * the app keeps one database per process, so a TV paired by an earlier test stays paired.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class StartTest : FromStart() {

    @Test
    fun aNewTvIsRoutedToLanguageSelection() {
        assertTrue(RuntimeEnvironment.getApplication() is TVUpApplication)
        val (splash, next) = Launch.startSplash()
        assertEquals(LanguageSelectionActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
        Launch.show(Robolectric.buildActivity(LanguageSelectionActivity::class.java, next).setup().get())
    }

    /** A TV paired with the backend loads its user and the CDN config, then goes home. */
    @Test
    fun aPairedTvLoadsItsDataAndGoesHome() {
        Launch.pair(standIn)
        val next = Launch.startSplash().second
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        val component = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent
        assertEquals("demo@example.com", component.userProvider.getUser().username)
        assertEquals(standIn.baseUrl(), component.configStore.getConfig().baseImgUrl)
        Launch.show(Robolectric.buildActivity(HomeActivity::class.java, next).setup().get().also { Launch.idle(500) })
    }
}
