package app.analytics2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.milevo.tvapp.TVUpApplication
import com.npaw.NpawPluginProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import start.FromStart
import start.Launch

/**
 * App analytics and crash reports from the program's start (pairing, the splash, the home
 * screen) against the backend stand-in.
 */
class AnalyticsAndCrashReportsFromStartTest : FromStart() {

    @Test
    fun theHomeScreenOpensTheUsersAnalyticsSessionAndALoggedThrowableIsKeptAsACrashReport() {
        Launch.home(standIn)
        val component = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent
        val user = component.userProvider.getUser()

        // The analytics session the home screen opened is the paired user's.
        val options = checkNotNull(NpawPluginProvider.getInstance()).options
        assertEquals(user.id, options.username)
        assertEquals(user.plan.code, options.contentCustomDimension1)
        assertEquals(user.carrier.name, options.contentCustomDimension2)

        // The app's logger keeps a throwable as a non-fatal event of this session's crash report.
        component.storageProvider.get().logThrowable(IllegalStateException("tuner lost"))
        val crashlytics = FirebaseCrashlytics.getInstance()
        val events = crashlytics.fileStore.getSessionDir(crashlytics.sessionId).listFiles()!!
        assertTrue(events.any { it.readText().contains("tuner lost") })
    }
}
