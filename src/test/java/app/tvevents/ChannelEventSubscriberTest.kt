package app.tvevents

import net.streamsOn
import app.epg.ChannelEventLoader2
import app.epg.MediaRepositoryHolderOne
import app.repository.RepositoryGraph
import com.milevo.android.data.model.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendStandIn

/**
 * The event on air that the player's info banner shows: tuning a channel asks the backend for its
 * current event; when the backend has none, the banner still gets the channel's placeholder event,
 * and the error is logged.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelEventSubscriberTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-events")
    }

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    @Test
    fun aChannelWhoseEventTheBackendCannotGiveGetsItsPlaceholderEvent() {
        val streams = streamsOn()
        val handler = TvEventManagerHandler(ChannelEventLoader2(graph.media), MediaRepositoryHolderOne(graph.media), graph.logger)
        val subscriber = ChannelEventSubscriber(streams, handler, graph.logger)
        val events = subscriber.eventStream.test()

        val user = graph.users.getCurrentUser().blockingGet()
        val channel = graph.channels.getChannels(user).blockingGet().first { it.name == "noticias" }
        standIn.stop() // the backend is gone when the channel's event is asked for
        subscriber.subscribe(channel)

        val event = events.awaitCount(1).values().single()
        assertEquals(Event.Kind.FakeEvent, event.kind)
        assertEquals(channel.id, event.sourceId)
        assertTrue(graph.logger.lines.any { it.contains("error fetching event for channel [noticias]") })
    }
}
