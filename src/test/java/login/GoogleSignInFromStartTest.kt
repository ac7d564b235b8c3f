/*
 * Drives GoogleSignInActivity through Robolectric from its launch intent, with the Play services
 * picker replaced by SignInPickerStandIn, and checks the stored access, the stored user and which
 * screen starts next. start keeps the activity controller so that a test can recreate the screen.
 * signInWithGoogle clicks the button, takes the started picker intent, builds the picker and hands
 * its result back. until idles the app through Launch until a condition holds. secureAccess and
 * user read the app's database synchronously.
 */
package login

import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import androidx.leanback.app.GuidedStepSupportFragment
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.milevo.android.data.persistance.db.InternalDatabase
import com.milevo.app.login.GoogleLoginFragment
import com.milevo.app.login.GoogleSignInActivity
import com.milevo.tvapp.R
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.view.devicepairing.CheckDevicePairingFragment
import com.milevo.tvapp.view.devicepairing.DevicePairingActivity
import com.milevo.tvapp.view.home.HomeActivity
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.FromStart
import start.Launch
import stub.device.SignInPickerStandIn

/**
 * Google sign-in, each from GoogleSignInActivity's start as Android starts it, against
 * the backend stand-in and the Play services account picker's stand-in (SignInPickerStandIn).
 */
@Config(shadows = [SignInPickerStandIn::class], instrumentedPackages = ["com.google.android.gms.auth.api.signin.internal"])
class GoogleSignInFromStartTest : FromStart() {

    /**
     * The cast gives access to internalAppComponent, used for the device id.
     */
    private val app get() = RuntimeEnvironment.getApplication() as TVUpApplication

    /**
     * Kept as a field so that the postal-code test can recreate the same activity.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<GoogleSignInActivity>

    /** Starts the sign-in screen as Android does, with the extra launch_home_on_cancel. */
    private fun start(launchHomeOnCancel: Boolean): GoogleSignInActivity {
        // ANDROID_ID is set before the activity is built, so everything read during its creation
        // sees this fixed value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0f1e2d3c4b5a6978")
        val intent = Intent(app, GoogleSignInActivity::class.java).putExtra("launch_home_on_cancel", launchHomeOnCancel)
        // setup() carries the activity through creation to resumed; the idle afterwards lets
        // queued work settle.
        controller = Robolectric.buildActivity(GoogleSignInActivity::class.java, intent).setup()
        return controller.get().also { Launch.idle(300) }
    }

    private fun login(activity: GoogleSignInActivity) =
        activity.supportFragmentManager.findFragmentByTag("loginFragment") as GoogleLoginFragment

    /** Presses the Google sign-in button; the picker (stand-in) answers the intent the app started, as Android returns it. */
    private fun signInWithGoogle(activity: GoogleSignInActivity) {
        login(activity).binding!!.signInButton.getChildAt(0).performClick()
        // The picker is started for a result; if the click started nothing, the check fails with
        // "no sign-in intent".
        val request = checkNotNull(shadowOf(activity).nextStartedActivityForResult) { "no sign-in intent" }
        // The value is discarded so that this start leaves the plain started-activity queue, and
        // started() later reports the screen opened after sign-in.
        shadowOf(activity).nextStartedActivity
        assertEquals(SignInHubActivity::class.java.name, request.intent.component?.className)
        // The picker is only created; its result code and intent are then read from its shadow.
        val picker = Robolectric.buildActivity(SignInHubActivity::class.java, request.intent).create().get()
        // receiveResult delivers that result to the sign-in activity as the answer to the original
        // request intent.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Lets the app work (20 s at most) until [done]. */
    private fun until(done: () -> Boolean) {
        // The loop ends when done() holds or 20 s have passed, without failing by itself; the
        // assertions that follow fail instead.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) Launch.idle(20)
    }

    /**
     * The query runs on the io scheduler and the test thread blocks for it. The result is null
     * when nothing is stored, and the cancel test relies on that.
     */
    private fun secureAccess() = InternalDatabase.getDatabase(app).userDao.getSecureAccess()
        .subscribeOn(Schedulers.io()).blockingGet()

    private fun user() = InternalDatabase.getDatabase(app).eventDao.getUser().subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Each call consumes one started activity from the shadow's queue, so a second call returns
     * the next start or null.
     */
    private fun started(activity: GoogleSignInActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun aKnownGoogleAccountIsSignedInAndTheSplashRoutesHome() {
        SignInPickerStandIn.pick("demo@example.com", "g-demo", "Demo")
        val activity = start(launchHomeOnCancel = false)
        signInWithGoogle(activity)
        // The activity finishes once access is stored and MainActivityTVup has been started.
        until { activity.isFinishing }
        assertEquals("demo@example.com", secureAccess()?.username)
        assertEquals("user-demo", user()?.id)
        assertTrue(user()!!.isGoogleUserAccount)
        assertEquals(MainActivityTVup::class.java.name, started(activity))
        assertTrue(activity.isFinishing)
        // With access now stored, a fresh splash routes to HomeActivity.
        assertEquals(HomeActivity::class.java.name, Launch.startSplash().second?.component?.className)
    }

    @Test
    fun anUnknownAccountGivesItsPostalCodeOfFiveDigitsAndIsLinked() {
        SignInPickerStandIn.pick("new@example.com", "g-new", "New Person")
        val first = start(launchHomeOnCancel = false)
        signInWithGoogle(first)
        // The backend's 404 opens the postal-code step.
        until { first.supportFragmentManager.findFragmentByTag("PostalCodeSetFragment")?.view != null }
        // The system makes the screen again on this step (a configuration change): nothing breaks, and the screen
        // starts again at the sign-in.
        val activity = controller.recreate().get().also { Launch.idle(300) }
        // Recreation brings the screen back to sign-in, so the postal-code step has to be reached
        // again.
        signInWithGoogle(activity)
        until { activity.supportFragmentManager.findFragmentByTag("PostalCodeSetFragment")?.view != null }
        val fragment = activity.supportFragmentManager.findFragmentByTag("PostalCodeSetFragment")!!
        val postalCode = fragment.requireView().findViewById<TextView>(R.id.postalCodeET)!!
        val accept = fragment.requireView().findViewById<TextView>(R.id.acceptBT)!!
        // Worked values: empty and "2800" (four digits) leave accept disabled, and "28002" (five
        // digits) enables it.
        assertFalse(accept.isEnabled)
        postalCode.setText("2800")
        assertFalse(accept.isEnabled)
        postalCode.setText("28002")
        assertTrue(accept.isEnabled)
        accept.performClick()
        until { activity.isFinishing }
        // The postcode reaches both the backend account and the locally stored user.
        assertEquals("28002", standIn.accountValue("new@example.com", "postcode").asString)
        assertEquals("new@example.com", secureAccess()?.username)
        assertEquals("28002", user()?.postcode)
        assertEquals(MainActivityTVup::class.java.name, started(activity))
    }

    @Test
    fun aCancelledOrFailingPickerShowsTheErrorAndCancelWithLaunchHomeOpensTheSplash() {
        val activity = start(launchHomeOnCancel = true)
        val error = activity.getString(R.string.error_lwa_generic)
        // The same generic error is expected for both status codes. Accept dismisses it, so each
        // round starts with no error shown.
        for (answer in listOf(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, GoogleSignInStatusCodes.SIGN_IN_FAILED)) {
            SignInPickerStandIn.fail(answer)
            signInWithGoogle(activity)
            until { error in Launch.texts(activity) }
            assertTrue(Launch.texts(activity).toString(), error in Launch.texts(activity))
            Launch.clickText(activity, activity.getString(R.string.accept))
            assertFalse(error in Launch.texts(activity))
        }
        // Neither failed attempt stored any access.
        assertEquals(null, secureAccess())
        // The screen's cancel: the sign-in closes and, with launch_home_on_cancel, the app starts.
        Launch.clickText(activity, activity.getString(R.string.cancelar))
        // With launch_home_on_cancel true, cancel both finishes the screen and starts
        // MainActivityTVup.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivityTVup::class.java.name, started(activity))
    }

    @Test
    fun logInWithEmailAsksForThePairingWelcomeAndOpensPairingWithItsCode() {
        val activity = start(launchHomeOnCancel = false)
        // Choosing e-mail login ends this screen and starts DevicePairingActivity.
        Launch.clickText(activity, activity.getString(R.string.btn_login_with_email))
        until { activity.isFinishing }
        val toPairing = shadowOf(activity).nextStartedActivity
        assertEquals(DevicePairingActivity::class.java.name, toPairing?.component?.className)
        assertTrue(activity.isFinishing)
        val pairing = Robolectric.buildActivity(DevicePairingActivity::class.java, toPairing).setup().get()
        Launch.idle(300)
        val check = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(pairing.supportFragmentManager) as CheckDevicePairingFragment
        assertEquals(standIn.activationCode(app.internalAppComponent.clientInfo.deviceId), check.guidanceStylist.titleView.text.toString())
    }
}
