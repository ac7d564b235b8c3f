/*
 * Drives NetworkNotRoamingController with a tracker whose state the test sets directly. Each
 * listener call is recorded as text, so the test can check their order. The tracker starts out
 * roaming and the controller gets one NOT_ROAMING and one CONNECTED spec. Then the state switches
 * to a home network.
 */
package app.work.constraints

import android.os.Looper
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Work that needs a non-roaming network waits while the device roams and is released when the
 * tracker reports a connected, non-roaming network; work without that constraint is not tracked.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkNotRoamingControllerTest {

    /**
     * Its background executor runs tasks at once, and startTracking and stopTracking do nothing,
     * so only states set by the test reach the controller.
     */
    private class NetworkTracker(initial: NetworkState) : ConstraintTracker<Any>(
        RuntimeEnvironment.getApplication(), WorkManagerTaskExecutor { it.run() }
    ) {
        var system: Any = initial
        override fun readSystemState(): Any = system
        override fun startTracking() {}
        override fun stopTracking() {}
    }

    private fun spec(id: String, network: NetworkType) = WorkSpec(id, "worker").apply {
        constraints = Constraints.Builder().setRequiredNetworkType(network).build()
    }

    @Test
    fun roamingHoldsTheWorkBackUntilTheNetworkIsNotRoaming() {
        // NetworkState takes connected, validated, metered and not-roaming, so the two states
        // differ only in the last flag.
        val roaming = NetworkState(true, true, false, false)
        val home = NetworkState(true, true, false, true)
        val tracker = NetworkTracker(roaming)
        val controller = NetworkNotRoamingController(tracker)
        val events = mutableListOf<String>()
        controller.listener = object : ConstraintController.ConstraintListener {
            override fun onConstraintMet(workSpecs: List<WorkSpec>) { events += "met ${workSpecs.map { it.id }}" }
            override fun onConstraintNotMet(workSpecs: List<WorkSpec>) { events += "not met ${workSpecs.map { it.id }}" }
        }

        controller.replace(listOf(spec("sync", NetworkType.NOT_ROAMING), spec("any", NetworkType.CONNECTED)))
        tracker.state = home
        // Listener updates after a state change are posted to the main looper, which is idled
        // before the events are read.
        shadowOf(Looper.getMainLooper()).idle()

        // Only "sync" ever appears, and "met" comes last, after the switch to the home network.
        assertEquals(listOf("not met [sync]", "not met [sync]", "met [sync]"), events)
    }
}
