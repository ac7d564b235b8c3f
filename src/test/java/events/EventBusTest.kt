/*
 * Checks that invoking an AdCompletionHandler runs its callback and publishes exactly one visible
 * AdStateEvent on EventBus, while a PlayerClosed subscriber sees nothing. Both test subscriptions
 * are opened before the invoke so that they observe what it publishes.
 */
package events

import com.milevo.tvapp.playback.AdCompletionHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventBusTest {

    @Test
    fun finishedAdReachesAdStateSubscribersOnly() {
        val adStates = EventBus.listen(AppEvents.AdStateEvent::class.java).test()
        val closed = EventBus.listen(AppEvents.PlayerClosed::class.java).test()
        var ran = false

        AdCompletionHandler { ran = true }.invoke()

        assertTrue(ran)
        adStates.assertValue(AppEvents.AdStateEvent(true))
        assertEquals(true, adStates.values().single().visible)
        closed.assertNoValues()
        // EventBus is reached statically, so both subscriptions are disposed here and do not stay
        // attached after this test.
        adStates.dispose(); closed.dispose()
    }
}
