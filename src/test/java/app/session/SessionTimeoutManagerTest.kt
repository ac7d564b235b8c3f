package app.session

import net.streamsOn
import android.content.Context
import app.entitlement.PlaybackPermissions
import contract.UserSessionStore
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import logging.Logger2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.SharedPrefsStore
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** Deadman: with no interaction for longer than the limit, the inactivity timer warns once. */
@RunWith(RobolectricTestRunner::class)
class SessionTimeoutManagerTest {

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun inactivityTimerWarnsOnlyAfterAnHourWithoutInteraction() {
        val scheduler = TestScheduler()
        // The timers run on the computation scheduler: virtual time here.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val streams = streamsOn(scheduler)
        val prefs = SharedPrefsStore(
            RuntimeEnvironment.getApplication().getSharedPreferences("deadman-test", Context.MODE_PRIVATE)
        )
        // A signed-in user (not a guest) whose stored deadman setting is on.
        val permissions = Proxy.newProxyInstance(
            PlaybackPermissions::class.java.classLoader, arrayOf(PlaybackPermissions::class.java)
        ) { _, method, _ -> if (method.name == "isGuest") false else null } as PlaybackPermissions
        val session = object : UserSessionStore {
            override fun saveUserSession(user: User, channels: List<ChannelListItem>, plans: List<UserPlan>) = Unit
            override fun getSessionData(): PlaybackPermissions = permissions
        }
        val logger = object : Logger2 {
            override fun setProperty(property: Logger2.Property) = Unit
            override fun log(tag: String, message: String, level: Logger2.LogLevel) = Unit
            override fun logThrowable(t: Throwable) = Unit
        }
        var warnings = 0
        val manager = SessionTimeoutManager(streams, prefs, session, logger)
        manager.listener = object : SessionTimeoutManager.TimeoutListener {
            override fun onWarning() { warnings++ }
            override fun onTimeout() = Unit
            override fun onDeadmanChanged(enabled: Boolean) = Unit
        }

        // Starting the timer records the interaction time: two hours later with a fresh
        // interaction the user is still active.
        manager.startInactivityTimer()
        scheduler.triggerActions()
        prefs.putLong("last_user_interaction", System.currentTimeMillis())
        scheduler.advanceTimeBy(2, TimeUnit.HOURS)
        assertEquals(0, warnings)

        // The last interaction three hours ago: the prompt is asked for when the timer runs out.
        manager.startInactivityTimer()
        scheduler.triggerActions()
        prefs.putLong("last_user_interaction", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(3))
        scheduler.advanceTimeBy(2, TimeUnit.HOURS)
        assertEquals(1, warnings)
    }
}
