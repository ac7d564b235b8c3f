package app.session

import app.addon.ViewBindings
import app.locale.UserControllerHolder
import app.prefs.AppPreferences
import app.streams.StreamProvider
import logging.Logger2
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class SessionTimeoutManager(
    private val scheduler: StreamProvider,
    private val keyValuePairStorage: AppPreferences,
    private val userCapabilitiesControllerProvider: UserControllerHolder,
    private val logger: Logger2
) {

    /**
     * The inactivity timer always uses this value, two hours.
     */
    private val timeout: Pair<Long, TimeUnit> = LONG_TIMEOUT
    private val started = AtomicBoolean(false)
    private var timerSubscription: ai.j_2? = null

    var deadmanDisabled: Boolean = false
    var listener: TimeoutListener? = null
    /**
     * One hour in ms: 1000 * 60 * 60 = 3,600,000.
     */
    private val inactivityLimitMs = 1000 * 60 * 60L

    companion object {
        val LONG_TIMEOUT = Pair(2L, TimeUnit.HOURS)
        val SHORT_TIMEOUT = Pair(15L, TimeUnit.MINUTES)
        val MEDIUM_TIMEOUT = Pair(1L, TimeUnit.MINUTES)
    }

    interface TimeoutListener {
        fun onWarning()
        fun onTimeout()
        fun onDeadmanChanged(enabled: Boolean)
    }

    /**
     * Does nothing when no timer is set. Clearing the reference lets a later start begin fresh.
     */
    fun cancelTimer() {
        timerSubscription?.let { xh.a_2.a(it) }
        timerSubscription = null
    }

    /**
     * The disable flag wins. A logged-in user's stored setting defaults to true. When logged out,
     * this is always true.
     */
    fun isDeadmanEnabled(): Boolean {
        return when {
            deadmanDisabled -> false
            userCapabilitiesControllerProvider.getSessionData().isLoggedIn -> keyValuePairStorage.getBoolean("user_deadman_enabled", true)
            else -> true
        }
    }

    fun startDeadmanTimer(){
        // While deadman is off, nothing is scheduled and an existing timer is left as it is.
        if(!isDeadmanEnabled()) return
        // Replaces any earlier timer, releasing it through the same call cancelTimer uses.
        timerSubscription?.let { xh.a_2.a(it) }

        // Built from SHORT_TIMEOUT (15 minutes). Unlike the inactivity timer, it writes no
        // interaction time.
        val observable = ViewBindings.bind(
            fi.c_2(uh.k_2.h(SHORT_TIMEOUT.first, SHORT_TIMEOUT.second),
                wh.c_2<vh.b_2> { }, yh.a_2.c), scheduler)

        timerSubscription = mi.a_2.h(observable, logger::logException, null, { checkInactivity(this) }, 2) as ai.j_2

    }
    fun startInactivityTimer() {
        if(!isDeadmanEnabled()) return
        timerSubscription?.let { xh.a_2.a(it) }

        // Built from timeout (two hours). The callback writes the current time to
        // last_user_interaction, the key checkInactivity reads.
        val observable = ViewBindings.bind(
            fi.c_2(uh.k_2.h(timeout.first, timeout.second),
                wh.c_2<vh.b_2> { keyValuePairStorage.putLong("last_user_interaction", System.currentTimeMillis()) },
                yh.a_2.c), scheduler)

        timerSubscription = mi.a_2.h(observable, logger::logException, null, { checkInactivity(this) }, 2) as ai.j_2
    }

    // Warns the listener once no user interaction was recorded within the inactivity limit.
    private fun checkInactivity(timeoutManager: SessionTimeoutManager) {
        // A missing key reads as 0, so now - 0 exceeds 3,600,000 and the warning fires.
        val lastInteraction = timeoutManager.keyValuePairStorage.getLong("last_user_interaction", 0)
        if (System.currentTimeMillis() - lastInteraction >= timeoutManager.inactivityLimitMs) {
            timeoutManager.listener?.onWarning()
        }
    }

}
