/*
 * Starts a BackendStandIn and RepositoryGraph per test, loads the channel list and takes the first
 * event of an empty query. It then asks ContentOptionsResolver for that event's Home options
 * twice, before and after graph.media.markWatched. StopWatching is expected only after the mark.
 */
package app.content.options

import app.di.CurrentUserStore
import app.repository.RepositoryGraph
import channels.ChannelListUseCase
import channels.GetChannelById
import eligibility.DefaultEligibilityChecker
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendStandIn

/**
 * Watch later from the event menu: once an event is on the user's watch-later list (on the
 * backend), its menu offers to stop watching it.
 */
@RunWith(RobolectricTestRunner::class)
class WatchLaterOptionTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-watch-later")
    }

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    @Test
    fun anEventOnTheWatchLaterListOffersStopWatching() {
        ChannelListUseCase(graph.users, graph.channels).getChannelList().blockingFirst()
        val event = graph.media.loadEventsByQuery("").blockingGet().first()
        // The resolver is given this store, filled with the backend's current user before any
        // options are asked.
        val user = CurrentUserStore().apply { setUser(graph.users.getCurrentUser().blockingGet()) }
        val resolver = ContentOptionsResolver(GetChannelById(graph.channels), graph.media, DefaultEligibilityChecker(), user)
        assertFalse(ContentOption.StopWatching in resolver.getOptionsForEvent(event, ContentLocation.Home).blockingGet())

        // blockingAwait waits until the backend has taken the mark, so the second resolve can see
        // it.
        graph.media.markWatched(event.id).blockingAwait()

        assertTrue(ContentOption.StopWatching in resolver.getOptionsForEvent(event, ContentLocation.Home).blockingGet())
    }
}
