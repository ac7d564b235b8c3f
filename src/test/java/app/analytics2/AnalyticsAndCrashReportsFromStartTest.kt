package app.analytics2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.milevo.tvapp.TVUpApplication
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import start.FromStart
import start.Launch
import stub.backend.BackendStandIn

/**
 * App analytics and crash reports from the program's start (pairing, the splash, the home
 * screen) against the backend stand-in, which also answers the analytics and crash hosts the
 * code names (the test JVM's hosts file and trust store settings point them at it).
 */
class AnalyticsAndCrashReportsFromStartTest : FromStart() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            newDatabase()
            standIn = Launch.backend(BackendStandIn.start(0).serveHttpsHosts())
        }
    }

    /** Each test is a new run of the program: no crash reporter made yet (the class keeps one per process). */
    @Before
    fun newCrashReporter() {
        FirebaseCrashlytics::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Waits (20 s at most) until a host received a request to [path] that holds [part]; gives it. */
    private fun received(path: String, part: String): String {
        val deadline = System.currentTimeMillis() + 20_000
        fun find() = standIn.hostsReceived.firstOrNull { it.startsWith("$path ") && it.contains(part) }
        while (find() == null && System.currentTimeMillis() < deadline) Launch.idle(100)
        return find() ?: throw AssertionError("no $path with $part in ${standIn.hostsReceived}")
    }

    @Test
    fun theHomeScreenOpensTheUsersAnalyticsSessionAtTheAnalyticsHost() {
        Launch.home(standIn)
        val user = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent.userProvider.getUser()

        // The fast-data host named the session's code and analytics host; the home screen opened
        // the paired user's session there (user id, plan, carrier).
        received("/data", "system=YOUR_NPAW_ACCOUNT_CODE")
        val start = received("/infinity/session/start", "username=${user.id}")
        assertTrue(start, start.contains("param1=${user.plan.code}") && start.contains("param2=${user.carrier.name}"))
    }

    @Test
    fun aLoggedThrowableIsSentAsACrashReportWhenTheAppStartsAgain() {
        Launch.home(standIn)
        val component = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent
        component.storageProvider.get().logThrowable(IllegalStateException("tuner lost"))

        // The next run of the program (a new crash reporter) sends what the last one recorded.
        newCrashReporter()
        Launch.home(standIn)
        received("/v1/reports", "tuner lost")
    }
}
