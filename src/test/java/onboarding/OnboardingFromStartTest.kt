package onboarding

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.app.GuidedStepSupportFragment
import api.DeviceApi
import com.milevo.android.data.persistance.db.InternalDatabase
import com.milevo.tvapp.R
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.accountstate.ForbiddenAccountStateActivity
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.view.devicepairing.CheckDevicePairingFragment
import com.milevo.tvapp.view.devicepairing.DevicePairingActivity
import com.milevo.tvapp.view.devicepairing.LanguageSelectionActivity
import com.milevo.tvapp.view.disconnected.DisconnectedActivity
import com.milevo.tvapp.view.home.HomeActivity
import com.milevo.tvapp.view.home.HomeActivityCoordinator.Command
import com.milevo.tvapp.view.search.AdvancedSearchFragment
import io.reactivex.rxjava3.schedulers.Schedulers
import net.RecordingLogger
import net.retrofit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.HttpURLConnection
import java.net.URL
import start.FromStart
import start.Launch

/**
 * Onboarding and account from the program's start: a new TV goes to pairing and gets
 * its activation code, a forbidden account state leads where its type says (relink, store page,
 * disk request, silent unpair), and the offline screen comes and goes with the network.
 */
class OnboardingFromStartTest : FromStart() {

    private val app get() = RuntimeEnvironment.getApplication() as TVUpApplication

    /** Waits (20 s at most) until the app starts [screen], skipping other starts. */
    private fun started(screen: Class<*>): Intent? {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            val next = Launch.nextStarted() ?: return null
            if (next.component?.className == screen.name) return next
        }
        return null
    }

    private fun secureAccess() = InternalDatabase.getDatabase(app).userDao.getSecureAccess()
        .subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun aNewTvShowsItsCodeAndGoesHomeOnceAPersonConfirmsIt() {
        // A new TV: no access stored (the database outlives an earlier test of this class) and
        // linked to no account (an earlier test of this class may have paired this device id).
        InternalDatabase.getDatabase(app).userDao.clearSecureAccess().subscribeOn(Schedulers.io()).blockingAwait()
        retrofit(standIn.apiBaseUrl(), RecordingLogger()).create(DeviceApi::class.java)
            .unpairDevice(app.internalAppComponent.clientInfo.deviceId).blockingAwait()
        // This service offers no anonymous access: a new TV is sent straight to the pairing step.
        val toPairing = Launch.startSplash().second
        assertEquals(LanguageSelectionActivity::class.java.name, toPairing?.component?.className)
        val pairing = Robolectric.buildActivity(LanguageSelectionActivity::class.java, toPairing).setup().get()
        Launch.idle(300)
        // "Next" asks the backend for the welcome with the activation code.
        val step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(pairing.supportFragmentManager)
        step.guidedActionsStylist.actionsGridView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val toWelcome = checkNotNull(started(DevicePairingActivity::class.java))

        // The welcome shows the code the backend gave this TV and its QR code.
        val welcome = Robolectric.buildActivity(DevicePairingActivity::class.java, toWelcome).setup().get()
        Launch.idle(300)
        val check = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(welcome.supportFragmentManager) as CheckDevicePairingFragment
        val code = check.guidanceStylist.titleView.text.toString()
        assertEquals(standIn.activationCode(app.internalAppComponent.clientInfo.deviceId), code)
        assertNotNull(welcome.findViewById<ImageView>(R.id.guidanceQrCode)!!.drawable)

        // A person opens the activation link with the code (the QR code's content) and confirms it.
        val page = URL(check.devicePairingWelcome.activationLink + "?code=" + code).openConnection() as HttpURLConnection
        assertEquals(200, page.responseCode)
        // The welcome's polling sees the link, stores access, user and config and starts over at the splash.
        assertNotNull(started(MainActivityTVup::class.java))
        assertEquals("demo@example.com", secureAccess()?.username)
        assertEquals("demo@example.com", app.internalAppComponent.userProvider.getUser().username)
        assertEquals(HomeActivity::class.java.name, Launch.startSplash().second?.component?.className)
    }

    @Test
    fun aSuspendedAccountOffersRelinkWhichUnpairsTheTvAndGoesToTheSplash() {
        val home = Launch.home(standIn)
        val deviceId = app.internalAppComponent.clientInfo.deviceId
        standIn.setAccountState("demo@example.com", "114")
        try {
            Launch.search(home, "C")
            val toForbidden = started(ForbiddenAccountStateActivity::class.java)
            assertNotNull(toForbidden)
            // Recreated (a locale change, say), the screen's button still acts.
            val forbidden = Robolectric.buildActivity(ForbiddenAccountStateActivity::class.java, toForbidden).setup().recreate().get()
            Launch.idle(300)
            val relink = forbidden.findViewById<TextView>(R.id.button)!!
            assertEquals(forbidden.getString(R.string.relink_account), relink.text.toString())
            relink.performClick()
            assertNotNull(started(MainActivityTVup::class.java))
            assertNull(secureAccess())
            assertNull(standIn.activationCode(deviceId))
            assertEquals(LanguageSelectionActivity::class.java.name, Launch.startSplash().second?.component?.className)
        } finally {
            standIn.setAccountState("demo@example.com", "active")
        }
    }

    @Test
    fun aTvUnpairedOnTheWebForgetsItsAccessAndStartsAtPairing() {
        val home = Launch.home(standIn)
        val deviceId = app.internalAppComponent.clientInfo.deviceId
        // The account's owner removes this TV on the web: its token no longer opens anything.
        retrofit(standIn.apiBaseUrl(), RecordingLogger()).create(DeviceApi::class.java).unpairDevice(deviceId).blockingAwait()
        Launch.search(home, "C")
        // The search meets a 401 and the refresh is refused: the app unlinks itself (nothing left
        // at the backend) and clears its access, so the next start goes to pairing.
        val deadline = System.currentTimeMillis() + 10_000
        while (secureAccess() != null && System.currentTimeMillis() < deadline) Launch.idle(200)
        assertNull(secureAccess())
        assertEquals(LanguageSelectionActivity::class.java.name, Launch.startSplash().second?.component?.className)
    }

    private fun withText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) withText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Opens the forbidden-state screen that [state] (a 403 code of the account) leads to from home. */
    private fun forbiddenScreen(state: String): ForbiddenAccountStateActivity {
        val home = Launch.home(standIn)
        standIn.setAccountState("demo@example.com", state)
        try {
            Launch.search(home, "C")
            val toForbidden = checkNotNull(started(ForbiddenAccountStateActivity::class.java))
            return Robolectric.buildActivity(ForbiddenAccountStateActivity::class.java, toForbidden).setup().get().also { Launch.idle(300) }
        } finally {
            standIn.setAccountState("demo@example.com", "active")
        }
    }

    @Test
    fun anUpdateOfferOpensTheStorePageAndClosesTheScreen() {
        val forbidden = forbiddenScreen("116")
        assertEquals(forbidden.getString(R.string.close), forbidden.findViewById<TextView>(R.id.buttonSecondaryBT)!!.text.toString())
        val accept = forbidden.findViewById<TextView>(R.id.button)!!
        assertEquals(forbidden.getString(R.string.accept), accept.text.toString())
        accept.performClick()
        Launch.idle(300)
        val store = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals("play.google.com", store?.data?.host)
        assertTrue(forbidden.isFinishing)
        assertNotNull(secureAccess())
    }

    @Test
    fun aFullDiskOffersMoreSpaceWhichIsRequestedFromTheBackend() {
        val forbidden = forbiddenScreen("201")
        withText(forbidden.window.decorView, forbidden.getString(R.string.i_want_it_male))!!.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (standIn.featureRequests.isEmpty() && System.currentTimeMillis() < deadline) Launch.idle(200)
        assertEquals(1, standIn.featureRequests.size)
    }

    @Test
    fun anInactiveUserIsUnpairedSilently() {
        val home = Launch.home(standIn)
        val deviceId = app.internalAppComponent.clientInfo.deviceId
        standIn.setAccountState("demo@example.com", "113")
        try {
            Launch.search(home, "C")
            val deadline = System.currentTimeMillis() + 10_000
            while (secureAccess() != null && System.currentTimeMillis() < deadline) Launch.idle(200)
            assertNull(secureAccess())
            assertNull(standIn.activationCode(deviceId))
            // No forbidden-state screen for this state.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
            assertTrue("$started", ForbiddenAccountStateActivity::class.java.name !in started)
        } finally {
            standIn.setAccountState("demo@example.com", "active")
        }
    }

    @Test
    fun theOfflineScreenComesWhenTheNetworkDropsAndTheSplashWhenItReturns() {
        val home = Launch.home(standIn)
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        val network = ShadowNetwork.newInstance(1)
        val online = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        connectivity.setDefaultNetworkActive(false)
        connectivity.networkCallbacks.toList().forEach { it.onLost(network) }
        assertTrue(home.isFinishing)
        val toOffline = started(DisconnectedActivity::class.java)
        val offline = Robolectric.buildActivity(DisconnectedActivity::class.java, toOffline).setup().get()
        assertTrue(offline.findViewById<View>(R.id.okBtn)!!.isShown)

        connectivity.setActiveNetworkInfo(online ?: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED))
        connectivity.setDefaultNetworkActive(true)
        connectivity.networkCallbacks.toList().forEach { it.onAvailable(network) }
        assertNotNull(started(MainActivityTVup::class.java))
    }
}
