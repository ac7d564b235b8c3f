/*
 * Runs one RxJava timer that, when it fires, warns the listener if no user interaction has been
 * stored in preferences for an hour or more. startInactivityTimer stamps the interaction time on
 * subscribe and then waits the two-hour timeout. startDeadmanTimer waits fifteen minutes without
 * stamping, so it checks against whatever time was stored earlier. Both replace any running timer
 * through the shared timerSubscription, and both do nothing when isDeadmanEnabled is false.
 */
package app.session

import extensions.applySchedulers
import app.locale.UserControllerHolder
import app.prefs.AppPreferences
import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class SessionTimeoutManager(
    private val scheduler: StreamProvider,
    private val keyValuePairStorage: AppPreferences,
    private val userCapabilitiesControllerProvider: UserControllerHolder,
    private val logger: Logger2
) {

    private val timeout: Pair<Long, TimeUnit> = LONG_TIMEOUT
    private val started = AtomicBoolean(false)
    // Set once the deadman prompt has been shown (the timeout triggered); cleared when it is dismissed.
    val isTriggered: AtomicBoolean get() = started
    private var timerSubscription: Disposable? = null

    var deadmanDisabled: Boolean = false
    var listener: TimeoutListener? = null
    /**
     * 1000 × 60 × 60 = 3,600,000 ms, one hour; checkInactivity compares the time since the stored
     * interaction with this limit.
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

    fun cancelTimer() {
        timerSubscription?.dispose()
        timerSubscription = null
    }

    /**
     * The disabled flag comes first; a non-guest follows the stored preference, which defaults to
     * true, and a guest gets true.
     */
    fun isDeadmanEnabled(): Boolean {
        return when {
            deadmanDisabled -> false
            !userCapabilitiesControllerProvider.getSessionData().isGuest() -> keyValuePairStorage.getBoolean("user_deadman_enabled", true)
            else -> true
        }
    }

    fun startDeadmanTimer(){
        if(!isDeadmanEnabled()) return
        // Disposing first keeps only one timer alive, so a restart drops the pending one.
        timerSubscription?.dispose()

        val observable =
            Observable.timer(SHORT_TIMEOUT.first, SHORT_TIMEOUT.second).applySchedulers(scheduler)

        timerSubscription = observable.subscribeBy(onError = logger::logException, onNext = { checkInactivity(this) })

    }
    fun startInactivityTimer() {
        if(!isDeadmanEnabled()) return
        timerSubscription?.dispose()

        // The stamp is written at subscription, so each start counts as an interaction.
        val observable =
            Observable.timer(timeout.first, timeout.second)
                .doOnSubscribe { keyValuePairStorage.putLong("last_user_interaction", System.currentTimeMillis()) }.applySchedulers(scheduler)

        timerSubscription = observable.subscribeBy(onError = logger::logException, onNext = { checkInactivity(this) })
    }

    // Warns the listener once no user interaction was recorded within the inactivity limit.
    private fun checkInactivity(timeoutManager: SessionTimeoutManager) {
        val lastInteraction = timeoutManager.keyValuePairStorage.getLong("last_user_interaction", 0)
        // Example: stamp at t, timer fires at t+2h; 2h ≥ 1h, so onWarning runs. With no stamp
        // stored, the default 0 makes the gap exceed the limit, so it warns.
        if (System.currentTimeMillis() - lastInteraction >= timeoutManager.inactivityLimitMs) {
            timeoutManager.listener?.onWarning()
        }
    }

}
