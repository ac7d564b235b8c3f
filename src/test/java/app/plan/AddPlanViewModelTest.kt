package app.plan

import android.app.Activity
import net.streamsOn
import app.home3.ChannelStreamLoader
import app.repository.RepositoryGraph
import contract.TextSource
import contract.UserSessionStore
import android.os.Looper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.backend.BackendStandIn

/**
 * "I want it" on the forbidden account screen's disk-full dialog asks the backend for more
 * recording space: on success the request message shows and the screen closes; a failed request
 * leaves it open.
 */
@RunWith(RobolectricTestRunner::class)
class AddPlanViewModelTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    /**
     * Results are observed on the Android main thread, so they only arrive while awaitResult idles
     * the main looper.
     */
    private val now = streamsOn(channel = AndroidSchedulers.mainThread())

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-disk")
    }

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    /**
     * The session store is a proxy that throws UnsupportedOperationException naming any method
     * called, so the request only succeeds if it never touches the session store.
     */
    private fun viewModel() = AddPlanViewModel(
        ChannelStreamLoader(
            graph.users, graph.channels,
            java.lang.reflect.Proxy.newProxyInstance(
                UserSessionStore::class.java.classLoader, arrayOf(UserSessionStore::class.java)
            ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as UserSessionStore,
            object : TextSource { override fun getValue() = "forbiddenAccount" }
        ),
        now, graph.logger
    )

    /** The request runs on the HTTP client's thread; its result arrives on the main looper. */
    private fun awaitResult(activity: Activity, until: () -> Boolean) {
        // At most 100 rounds of 50 ms, about five seconds. Each round first runs what the main
        // looper has queued, then returns once the activity is finishing or the condition holds.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing || until()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun diskAllocationIsRequestedThenTheScreenCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        viewModel().requestDiskAllocation(activity)
        // The condition is always false, so only a finishing activity or the last round ends the
        // wait.
        awaitResult(activity) { false }

        assertEquals(listOf("diskAllocation"), standIn.featureRequests)
        assertEquals(activity.getString(com.milevo.tvapp.R.string.plan_feature_request_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedRequestLeavesTheScreenOpen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Stopped before the request, so the call to the backend fails.
        standIn.stop()

        viewModel().requestDiskAllocation(activity)
        awaitResult(activity) { graph.logger.lines.isNotEmpty() }

        assertFalse(activity.isFinishing)
        assertTrue(graph.logger.lines.any { it.startsWith("THROWABLE") || it.contains("ERROR") })
    }
}
